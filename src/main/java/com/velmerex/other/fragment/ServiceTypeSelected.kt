/*
 * Stores the chosen service type id as a string on the service type widget's tag, or null when no
 * model is passed. It then empties the person type widget's content and tag, and calls the
 * fragment's hideOwner before showByServiceType.
 */
package com.velmerex.other.fragment

import com.velmerex.other.databinding.FraMyOrderServiceBinding
import briverel.common.model.SortModel

/**
 * 服务类型选中回调
 */
internal class ServiceTypeSelected(binding: FraMyOrderServiceBinding, fra: MyOrderServiceFra) :
    Function2<Int, SortModel?, Unit> {
    private val binding: FraMyOrderServiceBinding = binding
    private val fra: MyOrderServiceFra = fra

    override fun invoke(position: Int, model: SortModel?) {
        // 服务类型修改，则人员类型需要重新选择
        binding.vWidgetOrderServiceType.tag = model?.id?.toString()
        binding.vWidgetOrderPersonType.setContentEmpty()
        binding.vWidgetOrderPersonType.tag = ""
        fra.hideOwner() // 重置隐藏项
        fra.showByServiceType()
    }
}
