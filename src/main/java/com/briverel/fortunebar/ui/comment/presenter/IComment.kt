/*
 * Declares the callbacks a comment screen receives when an image upload finishes.
 */
package com.briverel.fortunebar.ui.comment.presenter

import briverel.common.model.FileModel
import briverel.common.ui.view.ICommon

interface IComment:ICommon {
    fun UpSuccess(datas: List<String>, list: List<FileModel>)
    fun UpFailed()
}
