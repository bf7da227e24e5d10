/*
 * Callbacks for a feedback submission reply, feedback lists and a single feedback entry, plus
 * onComplete and onError.
 */
package com.briverel.my.view

import com.briverel.base.base.view.IBaseView
import com.briverel.my.entity.FeedbackEntity

interface IFeedbackView : IBaseView {
    fun ontFeedbackData(result: String?)

    fun ontFeedbackListData(result: List<FeedbackEntity>?)

    fun ontFeedbackInfoData(result: FeedbackEntity?)

    fun onComplete()

    fun onError()
}
