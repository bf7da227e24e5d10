package com.velmerex.other.activity

import com.velmerex.other.databinding.ActOrderServiceBinding

/**
 * 厨卫面积选择回调
 */
internal class SgAreaSelectHandler(
    private val act: OrderServiceAct,
    private val binding: ActOrderServiceBinding
) : (Int, Int, Int, String) -> Unit {
    override fun invoke(washroomType: Int, kitchenType: Int, balconyType: Int, areaName: String) {
        // The three ints are stored in order as washroom, kitchen and balcony types; areaName is
        // both stored and displayed.
        act.params.washingroomType1 = washroomType
        act.params.kitchenType1 = kitchenType
        act.params.balconyType1 = balconyType
        act.params.sgAreaName = areaName
        binding.sgArea.setContent(areaName)
    }
}
