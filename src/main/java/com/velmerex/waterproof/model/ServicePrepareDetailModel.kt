/*
 * Holds a stored service preparation record as read back. Photos and attachments arrive as
 * FileModel objects and anti-fake pictures as AntiFakeModel objects, while pressure readings stay
 * strings. The service address comes both as one serviceAddr string and split into province, city
 * and area ids and texts plus a detail part.
 */
package com.velmerex.waterproof.model

import briverel.common.model.AntiFakeModel
import briverel.common.model.FileModel

/**
 * A plain class rather than a data class, so equality is by reference and no copy or generated
 * toString exists.
 */
class ServicePrepareDetailModel(
    var tamperPicList: List<AntiFakeModel>? = null,
    var servicingType: String? = null,
    var id: String? = null,
    val doorPicList: List<FileModel>? = null,
    val materialList: List<FileModel>? = null,
    val enterPress: String? = null,
    val enterPressAttachmentVO: FileModel? = null,
    val gentleAttachmentVO: FileModel? = null,
    val orderId: String? = null,
    val startPress: String? = null,
    val startPressAttachmentVO: FileModel? = null,
    val tamperStr: String? = null,
    val workSite: String? = null,
    var serviceAddr: String? = null,
    var serviceProvinceId: String? = null,
    var serviceProvinceText: String? = null,
    var serviceCityId: String? = null,
    var serviceCityText: String? = null,
    var serviceAreaId: String? = null,
    var serviceAreaText: String? = null,
    var serviceDetailAddr: String? = null,
)
