/*
 * Inflates a horizontal, vertically centred address row and wires two map icons, each opening a
 * map for the text currently shown in its address view. setContent fills the main address, and
 * setServiceAddr reveals and fills the service-address section. The click handlers read the text
 * only when tapped, so they always use the latest values set by these methods.
 */
package briverel.common.widget.common

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.briverel.base.utils.BaseUtils

import briverel.common.R
import briverel.common.kotlin.click
import briverel.common.utils.CustomerUtils

// 通用地址布局

class AddressLayout(ctx: Context, attrs: AttributeSet?) : LinearLayout(ctx, attrs) {

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        LayoutInflater.from(context).inflate(R.layout.layout_address, this, true)
        findViewById<ImageView>(R.id.vIvMapEnter).click {
            // The host context must be a FragmentActivity or this cast fails when the icon is
            // tapped.
            CustomerUtils.startMap(context as FragmentActivity, findViewById<TextView>(R.id.mTvAddr).text.toString())
        }
        findViewById<ImageView>(R.id.vIvMapEnter1).click {
            CustomerUtils.startMap(context as FragmentActivity, findViewById<TextView>(R.id.mTvServiceAddr).text.toString())
        }
    }

    /**
     * 设置地址
     */
    fun setContent(text: String?) {
        findViewById<TextView>(R.id.mTvAddr)?.text = text
    }

    /**
     * 设置服务地址
     */
    fun setServiceAddr(text: String?) {
        // The title, service address and its map icon are made visible on every call, even when
        // text is null or empty.
        BaseUtils.setVisible(findViewById<TextView>(R.id.mTvServiceTitle), 1)
        BaseUtils.setVisible(findViewById<TextView>(R.id.mTvServiceAddr), 1)
        BaseUtils.setVisible(findViewById<ImageView>(R.id.vIvMapEnter1), 1)
        // Null or empty text leaves the previous service address in place, so the section shows
        // whatever it held before.
        if (!text.isNullOrEmpty()) {
            findViewById<TextView>(R.id.mTvServiceAddr)?.text = text
        }
    }
}
