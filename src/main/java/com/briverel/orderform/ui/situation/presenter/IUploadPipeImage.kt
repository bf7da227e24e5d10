/*
 * View callbacks for a finished piping image upload and for loaded order detail.
 */
package com.briverel.orderform.ui.situation.presenter

import com.briverel.orderform.model.TestSituationModel
import briverel.common.ui.view.ICommon

interface IUploadPipeImage : ICommon {
    fun upImageSuc()
    fun getInfo(model: TestSituationModel)
}
