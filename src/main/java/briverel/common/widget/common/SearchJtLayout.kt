/*
 * A search header in which the search area and the cancel button both close the hosting screen.
 * Cancel first posts RxBus event 1000 with an empty payload, and setSearchKey fills the mTvSearch
 * label.
 */
package briverel.common.widget.common

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.briverel.base.rxbinding.RxClick
import com.briverel.base.rxbus.RxBus
import briverel.common.R

class SearchJtLayout : LinearLayout {

    constructor(ctx: Context) : this(ctx, null)

    /**
     * Both click handlers cast context to Activity, so this view must be inflated with an Activity
     * context.
     */
    constructor(ctx: Context, attrs: AttributeSet?) : super(ctx, attrs) {

        LayoutInflater.from(context).let {
            it.inflate(R.layout.layout_search_jt, this, true)
        }

        context.obtainStyledAttributes(attrs, R.styleable.item_value).apply {
            getString(R.styleable.item_value_iv_title)
            recycle()

        }

        //搜索框
        RxClick(findViewById<LinearLayout>(R.id.mllySearch)) {
            (context as Activity).finish()
        }
        RxClick(findViewById<TextView>(R.id.mTvCancel)) {
            RxBus.instance().post(1000, "")
            (context as Activity).finish()
        }

    }

    fun setSearchKey(key: String) {
        findViewById<TextView>(R.id.mTvSearch).setText(key)
    }


}
