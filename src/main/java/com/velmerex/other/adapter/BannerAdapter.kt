/*
 * Binds banner models to rows that show each image with rounded corners, and a tap opens the
 * banner's link in the in-app web view activity. The activity passed to the constructor is kept so
 * the click handler can launch that screen.
 */
package com.velmerex.other.adapter

import android.app.Activity
import android.view.ViewGroup
import com.prisavel.base.base.adapter.BindingAdapter
import com.prisavel.base.base.adapter.BindingVH
import com.prisavel.base.utils.BaseUtils
import com.prisavel.base.utils.GlideUtils
import com.velmerex.other.R
import com.velmerex.other.databinding.AdapterBannerBinding
import com.velmerex.other.model.BannerModel
import briverel.common.widget.webview.WebParam
import briverel.common.widget.webview.WebViewAct
import android.view.View

class BannerAdapter(
    act: Activity
) :
    BindingAdapter<AdapterBannerBinding, BannerModel>() {
    val act = act
    override fun onCreateViewBinding(parent: ViewGroup): AdapterBannerBinding {
        return inflateBinding(AdapterBannerBinding::inflate, parent)
    }

    override fun bindData(
        holder: BindingVH<AdapterBannerBinding>,
        position: Int,
        model: BannerModel
    ) {
        holder.binding?.run {
            // The corner radius comes from the dp_16 dimension resource, so the rounding scales
            // with screen density.
            GlideUtils.loadCorners(vIvIcon,model.imageUrl, BaseUtils.getDimen(R.dimen.dp_16))
        }
    }

    override fun onItemClickListener(
        itemView: View,
        pos: Int,
        model: BannerModel?
    ) {

        // only banners with a link open the web page
        if (model?.url.isNullOrEmpty()) {
            return
        }
        var web = WebParam()
        web.url = model?.url
        // The title is left blank and is not taken from the model.
        web.title = ""
        WebViewAct.startAct(act,web)

    }

}
