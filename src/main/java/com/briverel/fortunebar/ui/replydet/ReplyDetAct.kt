/*
 * Shows one reply thread of a post. It reads tid and pid from its launching intent, asks
 * ReplyDetPresenter for the detail, and fills a ReplyDetAdapater with the quoted reply followed by
 * the reply itself. Like and report taps from the adapter go back to the presenter. The laud()
 * callback sets a flag, so leaving the screen posts RxBus event 18 with 0. The activity also
 * listens on event 18 and closes itself 300 ms after receiving 1.
 */
package com.briverel.fortunebar.ui.replydet

import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.base.activity.BaseActivity
import com.briverel.base.rxbus.RxBus
import com.briverel.fortunebar.R
import com.briverel.fortunebar.adapter.ReplyDetAdapater
import com.briverel.fortunebar.model.ReplyDetModel
import com.briverel.fortunebar.ui.replydet.presenter.IReplyDet
import com.briverel.fortunebar.ui.replydet.presenter.ReplyDetPresenter
import com.briverel.fortunebar.widget.ReportSelectDialog

//回复详情
class ReplyDetAct : BaseActivity<ReplyDetPresenter>(), IReplyDet {

    /**
     * The two extras written here are the ones the lazy tid and pid fields read back; a missing
     * extra becomes an empty string.
     */
    companion object {
        //跳转功能
        fun startAct(act: AbsActivity, tid: String, pid: String) {
            val intent = Intent(act, ReplyDetAct::class.java)
            intent.putExtra("tid", tid)
            intent.putExtra("pid", pid)
            act.startActivity(intent)
        }
    }

    //得到传参信息1
    private val tid: String by lazy { intent.getStringExtra("tid") ?: "" }

    //得到传参信息1
    private val pid: String by lazy { intent.getStringExtra("pid") ?: "" }

    /**
     * Lazy so it is built only once the intent is available, using the resolved tid.
     */
    private val mAdapter: ReplyDetAdapater by lazy { ReplyDetAdapater(this, tid) }


    override fun laud() {
        isChange = true
    }

    //记录是否点过赞
    private var isChange: Boolean = false

    //弹窗举报
    private val mDialogReportSelect by lazy { ReportSelectDialog(this) }

    override fun onIvLeftClick() {
        onBackPressed()
    }

    /**
     * Both the header back icon and the system back key come through here, so either exit sends
     * event 18 after a like.
     */
    override fun onBackPressed() {
        if (isChange) {
            RxBus.instance().post(18, 0)//回主页面刷新
        }
        super.onBackPressed()
    }


    override fun getPresenter(): ReplyDetPresenter = ReplyDetPresenter().attachView(this)


    override fun getLayoutId(): Int = R.layout.act_reply_det

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout?.setIvTitle("回复详情")

        findViewById<RecyclerView>(R.id.mRvContent).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.mRvContent).adapter = mAdapter
        // Uses the quote's like state when the item has a quoted nickname, and otherwise its own
        // isLaud. A null state is sent as 0 and a null pid as an empty string.
        mAdapter.setOnDiZan {
            //点赞
            show()
            if (!it.quoteNickname.isNullOrEmpty()) {//说明是回复内容点赞
                mPresenter.laud(tid, it.pid ?: "", it.quoteIsLaud ?: 0)
            } else {
                mPresenter.laud(tid, it.pid ?: "", it.isLaud ?: 0)
            }
        }
        // The dialog listener is set again on each report tap, so a submitted report targets the
        // item tapped last.
        mAdapter.setOnReport {//举报
            mDialogReportSelect.setRightListener { i, s ->
                show()
                mPresenter.report(tid, i, s, it.pid)
            }
            mDialogReportSelect.show()
        }
        setUiLoadLayout()
        request()
        setRxBus()
    }

    override fun request() {
        mPresenter.replyDetail(tid, pid)
    }

    /**
     * The list is rebuilt from scratch: quoteInfo first, then pidInfo marked with isFirst = 1.
     */
    override fun getReplyDetail(model: ReplyDetModel) {
        mAdapter.clear()
        mAdapter.postLimit = model.postLimit
        mAdapter.add(model.quoteInfo)
        model.pidInfo?.isFirst = 1
        mAdapter.add(model.pidInfo)
        mAdapter.notifyDataSetChanged()
    }

    private fun setRxBus() {
        // Only payload 1 closes the screen; payload 0, as sent from onBackPressed, is ignored
        // here.
        RxBus.instance().registerRxBus(this, 18) {
            if (it == 1) {
                mRootView.postDelayed({
                    finish()
                },300)

            }
        }
    }

}
