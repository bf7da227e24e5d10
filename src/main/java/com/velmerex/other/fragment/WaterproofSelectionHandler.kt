/*
 * Stores a waterproof area selection on the fragment's model: the balcony, kitchen and washroom
 * values as type fields and the text as the area name, which is also shown in the area view.
 */
package com.velmerex.other.fragment

import com.velmerex.other.databinding.FraMyOrderServiceBinding

// Handler for processing the waterproof area selection result in initWaterproof
internal class WaterproofSelectionHandler(
        private val fragment: MyOrderServiceFra,
        private val binding: FraMyOrderServiceBinding
) : Function4<Int, Int, Int, String, Unit> {

    override fun invoke(balcony: Int, kitchen: Int, washroom: Int, value: String) {
        fragment.model.balconyType1 = balcony
        fragment.model.kitchenType1 = kitchen
        fragment.model.washingroomType1 = washroom
        fragment.model.sgAreaName = value
        binding.sgArea.setContent(value)
    }
}
