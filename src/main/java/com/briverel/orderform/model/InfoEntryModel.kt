package com.briverel.orderform.model

import briverel.common.model.AttachModel

/**
 * The loaded basic info: the editable sections of InfoEntryEditModel plus the warranty photos.
 */
class InfoEntryModel(
    // 质保卡照片
    var pressureTests: List<AttachModel>? = null
) : InfoEntryEditModel()
