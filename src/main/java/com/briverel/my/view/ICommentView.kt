/*
 * One callback that receives the result of a comment submission as a nullable string.
 */
package com.briverel.my.view

import com.briverel.base.base.view.IBaseView

interface ICommentView : IBaseView {
    fun onOrderCommentData(result: String?)//评论返回结果
}
