/*
 * Pairs piping photo models with video attachments; either list may be null.
 */
package com.briverel.orderform.model

import briverel.common.model.AttachModel
import briverel.common.model.PipingPicModel

data class PipingPicAndVideoModel(
    var pipingPics:List<PipingPicModel>? = null,
    var video:List<AttachModel>? = null
)
