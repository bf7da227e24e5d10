/*
 * View callbacks a post presenter drives: image upload result, draft-save id and fetched post
 * details, on top of ICommon.
 */
package com.briverel.fortunebar.ui.post.presenter

import com.briverel.fortunebar.model.PostModel
import briverel.common.model.FileModel
import briverel.common.ui.view.ICommon

interface IPost : ICommon {
    fun UpSuccess(datas: List<String>, list: List<FileModel>)

    //图片发送
    fun UpFailed()

    fun saveDraftSuc(id: String)

    fun getPostInfo(model: PostModel?)
}
