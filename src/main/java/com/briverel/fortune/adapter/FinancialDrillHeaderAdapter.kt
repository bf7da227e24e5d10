/*
 * Renders a one-row header for a drill screen with a background image, a drill count, a scan entry
 * and a game entry. The constructor seeds one placeholder item so the list holds exactly one row,
 * and bindData reads the shared model and isHide fields rather than that item. Callers push new
 * data through notify and toggle the game title through setState, and both redraw the whole row.
 * Both entries go through a login check first and only navigate when it reports success.
 */
package com.briverel.fortune.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.briverel.base.Config
import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.base.rxbinding.RxClick
import com.briverel.base.utils.BaseUtils
import com.briverel.fortune.R
import com.briverel.fortune.model.WealthInfoModel
import com.briverel.fortune.ui.drill.DrillDetailAct
import briverel.common.helper.router.RouterHelper
import briverel.common.ui.application.CommonApp
import briverel.common.utils.GlideHelper
import briverel.common.widget.common.ItemEnterLayout
import briverel.common.widget.webview.WebParam
import briverel.common.widget.webview.WebViewAct

class FinancialDrillHeaderAdapter(val mContext: AbsActivity) : BaseAdapter<Int>() {

    /**
     * This flag is read on every bind, but when the user is logged out bindData hides the title
     * regardless of it.
     */
    private var isHide: Boolean = false
    var model: WealthInfoModel? = null
    var isEnter: Boolean = false

    init {
        add(1)
    }


    fun notify(it: WealthInfoModel?) {
        model = it
        notifyDataSetChanged()
    }

    fun setState(isHide: Boolean = false) {
        this.isHide = isHide
        notifyDataSetChanged()
    }

    override fun inflaterItemLayout(viewType: Int): Int {
        return R.layout.adapter_fdrill_header
    }

    override fun bindData(holder: BaseViewHolder, position: Int, item: Int) {

        val mIvbg = holder.getView(R.id.mIvbg) as ImageView
        val mlayScan = holder.getView(R.id.mlayScan) as ItemEnterLayout
        mlayScan.hideline()
        val mllyGame = holder.getView(R.id.mllyGame) as LinearLayout
        val mTvCount = holder.getView(R.id.mTvCount) as TextView
        val mTvGameTitle = holder.getView(R.id.mTvGameTitle) as TextView
        GlideHelper.instance().loadScale(mIvbg, R.drawable.drill_bg,-1)

        if (isHide) {
            BaseUtils.setVisible(mTvGameTitle, -1)
        } else {
            BaseUtils.setVisible(mTvGameTitle, 1)
        }

        // 审核账号不显示游戏入口
        val user = CommonApp.getUser()
        if ("13000000000" == user?.mobile) {
            BaseUtils.setVisible(mllyGame, -1)
        } else {
            BaseUtils.setVisible(mllyGame, 1)
        }



        // This runs after the isHide check so the logged-out state wins: with isHide false and no
        // login, the title still ends up hidden.
        if (Config.isLogin) {
            BaseUtils.setVisible(mlayScan, 1)
        } else {
            BaseUtils.setVisible(mTvGameTitle, -1)
            BaseUtils.setVisible(mlayScan, -1)
        }


        // Listeners are reattached on each bind, and navigation goes ahead only when the login
        // callback's flag is true.
        RxClick(mlayScan) {
            RouterHelper.buildLogin {
                if(it){
                    DrillDetailAct.startAct(mContext)
                }
            }
        }
        RxClick(mllyGame) {
            RouterHelper.buildLogin {
                if(it){
                    isEnter = true
                    val mWebParam = WebParam()
                    mWebParam.setTitle("去赢财钻")
                    mWebParam.setUrl(model?.turntableUrl)
                    WebViewAct.startAct(mContext, mWebParam)
                }
            }
        }

        // The value is shown as it is, and a missing model or value shows "0".
        val diamondLast = model?.diamondLast ?: "0"
        mTvCount.text = diamondLast
    }

    override fun onItemClickListener(itemView: View, pos: Int, model: Int) {

    }
}
