/*
 * Lists the messages of one type, given by the "type" extra, as pages in a SuperRecyclerView.
 * Pull-to-refresh, load-more and "mark all read" all end in request(), which asks the presenter
 * for the recycler's current page. Refresh and mark-all-read set that page back to 1 first.
 * Results return through onMessageData, which replaces the list on page 1 and appends otherwise.
 * onComplete stops the refresh spinner and onError shows the recycler's failed state. Item clicks
 * route by the message's type string to other screens, and post messages get their own adapter.
 */
package com.briverel.message.activity

import android.os.Bundle
import android.widget.TextView

import com.prisavel.base.http.Params
import com.prisavel.base.http.ReqSubscriber
import com.briverel.base.base.activity.BaseActivity
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.rxbus.RxBus
import com.briverel.base.utils.ToastUtils
import com.briverel.message.MessageEntity
import com.briverel.message.R
import com.briverel.message.SupMessageEntity
import com.briverel.message.adapter.BBSMsgAdapter
import com.briverel.message.adapter.MessageAdapter
import com.briverel.message.presenter.MessagePresenter
import com.briverel.message.view.IMessageView

import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout

import org.json.JSONObject

import briverel.common.helper.router.RouterHelper
import briverel.common.helper.rxbus.RxBusHelper
import briverel.common.kotlin.postJ
import briverel.common.widget.ptr.PtrHTFrameLayout
import briverel.common.widget.recyclerview.SuperRecyclerView

class MessageListActivity : BaseActivity<MessagePresenter>(), IMessageView {

	companion object {
		const val ID = "id"
		const val TYPE = "type"
	}

	private val mId by lazy { intent.getStringExtra(ID) }
	private val mType by lazy { intent.getStringExtra(TYPE) }

	/**
	 * Holds a single adapter once initRecyclerView has run; onMessageData reads index 0 from it.
	 */
	private val mAdapter = mutableListOf<BaseAdapter<MessageEntity>>()

	override fun getPresenter(): MessagePresenter = MessagePresenter().attachView(this)

	override fun getLayoutId(): Int = R.layout.activity_msg_list

	/**
	 * An unknown or missing type leaves the title empty.
	 */
	override fun initView(savedInstanceState: Bundle?) {
		//根据消息类型设置标题
		mHeaderLayout.setIvTitle(when (mType) {
			"OrderMsg" -> "订单通知"
			"BackWorkMsg" -> "内勤小助手"
			"ReserveMsg" -> "预约消息"
			"PostMsg" -> "帖子消息"
			"SystemMsg" -> "系统消息"
			else -> ""
		})
		// initData must run before request(), so the adapter at mAdapter[0] exists by the time
		// results arrive.
		initData()
		setUiLoadLayout()
		request()

		findViewById<TextView>(R.id.vAllRead).setOnClickListener {
			// The presenter answers through onReadData, which reloads the list from page 1.
			mPresenter.getReadAllMsgData(mType)
		}
	}

	override fun request() {
		mPresenter.getMessageData(mType, findViewById<SuperRecyclerView>(R.id.vRecyclerView).getPage())
	}


	private fun initData() {
		initRecyclerView()
		findViewById<PtrHTFrameLayout>(R.id.vRefresh).setPtrHandler(object : PtrDefaultHandler() {
			override fun onRefreshBegin(frame: PtrFrameLayout) {
				findViewById<SuperRecyclerView>(R.id.vRecyclerView).setPage(1)
				request()
			}
		})
	}

	private fun initRecyclerView() {
		val recycler = findViewById<SuperRecyclerView>(R.id.vRecyclerView)
		// For post messages, types "11" and "12" are handled the same way: deleteTag "1" shows a
		// toast instead of opening the post. Any other type does nothing.
		if (mType == "PostMsg") {//帖子消息(跳转)
			mAdapter.add(BBSMsgAdapter(
					itemClick = {
						when (it.type) {
							"11" -> {
								if (it.deleteTag == "1") ToastUtils.showToast("帖子已被删除!")
								else RouterHelper.buildpostDet(this, it.tid, it.foreignId)
							}
							"12" -> {
								if (it.deleteTag == "1") ToastUtils.showToast("帖子已被删除!")
								else RouterHelper.buildpostDet(this, it.tid, it.foreignId)
							}
						}
					}
			))
		} else {
			mAdapter.add(MessageAdapter(
					itemClick = {
						onItemClick(it)
					}
			))
		}
		recycler.addAdapter(mAdapter[0])
		recycler.setAdapter()
		recycler.setOnLoadMoreListener {
			request()
		}
	}

	private fun onItemClick(it: MessageEntity) {
		// Each type string maps to a screen and an argument; for example, "22" opens my orders
		// with 0 and "23" with 4. Type "7" and any unlisted type do nothing.
		when (it.type) {
			"9",
			"24" -> {
				RouterHelper.buildGiftDet(this, 1)
			}
			"8" -> {
				RouterHelper.buildGiftDet(this, 0)
			}
			"26" -> {
				RouterHelper.buildApplySubsidyList(this, "", 2)
			}
			"27" -> {
				RouterHelper.buildApplySubsidyList(this, "", 3)
			}
			"22" -> {
				RouterHelper.buildMyOrder(this, 0)
			}
			"23" -> {
				RouterHelper.buildMyOrder(this, 4)
			}
			"13" -> {
				RouterHelper.buildOrder(this, 2)
			}
			"14", "15", "16" -> {
				RouterHelper.buildOrder(this, 0)
			}
			"18", "19" -> {
				RouterHelper.buildWorkOrder(this, 1)
			}
			"20" -> {
				RouterHelper.buildWorkOrder(this, 0)
			}
			"21" -> {
				RouterHelper.buildWorkOrder(this, 6)
			}
			"28" -> {
				// Type "28" needs a server lookup first: the reservation detail, fetched by
				// foreignId, decides the screen. An orderServiceType of "3" opens the waterproof
				// detail, and anything else opens the order detail. A null foreignId is passed on
				// as "".
				show()
				val params = Params().apply {
					put("id", it.foreignId)
				}
				postJ("v1/app/order/getReservationDetail", params,
						object : ReqSubscriber<JSONObject>() {
							override fun onSuccess(data: JSONObject?) {
								if (data?.optString("orderServiceType") == "3") {
									RouterHelper.buildWaterproofDet(this@MessageListActivity,
											it.foreignId ?: "", 0)
								} else {
									RouterHelper.buildOrderDet(this@MessageListActivity, it.foreignId ?: "")
								}
							}

							override fun onComplete() {
								super.onComplete()
								// Closes the loading indicator that was shown before the request.
								this@MessageListActivity.dismiss()
							}
						})
			}
			"29" -> {
				RouterHelper.buildGiftDet(this, 0)
			}
			"10" -> {
				RouterHelper.buildSetting(this)
			}
			"7" -> {
			}
		}
	}

	/**
	 * Reloads from page 1, so the list is replaced rather than appended to.
	 */
	override fun onReadData(result: String?) {//全部消息已读
		findViewById<SuperRecyclerView>(R.id.vRecyclerView).setPage(1)
		request()
	}

	override fun onMessageData(result: List<MessageEntity>?) {
		// This event is posted on every callback, even when result is null; the message-refresh
		// broadcast below is sent only for a non-null result.
		RxBus.instance().post(31, "")
		if (result != null) {
			RxBusHelper.sendMessageRefresh("")
			val recycler = findViewById<SuperRecyclerView>(R.id.vRecyclerView)
			// The page decides between replacing and appending; for example, a refresh sets page 1
			// and replaces the list, while a load-more on a later page appends to it.
			if (recycler.getPage() == 1) recycler.setAdapter(mAdapter[0], result)
			else recycler.setLoadMore(mAdapter[0], result)
		}
	}

	override fun onSuperMessageData(result: List<SupMessageEntity>?) {

	}

	override fun onError() {
		findViewById<SuperRecyclerView>(R.id.vRecyclerView)?.loadFailed()
	}

	override fun onComplete() {
		findViewById<PtrHTFrameLayout>(R.id.vRefresh)?.refreshComplete()
	}

	override fun isUseHeader() = false
}
