/*
 * Binds a list of picture categories: each row shows a title, an optional "at least N pictures"
 * hint and a horizontal nested list of pictures driven by its own ServicePictureAddItemAdapter.
 * setPicType stores the picture type and order id, and each nested adapter receives them when its
 * row is bound, so call it before the rows bind. The change callback is handed to every nested
 * adapter unchanged.
 */
package com.velmerex.waterproof.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.prisavel.base.base.activity.AbsActivity
import com.prisavel.base.base.adapter.BindingAdapter
import com.prisavel.base.base.adapter.BindingVH
import com.velmerex.waterproof.databinding.AdapterServicePictureAddBinding
import com.velmerex.waterproof.model.ServicePictureAddModel
import com.briverel.base.Config
import briverel.common.kotlin.gone
import briverel.common.kotlin.setAdapter
import briverel.common.kotlin.visible
import briverel.common.utils.PicType

class ServicePictureAddAdapter(
    val ctx: AbsActivity<*>,
    val isShowFlag: Boolean = false,
    val isCustomCamera: Boolean = false,
    val change: (() -> Unit)? = null
) : BindingAdapter<AdapterServicePictureAddBinding, ServicePictureAddModel>() {

    private var orderId: String? = null
    private var picType = PicType.order

    override fun onCreateViewBinding(parent: ViewGroup): AdapterServicePictureAddBinding {
        return inflateBinding(AdapterServicePictureAddBinding::inflate, parent)
    }

    /**
     * Sets one row's title and refreshes through notifyChanged; an index at or beyond the data
     * size is ignored.
     */
    fun notifyTitle(title: String?, index: Int = 0) {
        if (index < data.size) {
            data[index].typeName = title
            notifyChanged()
        }
    }

    /**
     * Same title update as notifyTitle, but the refresh comes from attaching this adapter to the
     * given view group again.
     */
    fun notifyTitleByWidget(view: ViewGroup, title: String?, index: Int = 0) {
        if (index < data.size) {
            data[index].typeName = title
            view.setAdapter(this)
        }
    }

    /**
     * Returns this, so it can be chained right after the constructor.
     */
    fun setPicType(picType: PicType, orderId: String? = null, fileName: String? = null): ServicePictureAddAdapter {
        this.picType = picType
        this.orderId = orderId
        return this
    }

    override fun bindData(holder: BindingVH<AdapterServicePictureAddBinding>, position: Int, model: ServicePictureAddModel) {
        val binding = holder.binding ?: return
        binding.vTvName.text = model.typeName ?: ""
        // Only required == 1 shows the hint, and a null num reads as 1, giving "至少1张图片". The
        // required marker also needs isShowFlag.
        when (model.required) {
            1 -> {
                binding.vTvFlag.text = "至少${model.num ?: 1}张图片"
                binding.vTvFlag.visible()
                if (isShowFlag) binding.vTvRequiredFlag.visible()
            }
            else -> {
                binding.vTvFlag.gone()
                binding.vTvRequiredFlag.gone()
            }
        }
        binding.vRvContent.layoutManager = LinearLayoutManager(ctx, LinearLayoutManager.HORIZONTAL, false)
        // A new nested adapter is built on every bind, and the row's typeName is passed as its
        // name argument.
        val adapter = ServicePictureAddItemAdapter(ctx, Config.offlineFlag, isCustomCamera, change)
        adapter.setPicType(picType, orderId, model.typeName)
        if (model.pics == null) model.pics = mutableListOf()
        // Removing the first null and then appending one leaves a null as the last item, and it
        // stops repeated binds from adding another null each time.
        model.pics?.remove(null)
        model.pics?.add(null)
        adapter.setData(model.pics)
        binding.vRvContent.adapter = adapter
    }

    override fun onItemClickListener(itemView: View, position: Int, model: ServicePictureAddModel?) {
    }

}
