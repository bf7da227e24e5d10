/*
 * Shows a paged, pull-to-refresh list of subsidy records whose list type comes from the launching
 * intent, optionally narrowed by a keyword and a cached screen filter. Every load goes through
 * request(), which calls the presenter, and results come back in onSubsidyData, where page 1
 * replaces the list and later pages append to it. Row buttons either open other screens or raise a
 * confirmation dialog, and confirming it calls a presenter cancel method. After a cancel, or when
 * either bus event arrives, the list is requested again.
 */
package com.briverel.my.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.briverel.base.base.activity.BaseActivity
import com.briverel.base.rxbus.RxBus
import com.briverel.my.R
import com.briverel.my.adapter.SubsidyAdapter
import com.briverel.my.entity.ServiceCodeEntity
import com.briverel.my.entity.SubsidyEntity
import com.briverel.my.entity.SubsidyProcessEntity
import com.briverel.my.entity.SubsidyScreenEntity
import com.briverel.my.presenter.SubsidyPresenter
import com.briverel.my.view.ISubsidyView

import `in`.srain.cube.views.ptr.PtrDefaultHandler
import `in`.srain.cube.views.ptr.PtrFrameLayout

import kotlinx.android.synthetic.main.activity_subsidy_search.*

import org.jetbrains.anko.startActivity

import briverel.common.helper.cache.CacheHelper
import briverel.common.helper.db.DBConfig
import briverel.common.helper.router.RouterHelper
import briverel.common.ui.activity.SearchActivity
import briverel.common.ui.application.CommonApp
import briverel.common.utils.CommonUtils
import briverel.common.utils.StringUtils
import briverel.common.widget.dialog.BaseNiceDialog
import briverel.common.widget.dialog.NiceDialog
import briverel.common.widget.dialog.ViewConvertListener
import briverel.common.widget.dialog.ViewHolder

class SubsidySearchActivity : BaseActivity<SubsidyPresenter>(), ISubsidyView, View.OnClickListener {

    companion object {
        const val INDEX = "index"
        const val KEYWORD = "keyword"
    }

    /**
     * Defaults to 0 when the extra is missing, and list type 0 selects the appointment-style hint
     * and row actions.
     */
    private val mType by lazy { intent?.getIntExtra(INDEX, 0) ?: 0 }
    private val mKeyword by lazy { intent?.getStringExtra(KEYWORD) ?: "" }

    override fun getPresenter(): SubsidyPresenter = SubsidyPresenter().attachView(this)

    override fun getLayoutId(): Int = R.layout.activity_subsidy_search

    private lateinit var mAdapter: SubsidyAdapter

    private var mSubsidyScreen: SubsidyScreenEntity? = null

    @SuppressLint("SetTextI18n")
    override fun initView(savedInstanceState: Bundle?) {
        // This filter may be absent from the cache, and then request() passes null for all three
        // time arguments.
        mSubsidyScreen = CacheHelper.getVar().getEntity("screen_subsidy", SubsidyScreenEntity::class.java)

        // A real keyword is shown in the dark colour, and otherwise the pale colour shows a hint
        // that depends on mType.
        if (StringUtils.isValue(mKeyword)) {
            vSearch.setTextColor(CommonUtils.getColor(R.color.cl_3F414A))
            vSearch.text = mKeyword
        } else {
            vSearch.setTextColor(CommonUtils.getColor(R.color.cl_BFC3CA))
            if (mType == 0) vSearch.text = "输入预约人姓名、电话查询" else vSearch.text = "输入补贴人姓名、电话查询"
        }

        vSearchContent.setOnClickListener(this)
        vCancel.setOnClickListener(this)

        // The filter entry is only shown and clickable for list type 3, so its click branch in
        // onClick cannot fire for other types.
        if (mType == 3) {
            vScreenContent.visibility = View.VISIBLE
            vScreenContent.setOnClickListener(this)
        }

        initRecyclerView()

        vRefresh.setPtrHandler(object : PtrDefaultHandler() {
            override fun onRefreshBegin(frame: PtrFrameLayout?) {
                // Page 1 has to be set before requesting so that onSubsidyData replaces the list
                // instead of appending to it.
                vRecyclerView.page = 1
                request()
            }
        })

        initRxBus()

        request()
    }

    // Reload the list whenever one of these bus events arrives
    private fun initRxBus() {
        RxBus.instance().registerRxBus(this, 8193) { vRecyclerView?.page = 1; request() }
        RxBus.instance().registerRxBus(this, 8194) { vRecyclerView?.page = 1; request() }
    }

    override fun request() {
        // The nested checks make the call a silent no-op when no user is signed in or the list
        // view is gone.
        if (CommonApp.user != null)
            if (vRecyclerView != null)
                // The server type is one more than the local type, so mType 2 sends "3" along with
                // the page currently held by vRecyclerView.
                mPresenter.getSubsidyData("${mType + 1}", vRecyclerView.page, mKeyword, mSubsidyScreen?.timeType, mSubsidyScreen?.startTime, mSubsidyScreen?.endTime)
    }

    override fun onClick(v: View?) {
        when (v) {
            vSearchContent -> {
                // Both the search and filter entries finish this screen, so a changed query comes
                // back as a fresh instance with new intent extras.
                SearchActivity.startSearchActivity(this, DBConfig.TYPE_SEARCH_SUBSIDY, mKeyword, null, mType)
                finish()
            }
            vScreenContent -> {
                startActivity<SubsidyScreenActivity>(KEYWORD to mKeyword)
                finish()
            }
            vCancel -> finish()
        }
    }

    private fun initRecyclerView() {
        // The adapter reports a row action string and its entity, and the same action means
        // different things depending on the list type.
        mAdapter = SubsidyAdapter(mType) { type, obj ->
            if (mType == 0) {
                when (type) {
                    "detail" -> RouterHelper.buildApplySubsidyDet(this, obj.id, obj.orderId.toString())
                    "apply" -> startActivity<SubsidyAddActivity>("id" to obj.id, "type" to 1)
                    "cancel" -> showCancelDialog(obj, "1")
                }
            } else {
                when (type) {
                    "detail" -> startActivity<SubsidyInfoActivity>("id" to obj.id, "type" to mType, "canCancelApply" to obj.canCancelApply.toString())
                    "apply" -> when {
                        // For list type 1 the "apply" button withdraws an application, using
                        // cancel type "2".
                        mType == 1 -> showCancelDialog(obj, "2")
                        mType == 2 -> startActivity<SubsidyAddActivity>("id" to obj.id, "type" to 2)
                        // List type 4 sends "10", which showCancelDialog routes to the callback
                        // endpoint instead of the plain cancel.
                        mType == 4 -> showCancelDialog(obj, "10")
                    }
                    "cancel" -> when {
                        mType == 2 -> showCancelDialog(obj, "2", 1)
                        // For list types 3 and 4, "cancel" opens the detail screen instead of a dialog.
                        mType == 3 || mType == 4 -> startActivity<SubsidyInfoActivity>("id" to obj.id, "type" to mType, "canCancelApply" to obj.canCancelApply.toString())
                    }
                }
            }
        }
        vRecyclerView.addAdapter(mAdapter)
        // Load-more calls request() without touching the page, so which page loads next depends on
        // vRecyclerView's own counter.
        vRecyclerView.setOnLoadMoreListener { _ ->
            request()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showCancelDialog(obj: SubsidyEntity, type: String, setVerify: Int? = 0) {
        NiceDialog.init().setLayoutId(R.layout.dialog_subsidy_cancel).setConvertListener(object : ViewConvertListener() {
            override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog) {
                val content = holder.getView<TextView>(R.id.vContent)
                val confirm = holder.getView<TextView>(R.id.vConfirm)
                val cancel = holder.getView<TextView>(R.id.vCancel)
                // Type "1" is the give-up prompt for list type 0, "10" revokes "no subsidy" (list
                // type 4). Any other type uses the withdrawal wording.
                if (type == "1") {
                    content.text = "确定取消该订单的试压补贴放弃申请吗?"
                    confirm.text = "确定"
                } else {
                    content.text = if (type == "10") "发起“撤回无补贴”后，该订单可重新发起补贴申请" else "撤回补贴申请后该订单将返回 补贴申请列表，确定要撤回吗？"
                    confirm.text = "确定"
                }
                confirm.setOnClickListener {
                    // Only "10" goes to the callback call, and any other type is passed through
                    // unchanged as the cancel type.
                    if (type == "10") mPresenter.getSubsidyCancelCallbackData(obj.id) else mPresenter.getSubsidyCancelData(obj.id, type)
                    dialog.dismiss()
                }
                cancel.setOnClickListener { dialog.dismiss() }
            }
        }).setDimAmount(0.3f).setShowBottom(false).show(supportFragmentManager)
    }

    override fun onSubsidyData(result: List<SubsidyEntity>?) {
        result?.let {
            // A null result changes nothing, and page 1 swaps in the new data while later pages
            // are appended.
            if (vRecyclerView.page == 1) {
                vRecyclerView.setAdapter(mAdapter, it)
            } else {
                vRecyclerView.setLoadMore(mAdapter, it)
            }
        }
    }

    override fun onSubsidyCancelData(result: String?) {
        // The reload keeps the current page rather than resetting it, so the list is only fully
        // replaced when that page is 1.
        request()
    }

    override fun onError() {
        // Safe calls are used because the presenter may report after the views are gone.
        vRecyclerView?.loadFailed()
    }

    override fun onComplete() {
        vRefresh?.refreshComplete()
    }

    override fun isUseHeader(): Boolean = false

    override fun onSubsidyApplyData(result: String?) {}

    override fun onSubsidyExamineData(result: String?) {}

    override fun onSubsidyInfoData(result: SubsidyEntity?) {}

    override fun onSubsidyProcessData(result: List<SubsidyProcessEntity>?) {}

    override fun onSubsidyServiceCodeData(result: ServiceCodeEntity?) {}

    override fun onSubsidyUpdateData(result: String?) {}

}
