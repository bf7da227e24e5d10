/*
 * Joins the picked year, month and day into "year-month-day" exactly as given, with no padding,
 * and stores it in params and the form field.
 */
package com.velmerex.other.activity

import com.velmerex.other.databinding.ActOrderServiceBinding

/**
 * 选择预约时间回调
 * */
internal class OrderServiceTimeSelector(private val act: OrderServiceAct, private val binding: ActOrderServiceBinding) : (String, String, String) -> Unit {

    override fun invoke(year: String, month: String, day: String) {
        val time = "$year-$month-$day"
        act.params.orderServiceTime = time
        binding.orderServiceTime.setContent(time)
    }
}
