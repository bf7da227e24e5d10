/*
 * Joins the picked year, month and day with hyphens and shows the result in the order service time
 * widget.
 */
package com.velmerex.other.fragment

import com.velmerex.other.databinding.FraMyOrderServiceBinding

internal class DateSelected(binding: FraMyOrderServiceBinding) : Function3<String, String, String, Unit> {
    private val binding: FraMyOrderServiceBinding = binding

    override fun invoke(year: String, month: String, day: String) {
        binding.vWidgetOrderServiceTime.setContent("$year-$month-$day")
    }
}
