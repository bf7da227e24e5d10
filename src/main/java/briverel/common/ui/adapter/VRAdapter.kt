/*
 * Builds list rows whose icon opens a web screen for one shared VR URL, which the caller sets
 * through setVRUrl. The row's string model is not used when binding.
 */
package briverel.common.ui.adapter

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.prisavel.base.rxjava.RxClick
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.base.utils.ToastUtils

import briverel.common.R
import briverel.common.widget.webview.WebParam
import briverel.common.widget.webview.WebViewAct

class VRAdapter(val act: Activity, val type: Int = 1) : BaseAdapter<String>() {

    /**
     * One URL shared by every row. It is read when the icon is clicked, so calling setVRUrl after
     * binding changes what rows already on screen will open.
     */
    private var url: String? = null

    fun setVRUrl(url: String?) {
        this.url = url
    }

    override fun inflaterItemLayout(viewType: Int): Int {
        return R.layout.adapter_vr
    }

    override fun bindData(holder: BaseViewHolder, position: Int, model: String) {
        val icon = holder.getView<ImageView>(R.id.vIvIcon)
        val name = holder.getView<TextView>(R.id.vTvName)
        RxClick.click(icon) {
            // A null or empty URL shows a toast and returns before any WebParam is built, so no
            // screen is started.
            if (url.isNullOrEmpty()) {
                ToastUtils.showToast("请上传vr")
                return@click
            }
            val param = WebParam()
            param.title = "VR全景图"
            param.url = url
            param.type = 10
            WebViewAct.startAct(act, param)
        }
    }

    override fun onItemClickListener(itemView: View?, pos: Int, model: String) {

    }
}
