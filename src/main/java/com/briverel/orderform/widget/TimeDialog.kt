/*
 * Lets the user pick a slot made of one of the next 15 days and a time of day in 10-minute steps.
 * LeftAdapter builds the day list in its init block from the current date, with today preselected.
 * RightAdapter builds the time list with nothing selected. Confirm requires a time, then joins the
 * selected date string and the time with its padding removed, passes the result to the callback
 * set through setValue and dismisses.
 */
package com.briverel.orderform.widget

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.base.base.widget.BaseDialogFra
import com.briverel.base.utils.BaseUtils
import com.briverel.base.utils.ToastUtils
import com.briverel.orderform.R

import briverel.common.utils.DateUtils

class TimeDialog : BaseDialogFra() {

    private var value: ((content: String) -> Unit)? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_time
    }

    override fun initView() {
        // 左侧
        val mRvLeft = findVId<RecyclerView>(R.id.mRvLeft)!!
        mRvLeft.layoutManager = LinearLayoutManager(context)
        val leftAdapter = LeftAdapter()
        mRvLeft.adapter = leftAdapter
        // 右侧
        val mRvRight = findVId<RecyclerView>(R.id.mRvRight)!!
        mRvRight.layoutManager = LinearLayoutManager(context)
        val rightAdapter = RightAdapter()
        mRvRight.adapter = rightAdapter

        findVId<TextView>(R.id.mTvCancel).setOnClickListener { dismiss() }
        findVId<TextView>(R.id.mTvOk).setOnClickListener {

            // Only the time list can be unselected, since LeftAdapter starts at index 0 and today
            // is always a valid date.
            if (rightAdapter.index == -1) {
                ToastUtils.showToast("请选择")
                return@setOnClickListener
            }

            val left = leftAdapter.datas[leftAdapter.index].date
            val right = rightAdapter.datas[rightAdapter.index]

            // The time row "7     :     00" loses its spaces, so the result is the date string,
            // one space, then "7:00".
            value?.invoke("${left} ${right.replace(" ", "")}")
            dismiss()
        }
    }

    fun setValue(value: ((String) -> Unit)) {
        this.value = value
    }

    // 左侧
    class LeftAdapter : BaseAdapter<DateModel>() {
        var index = 0
        override fun inflaterItemLayout(viewType: Int): Int {
            return R.layout.adapter_left
        }

        init {
            val list = ArrayList<DateModel>()

            // 获取当前
            val day = DateUtils.getCurDay()
            val month = DateUtils.getCurMonth()
            val year = DateUtils.getCurYear()

            // 获取当前月的总天数
            val mounthDay = DateUtils.getMonthDays(year, month)

            // 获取未来月
            val monthNext = if (month == 12) 1 else month + 1
            // In December, the overflow days roll into January of the following year.
            val yearNext = if (month == 12) year + 1 else year

            // 拼接日期 共15天
            for (i in day until (day + 15)) {
                if (i <= mounthDay) {
                    // Month and day are written without zero padding, and bindData later splits
                    // this string on "-" to show them.
                    list.add(DateModel("$year-$month-$i", DateUtils.getDayWeekDay(year, month, i)))
                } else {
                    list.add(DateModel("$yearNext-$monthNext-${i - mounthDay}", DateUtils.getDayWeekDay(yearNext, monthNext, i - mounthDay)))
                }
            }

            addAll(list)
            notifyDataSetChanged()
        }

        override fun bindData(holder: BaseViewHolder, position: Int, model: DateModel) {
            val mTvContent = holder.getView<TextView>(R.id.mTvContent)
            // Row 0 is always today, so it shows a today label with its weekday instead of the
            // month and day.
            if (position == 0) {
                mTvContent.text = "今天(周${model.week})"
            } else {
                val date = model.date.split("-")
                mTvContent.text = "${date[1]}月${date[2]}日(周${model.week})"
            }

            if (position == index)
                mTvContent.setBackgroundColor(BaseUtils.getColor(R.color.white))
            else
                mTvContent.setBackgroundColor(BaseUtils.getColor(R.color.cl_F0F0F0))
        }

        override fun onItemClickListener(itemView: View?, pos: Int, model: DateModel?) {
            if (index == pos) return
            index = pos
            notifyDataSetChanged()
        }
    }

    // 右侧
    class RightAdapter : BaseAdapter<String>() {
        var index = 0
        override fun inflaterItemLayout(viewType: Int): Int {
            return R.layout.adapter_right
        }

        init {
            // Hours 7 through 19 inclusive, with six entries each, give 78 rows from 7:00 to
            // 19:50. The spaces around the colon are display padding, stripped on confirm.
            for (i in 7..19) {
                add("$i     :     00")
                add("$i     :     10")
                add("$i     :     20")
                add("$i     :     30")
                add("$i     :     40")
                add("$i     :     50")
            }
            // Set after filling so no time is preselected. It overrides the property's initial 0
            // because the property initializer runs before this init block.
            index = -1
        }

        override fun bindData(holder: BaseViewHolder, position: Int, model: String) {
            val mTvContent = holder.getView<TextView>(R.id.mTvContent)
            mTvContent.text = model
            if (position == index)
                BaseUtils.setTvColor(mTvContent, R.color.cl_005B4E)
            else
                BaseUtils.setTvColor(mTvContent, R.color.cl_1F2736)
        }

        override fun onItemClickListener(itemView: View?, pos: Int, model: String?) {
            if (index == pos) return
            index = pos
            notifyDataSetChanged()
        }
    }

    data class DateModel(val date: String, val week: String)
}
