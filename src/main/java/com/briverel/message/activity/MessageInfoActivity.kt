/*
 * Shows one message's title and body, both read from the launching intent, in the shared header
 * and a text view. The presenter is attached, but this activity never calls it, and all of its
 * view callbacks are empty.
 */
package com.briverel.message.activity

import android.os.Bundle
import android.widget.TextView

import com.briverel.base.base.activity.BaseActivity
import com.briverel.message.MessageEntity
import com.briverel.message.R
import com.briverel.message.SupMessageEntity
import com.briverel.message.presenter.MessagePresenter
import com.briverel.message.view.IMessageView

class MessageInfoActivity : BaseActivity<MessagePresenter>(), IMessageView {

	companion object {
		const val ID = "id"
		const val TITLE = "title"
		const val CONTENT = "content"
	}

	/**
	 * Extras are read lazily on first access, which happens during initView; a missing extra
	 * yields null.
	 */
	private val mId by lazy { intent.getStringExtra(ID) }
	private val mTitle by lazy { intent.getStringExtra(TITLE) }
	private val mContent by lazy { intent.getStringExtra(CONTENT) }

	override fun getPresenter(): MessagePresenter = MessagePresenter().attachView(this)

	override fun getLayoutId(): Int = R.layout.activity_msg_info

	override fun initView(savedInstanceState: Bundle?) {
		//查看消息详情
		mHeaderLayout.setIvTitle(mTitle)
		findViewById<TextView>(R.id.vContent).text = mContent
	}

	override fun onSuperMessageData(result: List<SupMessageEntity>?) {

	}

	override fun onMessageData(result: List<MessageEntity>?) {

	}

	override fun onReadData(result: String?) {

	}

	override fun onComplete() {

	}

	override fun onError() {

	}
}
