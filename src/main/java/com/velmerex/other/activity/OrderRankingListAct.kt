/*
 * Shows an order ranking list whose title and first column header depend on the level extra: 4 or
 * 5 selects one title and header, any other value the other. The first load and every tab switch
 * call request, which asks the view model for rankings by dateType and orgId. The observer then
 * refills the adapter with each emitted list.
 */
package com.velmerex.other.activity

import android.app.Activity
import android.os.Bundle
import com.prisavel.base.base.activity.BaseActivity
import com.velmerex.other.adapter.OrderRankingListAdapter
import com.velmerex.other.databinding.ActOrderRankingListBinding
import com.velmerex.other.viewmodel.NoticeBoardVM
import org.jetbrains.anko.startActivity
import briverel.common.ext.setTabCallback
import briverel.common.kotlin.getIntExtra
import briverel.common.kotlin.getStringExtra

class OrderRankingListAct : BaseActivity<ActOrderRankingListBinding, NoticeBoardVM>() {
  private val level by lazy { getIntExtra("level", 1) }
  private val orgId by lazy { getStringExtra("orgId") }
  private val mOrderRankingListAdapter by lazy { OrderRankingListAdapter(this) }
  /**
   * Starts at 2, which is the value the first tab maps to (index 0 + 2).
   */
  private var dateType = 2

  companion object {
    fun start(act: Activity, level: Int?, orgId: String?) {
      act.startActivity<OrderRankingListAct>(
          "level" to level,
          "orgId" to orgId
      )
    }
  }

  override fun initView(savedInstanceState: Bundle?) {
    // tab index 0 (month) maps to date type 2, index 1 (year) to 3
    vAppBarWidget?.setTabCallback(listOf("月", "年")) { _, i ->
      dateType = i + 2
      show()
      request()
    }
    binding?.run {
      when (level) {
        4, 5 -> {
          vAppBarWidget?.setIvTitle("试压员排行榜")
          vTvTitle1.text = "试压员"
        }
        else -> {
          vAppBarWidget?.setIvTitle("机构排行榜")
          vTvTitle1.text = "配送中心名称"
        }
      }

      vRvRank.adapter = mOrderRankingListAdapter
    }
    setUiLoadLayout()
    request()
  }

  override fun request() {
    mViewModel?.getOrderRankingList(dateType, orgId, false)
  }

  override fun initObserve() {
    liveDataObserve(mViewModel?.orderRankingListLiveData) {
      // Cleared first so rows from an earlier date type don't stay next to the new ones.
      mOrderRankingListAdapter.clear()
      mOrderRankingListAdapter.notifyItems(it)
    }
  }
}
