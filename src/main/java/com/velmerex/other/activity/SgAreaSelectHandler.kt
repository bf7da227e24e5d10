package com.velmerex.other.activity

import com.velmerex.other.databinding.ActOrderServiceBinding

/**
 * 厨卫面积选择回调
 */
internal class SgAreaSelectHandler(
    private val act: OrderServiceAct,
    private val binding: ActOrderServiceBinding
) : (Int, Int, Int, String) -> Unit {
    override fun invoke(p1: Int, p2: Int, p3: Int, p4: String) {
        // The three ints are stored in order as washroom, kitchen and balcony types; p4 is both
        // stored and displayed.
        act.params.washingroomType1 = p1
        act.params.kitchenType1 = p2
        act.params.balconyType1 = p3
        act.params.sgAreaName = p4
        binding.sgArea.setContent(p4)
    }
}
