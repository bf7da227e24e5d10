/*
 * Lets the user pick one organization member, either from a searchable, letter-indexed list loaded
 * through the view model or from a history of earlier picks. Either way the choice is posted on
 * RxBus event 56 as a DictModel holding the name and mobile, and the screen closes. initView wires
 * the search box, list, history and index bar, then makes the first request. Each keyword change
 * requests again with orgId and the keyword. initObserve refills memberList and hands it to the
 * decoration, index bar and adapter.
 */
package com.velmerex.waterproof.activity

import android.app.Activity
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.prisavel.base.base.activity.BaseActivity
import com.prisavel.base.rxbus.RxBus
import com.velmerex.waterproof.adapter.MemberSelectedAdapter
import com.velmerex.waterproof.databinding.ActMemberSelectedBinding
import com.velmerex.waterproof.model.OrgUserModel
import com.velmerex.waterproof.viewmodel.BaseInfoAddVM
import org.jetbrains.anko.startActivity
import briverel.common.helper.cache.HistoryCache
import briverel.common.kotlin.getIntExtra
import briverel.common.kotlin.getStringExtra
import briverel.common.kotlin.gone
import briverel.common.kotlin.toJson
import briverel.common.kotlin.visible
import briverel.common.model.DictModel
import briverel.common.ui.adapter.OptionItemAdapter
import briverel.common.widget.indexlib.suspension.SuspensionDecoration

class MemberSelectedAct : BaseActivity<ActMemberSelectedBinding, BaseInfoAddVM>() {

    companion object {

        /**
         * The two values travel as intent extras and are read back lazily, under the same keys, by
         * the properties below.
         */
        fun start(act: Activity, orderServiceType: Int, orgId: String?) {
            act.startActivity<MemberSelectedAct>(
                "orderServiceType" to orderServiceType,
                "orgId" to orgId
            )
        }
    }
    private val orderServiceType by lazy {
        // Falls back to 1 when the extra is absent; only the value 2 picks the first title in
        // initView.
        getIntExtra("orderServiceType", 1)
    }
    private val orgId by lazy {
        getStringExtra("orgId")
    }
    /**
     * Stays null until the search box changes, so the first request carries a null keyword.
     */
    private var keyword:String?=null
    private val mMemberSelectedAdapter: MemberSelectedAdapter by lazy {
        MemberSelectedAdapter(this)
    }

    private val mLayoutManager: LinearLayoutManager by lazy { LinearLayoutManager(this) }

    private var mDecoration: SuspensionDecoration?=null
    /**
     * The decoration, the index bar and the adapter all receive this single list instance, so
     * refreshing it in place feeds all three.
     */
    private val memberList:MutableList<OrgUserModel> by lazy { mutableListOf<OrgUserModel>() }

    private val mHistoryAdapter: OptionItemAdapter by lazy {
        OptionItemAdapter(this, 3, 4)
    }
    override fun initView(savedInstanceState: Bundle?) {
        vAppBarWidget?.setIvTitle(if(orderServiceType==2)"选择施工方" else "选择水工")
        binding?.run {
            vWidgetSearch.setTextChange {
                keyword = it
                request()
            }
            vRvContent.layoutManager = mLayoutManager
            vRvContent.adapter = mMemberSelectedAdapter
            mMemberSelectedAdapter.setItemClick { model->
                // 仅在搜索后选中的成员才记入历史
                if (!keyword.isNullOrEmpty()){
                  // Picks are stored as JSON under the key historyoy_member, the same key read
                  // back below to build the history panel.
                  model.toJson()?.let {
                     if (it.isNotEmpty()) {
                         HistoryCache.save(it,"historyoy_member")
                     }
                  }
                }
                // Mobile goes into code, matching how history entries are built, so receivers of
                // event 56 get the same shape from either path.
                val bean = DictModel()
                bean.name = model.name
                bean.code = model.mobile
                RxBus.post(56,bean)
                finish()

            }
            vRvHistory.addAdapter(mHistoryAdapter)
            vRvHistory.setAdapter()
            val historyList = HistoryCache.getHistorylist(OrgUserModel::class.java,"historyoy_member")
            // With no stored history, the history panel is hidden and no click handler is set.
            if (historyList.isNullOrEmpty()){
                vWidgetHistory.gone()
            }else{
                val beanList = ArrayList<DictModel>(historyList.size)
                historyList.forEach{ item->
                    val bean = DictModel()
                    bean.name = item.name
                    bean.code = item.mobile
                    beanList.add(bean)
                }
                vWidgetHistory.visible()
                mHistoryAdapter.notifyItems(beanList)
                mHistoryAdapter.setItemClick {
                    run{
                        // History items are already DictModel, so they are posted without
                        // conversion.
                        RxBus.post(56,it)
                        finish()
                    }

                }
            }
            // Built over the still-empty memberList; initObserve fills that list later.
            mDecoration = SuspensionDecoration(activity, memberList).setHeaderViewCount(0)
            vRvContent.addItemDecoration(mDecoration!!)

            vIndexBar
                .setmPressedShowTextView(vTvHint)//设置提示的TextView
                .setNeedRealIndex(false)//不需要真实的索引
                .setmLayoutManager(mLayoutManager)//设置RecyclerView的LayoutManager
        }

        setUiLoadLayout()
        // Initial load, made after setUiLoadLayout, using orgId and a null keyword.
        request()
    }

    override fun request() {
        mViewModel?.getOrgUserContact(orgId,keyword)

    }

    override fun initObserve() {
      liveDataObserve(mViewModel?.orgUserContactLiveData) { list ->
          memberList.clear()
          list?.run {
              memberList.addAll(this)
          }
          binding?.run {
              mDecoration?.run {
                  setmDatas(memberList)
              }
              vIndexBar.setmSourceDatas(memberList)//设置数据
                  .setHeaderViewCount(0)
                  .invalidate()
              // Clearing first stops the adapter from keeping rows from the previous search.
              mMemberSelectedAdapter.clear()
              mMemberSelectedAdapter.notifyItems(memberList)
          }
      }
    }
}
