/*
 * Callback contract through which a reply-detail view receives loaded details and laud
 * confirmations.
 */
package com.briverel.fortunebar.ui.replydet.presenter

import com.briverel.fortunebar.model.ReplyDetModel
import briverel.common.ui.view.ICommon

interface IReplyDet : ICommon {
    fun getReplyDetail(model: ReplyDetModel)
    fun laud()
}
