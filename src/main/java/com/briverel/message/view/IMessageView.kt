/*
 * Callback contract through which a presenter hands a view message lists, super-message lists, a
 * read result, and error or completion signals.
 */
package com.briverel.message.view

import com.briverel.base.base.view.IBaseView
import com.briverel.message.MessageEntity
import com.briverel.message.SupMessageEntity

interface IMessageView : IBaseView {
    fun onMessageData(result: List<MessageEntity>?)
    fun onSuperMessageData(result: List<SupMessageEntity>?)
    fun onReadData(result: String?)
    fun onError()
    fun onComplete()
}
