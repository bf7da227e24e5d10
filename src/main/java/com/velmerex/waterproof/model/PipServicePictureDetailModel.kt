/*
 * Groups the media for a piping service detail: a named tip file, brand and piping picture lists,
 * and further file lists.
 */
package com.velmerex.waterproof.model

import briverel.common.model.FileModel
import briverel.common.model.PipServicePictureModel

/**
 * Every property is mutable and starts null, so an absent list is null rather than empty.
 */
class PipServicePictureDetailModel(var tipsName: String? = null,
                                   var tipsAttachmentVO: FileModel? = null,
                                   var bandPicList: List<BrandTgPictureModel>? = null,
                                   var pipingPicList: List<PipServicePictureModel>? = null,
                                   var doorAttachmentVOList: List<FileModel>? = null,
                                   var videoAttachIdVOList: List<FileModel>? = null,
                                   var exitIdsVOList: List<FileModel>? = null)
