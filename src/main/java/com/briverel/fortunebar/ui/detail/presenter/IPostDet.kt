/*
 * Declares the callbacks through which PostDetPresenter delivers post details, like results, reply
 * pages and a reply's floor position.
 */
package com.briverel.fortunebar.ui.detail.presenter

import com.briverel.fortunebar.model.CommentModel
import com.briverel.fortunebar.model.PostModel
import briverel.common.ui.view.ICommon

interface IPostDet:ICommon {

    fun getInfo(model: PostModel?)
    fun laudSuc(type: Int)
    fun getreplyList(list: List<CommentModel>?)
    fun getfloorCount(count: Int, page: Int)
}
