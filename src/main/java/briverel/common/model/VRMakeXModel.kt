/*
 * Pairs a url with an optional list of AttachModel attachments, both null unless given.
 */
package briverel.common.model

import java.util.ArrayList

class VRMakeXModel(
    val url: String? = null,
    val attachList: ArrayList<AttachModel>? = null,
)
