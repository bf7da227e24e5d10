package com.velmerex.other.fragment

import com.velmerex.other.databinding.FraMyOrderServiceBinding

internal class DateSelected(binding: FraMyOrderServiceBinding) : Function3<String, String, String, Unit> {
    private val binding: FraMyOrderServiceBinding = binding

    override fun invoke(p1: String, p2: String, p3: String) {
        // Parts are joined unpadded with hyphens: "x", "y", "z" shows "x-y-z".
        binding.vWidgetOrderServiceTime.setContent("$p1-$p2-$p3")
    }
}
