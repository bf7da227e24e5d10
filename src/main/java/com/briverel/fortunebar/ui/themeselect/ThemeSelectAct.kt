/*
 * Shows a two-column grid of selectable thread classes and posts the chosen ids to the server.
 * initView wires the skip and enter buttons, attaches the adapter and calls request, which asks
 * the presenter for the list. getThemeList then replaces the adapter contents. Tapping an item
 * flips its isSelect flag, redraws the grid, and marks the enter button selected while at least
 * one item is chosen; the enter click acts only in that state. Skipping stores a cache flag and
 * closes the screen, while the presenter closes the screen after a successful submit.
 */
package com.briverel.fortunebar.ui.themeselect

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import com.alibaba.vlayout.LayoutHelper
import com.alibaba.vlayout.layout.GridLayoutHelper
import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.base.activity.BaseActivity
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.base.utils.BaseUtils
import com.briverel.fortunebar.R
import com.briverel.fortunebar.model.ThreadClassModel
import com.briverel.fortunebar.ui.themeselect.presenter.IThemeSelect
import com.briverel.fortunebar.ui.themeselect.presenter.ThemeSelectPresenter
import briverel.common.helper.cache.CacheHelper
import briverel.common.utils.CommonUtils
import briverel.common.widget.recyclerview.SuperRecyclerView

class ThemeSelectAct : BaseActivity<ThemeSelectPresenter>(), IThemeSelect {
    private val mAdapter: ThemeAdapter by lazy { ThemeAdapter() }

    companion object {
        fun startAct(act: AbsActivity) {
            act.startActivity(Intent(act, ThemeSelectAct::class.java))
        }
    }

    override fun getPresenter(): ThemeSelectPresenter {
        return ThemeSelectPresenter().attachView(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.act_theme_select
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Skipping writes "1" under theme_select in the cache and finishes without sending any
        // selection to the server.
        findViewById<AppCompatCheckBox>(R.id.mCbSkip).setOnClickListener {
            CacheHelper.getVal().put("theme_select", "1")
            finish()
        }
        findViewById<TextView>(R.id.mTvEnter).setOnClickListener {
            // The enter button's selected state serves as its enabled flag and is changed only in
            // onItemClickListener, so submitting needs at least one chosen item.
            if (findViewById<TextView>(R.id.mTvEnter).isSelected) {
                // Ids of the selected items, in adapter order, joined into one string by
                // CommonUtils.listToString for the classIds parameter.
                val ids: String = CommonUtils.listToString(mAdapter.getDatas().filter {
                    it.isSelect
                }.map { it.id })
                // show is called before the request; this screen does not finish itself here and
                // leaves closing to the presenter's success callback.
                show()
                mPresenter.userFollowSetting(ids)
            }
        }
        findViewById<SuperRecyclerView>(R.id.mRvTheme).addAdapter(mAdapter)
        findViewById<SuperRecyclerView>(R.id.mRvTheme).setAdapter()
        setUiLoadLayout()
        request()
    }

    override fun request() {
        mPresenter.getThemeList()
    }

    /**
     * Clearing before adding makes a repeated request replace the list rather than append to it,
     * which also drops any earlier selections.
     */
    override fun getThemeList(list: MutableList<ThreadClassModel>) {
        mAdapter.clear()
        mAdapter.notifyItems(list)
    }

    /**
     * 设置主题适配器
     */
    inner class ThemeAdapter : BaseAdapter<ThreadClassModel>() {
        override fun inflaterItemLayout(viewType: Int): Int {
            return R.layout.adapter_theme_select
        }

        override fun bindData(holder: BaseViewHolder, position: Int, model: ThreadClassModel) {
            val mrlyRoot = holder.getView<RelativeLayout>(R.id.mrlyRoot)
            val mIvselected = holder.getView<ImageView>(R.id.mIvselected)
            val mCbTag = holder.getView<CheckBox>(R.id.mCbTag)
            mCbTag.text = model.name
            mrlyRoot.isSelected = model.isSelect
            mCbTag.isChecked = mrlyRoot.isSelected
            // The check mark, the root and the checkbox all follow the same isSelect flag, so they
            // stay in step on every rebind.
            if (mrlyRoot.isSelected) BaseUtils.setVisible(mIvselected, 1) else BaseUtils.setVisible(
                mIvselected,
                -1
            )
        }

        override fun onItemClickListener(itemView: View, pos: Int, model: ThreadClassModel) {
            // The flag is stored on the model rather than the view so it survives recycling;
            // notifyDataSetChanged rebinds every item, not only the tapped one.
            model.isSelect = !model.isSelect
            notifyDataSetChanged()
            // 全局选择了几个
            findViewById<TextView>(R.id.mTvEnter).isSelected = getDatas().count { it.isSelect } > 0
        }

        override fun onCreateLayoutHelper(): LayoutHelper {
            // Two columns with fixed horizontal and vertical gaps taken from dimension resources,
            // with auto-expand turned off.
            return GridLayoutHelper(2).apply {
                setAutoExpand(false)
                setHGap(BaseUtils.getDimen(R.dimen.dp_35))
                setVGap(BaseUtils.getDimen(R.dimen.dp_30))
            }
        }
    }

    override fun isUseHeader(): Boolean {
        return false
    }
}
