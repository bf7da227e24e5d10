/*
 * Shows the logged-in user's summary message entries in a pull-to-refresh list, or a login prompt
 * when no user is present. initView sets up visibility, the adapter, the refresh handler and two
 * RxBus subscriptions. request() asks MessagePresenter for summary data, and the presenter answers
 * through onSuperMessageData, onError or onComplete, which fill the adapter, mark the load as
 * failed or end the refresh. Pull-to-refresh, either bus event, a successful login and every
 * onResume trigger a reload. Tapping an entry opens MessageListActivity with that entry's
 * messageType.
 */
package com.briverel.message

import android.app.Activity
import android.os.Bundle
import android.view.View

import com.briverel.base.Config
import com.briverel.base.base.fragment.BaseFragment
import com.briverel.base.rxbus.RxBus
import com.briverel.message.activity.MessageListActivity
import com.briverel.message.adapter.SupMsgAdapter
import com.briverel.message.presenter.MessagePresenter
import com.briverel.message.view.IMessageView

import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout

import kotlinx.android.synthetic.main.fragment_message.*

import org.jetbrains.anko.startActivity

import briverel.common.helper.router.RouterHelper
import briverel.common.kotlin.click
import briverel.common.kotlin.gone
import briverel.common.kotlin.visible
import briverel.common.ui.application.CommonApp

class MessageFragment : BaseFragment<MessagePresenter>(),IMessageView {
    /**
     * Assigned inside initRecyclerView through apply, so onSuperMessageData only works after
     * initView has run.
     */
    private  lateinit  var mAdapter:SupMsgAdapter

    override fun getPresenter(): MessagePresenter = MessagePresenter().attachView(this)
    override fun isUseHeader() = false
    override fun isUseStatus() = false
    override fun getLayoutId(): Int =   R.layout.fragment_message

    override fun onResume() {
        super.onResume()
        request()
        // The back arrow appears only when the host is MessageAct, and tapping it closes that
        // host; any other host hides it.
        if (mContext is MessageAct){
            vIvLeft.visible()
           vIvLeft.click {
               mContext.finish() }
        }else{
            vIvLeft.gone()
        }
    }
    override fun initView(savedInstanceState: Bundle?) {
        initData()
        initRxBus()
        if(Config.isLogin){
            setUiLoadLayout()
        }
    }

    private fun initRxBus() {
        // Both event codes do the same thing: go back to page 1 and reload.
        RxBus.instance().registerRxBus(this, 4102){
            vRecyclerView.setPage(1)
            request()
        }
        RxBus.instance().registerRxBus(this, 4103){
            vRecyclerView.setPage(1)
            request()
        }
    }

    override fun request() {
        // With no user nothing is requested, so the list keeps whatever it last showed.
        if (CommonApp.getUser() != null) mPresenter.getSupMsgData()
    }

    override fun onReadData(result: String?) {
    }

    private fun initData() {
        if (CommonApp.getUser() == null) {
            vLogoutContent.visibility = View.VISIBLE
            vRefresh.visibility = View.GONE
            // The login callback passes true on success, which swaps the prompt for the list and
            // loads data at once.
            vLogin.setOnClickListener {//未登陆
                RouterHelper.buildLogin {
                     if (it){
                         vLogoutContent.visibility = View.GONE
                         vRefresh.visibility = View.VISIBLE
                         request() }}
            }
        } else {
            vLogoutContent.visibility = View.GONE
            vRefresh.visibility = View.VISIBLE
        }

        initRecyclerView()

        vRefresh.setPtrHandler(object : PtrDefaultHandler() {
            override fun onRefreshBegin(frame: PtrFrameLayout) {
                vRecyclerView.setPage(1)
                 request()
            }
        })
    }

    private fun initRecyclerView() {
        // mContext is cast to Activity here. A null messageType becomes the string "null" in the
        // "type" extra.
        vRecyclerView.addAdapter(SupMsgAdapter(mContext as Activity){ entity ->
            activity?.startActivity<MessageListActivity>("type" to entity.messageType.toString())
        }.apply { mAdapter=this })
        vRecyclerView.setAdapter()
    }

    override fun onError() {
        // Safe calls because the presenter may answer after the views are gone.
        vRecyclerView?.loadFailed()
    }

    override fun onComplete() {
        vRefresh?.refreshComplete()
    }

    override fun onMessageData(result: List<MessageEntity>?) {

    }

    override fun onSuperMessageData(result: List<SupMessageEntity>?) {
        // A null result leaves the adapter untouched, while an empty list clears it through
        // notifyWithClear.
        result?.let {
            //isDisplayBar 为 false 时不显示帖子消息
            if(!Config.isDisplayBar){
                // Matching is exact on messageName; every other entry is kept and replaces the
                // adapter contents.
                val result1=result.filter { it -> it.messageName!="帖子消息" }
                 mAdapter.notifyWithClear(result1)
            }else {
                mAdapter.notifyWithClear(it)
            }
        }

    }

}
