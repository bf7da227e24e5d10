/*
 * Lists games, each row with an icon, a title and a start button that opens the game's URL in an
 * in-app web view titled after the game. A divider is drawn under every row except the last.
 */
package com.briverel.fortune.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.base.utils.BaseUtils
import com.briverel.fortune.R
import com.briverel.fortune.model.GameModel
import briverel.common.utils.GlideHelper
import briverel.common.widget.webview.WebParam
import briverel.common.widget.webview.WebViewAct

class GameAdapter(val act: AbsActivity) : BaseAdapter<GameModel>() {
    override fun inflaterItemLayout(viewType: Int): Int {
        return R.layout.adapter_game
    }

    override fun bindData(holder: BaseViewHolder, position: Int, model: GameModel) {
        val icon = holder.getView(R.id.mIvIcon) as ImageView
        val title = holder.getView(R.id.mTvTitle) as TextView
        val start = holder.getView(R.id.mTvStart) as TextView
        val line = holder.getView<View>(R.id.line)

        GlideHelper.instance().load(icon, model.iconUrl)
        title.text = model.title
        // The listener captures this row's model, so a recycled holder gets the current game's URL
        // on each bind.
        start.setOnClickListener {
            val mWebParam = WebParam()
            mWebParam.setTitle(model.title)
            mWebParam.setUrl(model.url)
            WebViewAct.startAct(act, mWebParam)
        }


        // With 3 games, position 2 equals datas.size - 1 and loses its divider, while positions 0
        // and 1 keep it.
        if (position == (datas.size - 1)) {
            BaseUtils.setVisible(line, -1)
        } else {
            BaseUtils.setVisible(line, 1)
        }
    }

    override fun onItemClickListener(itemView: View, pos: Int, model: GameModel) {

    }
}
