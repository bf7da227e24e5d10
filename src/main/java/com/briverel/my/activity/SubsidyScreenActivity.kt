/*
 * Lets the user choose which time field to filter subsidy records by and a start/end date range,
 * then saves the choice to a cache and opens the subsidy search screen. initView reads any cached
 * SubsidyScreenEntity under SCREEN, builds the year/month/day wheels and then fills the labels
 * from the cached or default entity. The wheels write the picked date into whichever date label
 * vCurrView points at, and tapping a date label changes that target. Tapping the header's right
 * button checks the range, caches the entity, launches SubsidySearchActivity and closes this
 * screen; the presenter callbacks do nothing here.
 */
package com.briverel.my.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.briverel.base.base.activity.BaseActivity
import com.briverel.base.utils.ToastUtils
import com.briverel.my.R
import com.briverel.my.entity.ServiceCodeEntity
import com.briverel.my.entity.SubsidyEntity
import com.briverel.my.entity.SubsidyProcessEntity
import com.briverel.my.entity.SubsidyScreenEntity
import com.briverel.my.presenter.SubsidyPresenter
import com.briverel.my.view.ISubsidyView
import kotlinx.android.synthetic.main.activity_subsidy_screen.*
import org.jetbrains.anko.startActivity
import briverel.common.helper.cache.CacheHelper
import briverel.common.utils.CommonUtils
import briverel.common.utils.DateUtils
import briverel.common.utils.DensityUtils
import briverel.common.utils.StringUtils
import briverel.common.widget.dialog.BottomDialog

/**
 * 补贴查询--按时间筛选
 */
class SubsidyScreenActivity : BaseActivity<SubsidyPresenter>(), ISubsidyView, View.OnClickListener
{
    companion object
    {
        // Intent key for the search keyword, which is read on entry and passed on unchanged to
        // SubsidySearchActivity.
        const val KEYWORD = "keyword"
        const val ID = "id"
        const val TYPE = "type"
        // Cache key under which the filter entity is read at start and written on completion.
        const val SCREEN = "screen_subsidy"
    }

    private val mKeyword by lazy {
        intent?.getStringExtra(KEYWORD) ?: ""
    }

    private val mDialogBottom by lazy { BottomDialog() }

    private var mSubsidyScreen: SubsidyScreenEntity? = null
    // Parallel to mScreenStrData: the same index gives the stored timeType value and its label,
    // and the entity's position picks both.
    private val mScreenData = mutableListOf("review_time", "apply_time", "examine_time") //审核时间, 申请时间, 服务工单审核时间
    private val mScreenStrData = mutableListOf("按发放时间", "按申请时间", "按服务完成时间")

    override fun getPresenter(): SubsidyPresenter
    {
        return SubsidyPresenter().attachView(this)
    }

    override fun getLayoutId(): Int
    {
        return R.layout.activity_subsidy_screen
    }

    override fun initView(savedInstanceState: Bundle?)
    {
        // May yield null when nothing is cached, which initData treats as a fresh filter.
        mSubsidyScreen = CacheHelper.getVar().getEntity(SCREEN, SubsidyScreenEntity::class.java)
        mHeaderLayout.setIvTitle("按时间筛选")
        mHeaderLayout.setRightTv("完成")
        mHeaderLayout.setTvRightSelected(true)
        // Order matters: initPickerView writes today's date into vDateStart, and initData may then
        // overwrite it with the cached start time or the placeholder.
        initPickerView()
        initData()
    }

    // The right button is shown unselected only while both labels still hold their placeholder
    // text.
    private fun getSubmitState()
    {
        if (vDateStart.text == "开始日期" && vDateEnd.text == "结束日期")
        {
            mHeaderLayout.setTvRightSelected(false)
        }
        else
        {
            mHeaderLayout.setTvRightSelected(true)
        }
    }

    private fun initData()
    {
        // A new entity defaults to the first time type and leaves both date labels as they are.
        if (mSubsidyScreen == null)
        {
            mSubsidyScreen = SubsidyScreenEntity()
            mSubsidyScreen!!.timeType = mScreenData[0]
            vTimeSelect.text = mScreenStrData[0]
        }
        else
        {
            // The cached position must be 0 to 2, because it indexes both three-item lists.
            mSubsidyScreen!!.timeType = mScreenData[mSubsidyScreen!!.position]
            vTimeSelect.text = mScreenStrData[mSubsidyScreen!!.position]
            vDateStart.text = if (!StringUtils.isValue(mSubsidyScreen!!.startTime)) "开始日期" else mSubsidyScreen!!.startTime
            vDateEnd.text = if (!StringUtils.isValue(mSubsidyScreen!!.endTime)) "结束日期" else mSubsidyScreen!!.endTime
        }
        // Listeners are attached here, so a reset, which calls initData again, sets them again.
        vTimeSelect.setOnClickListener(this)
        vReset.setOnClickListener(this)
        vDateStart.setOnClickListener(this)
        vDateEnd.setOnClickListener(this)
    }

    override fun onTvRightClick()
    {
        // The labels hold either a picked date, with month and day not zero-padded, or the
        // placeholder text.
        var startTime = vDateStart.text.toString().trim()
        var endTime = vDateEnd.text.toString().trim()
        // Placeholders become empty strings, so an unset bound is stored as "".
        if (startTime == "开始日期")
        {
            startTime = ""
        }
        if (endTime == "结束日期")
        {
            endTime = ""
        }
        // When this check reports the start after the end, a toast is shown and nothing is cached
        // or opened.
        if (StringUtils.isStartLargerEnd(startTime, endTime))
        {
            ToastUtils.showToast("结束时间不能小于开始时间！")
            return
        }
        if (mSubsidyScreen != null)
        {
            mSubsidyScreen!!.startTime = startTime
            mSubsidyScreen!!.endTime = endTime
        }

        if (mSubsidyScreen != null)
        {
            CacheHelper.getVar().putEntity(SCREEN, mSubsidyScreen!!)
            // Passes index 3 and the original keyword to the search screen, and finish keeps this
            // screen off the back stack.
            startActivity<SubsidySearchActivity>("index" to 3, KEYWORD to mKeyword)
            finish()
        }
    }

    override fun onClick(v: View)
    {
        if (v == vTimeSelect)
        {
            mDialogBottom.setDatas(mScreenStrData)
            // The tapped row index i selects the stored value from mScreenData, and s, the row
            // text, becomes the label.
            mDialogBottom.setonItemClickListener { view2, i, s ->
                if (mSubsidyScreen != null)
                {
                    mSubsidyScreen!!.position = i
                    mSubsidyScreen!!.timeType = mScreenData[i]
                }
                vTimeSelect.text = s
            }
            mDialogBottom.show(supportFragmentManager, "opinion")
        }
        else if (v == vReset)
        {
            // Clearing the target stops wheel changes from writing into either label until a date
            // label is tapped again.
            vCurrView = null
            vPickContent?.visibility = View.GONE

            vDateStart.text = "开始日期"
            changeTextStyle(vDateStart, false)
            vDateEnd.text = "结束日期"
            changeTextStyle(vDateEnd, false)

            // Dropping the entity makes initData build a default one, which resets the time type
            // to the first option.
            mSubsidyScreen = null
            initData()
        }
        else if (v == vDateStart)
        {
            // From now on the wheels write into the start label, and it is highlighted as the
            // active field.
            vCurrView = vDateStart
            vPickContent?.visibility = View.VISIBLE
            changeTextStyle(vDateStart, true)
            changeTextStyle(vDateEnd, false)
        }
        else if (v == vDateEnd)
        {
            vCurrView = vDateEnd
            vPickContent?.visibility = View.VISIBLE
            changeTextStyle(vDateEnd, true)
            changeTextStyle(vDateStart, false)
        }
    }

    // Swaps between the selected and unselected background and text color of a date label.
    private fun changeTextStyle(view: TextView, isSelected: Boolean)
    {
        if (isSelected)
        {
            view.setBackgroundResource(R.drawable.drawable_bg_time_select)
            view.setTextColor(CommonUtils.getColor(R.color.cl_005B4E))
        }
        else
        {
            view.setBackgroundResource(R.drawable.drawable_bg_time_unselect)
            view.setTextColor(CommonUtils.getColor(R.color.cl_BFC3CA))
        }
        // Padding is set again after the background change, because a new background drawable can
        // replace the view's padding.
        view.setPadding(DensityUtils.dp2px(12f), DensityUtils.dp2px(12f), DensityUtils.dp2px(12f), DensityUtils.dp2px(12f))
    }

    // Label the wheel listeners write into, or null when no date label is active.
    private var vCurrView: TextView? = null
    // Year currently shown on the year wheel, shared by the wheel listeners and createYear.
    private var year = 0
    private var yearData: MutableList<String>? = null
    private var monthData: MutableList<String>? = null
    private var dayData: MutableList<String>? = null

    private fun initPickerView()
    {
        // vDateStart is the default target, so wheel moves before any tap change the start label.
        vCurrView = vDateStart
        year = DateUtils.getCurYear()
        // month and day are locals captured and updated by the wheel listeners below.
        var month = DateUtils.getCurMonth()
        var day = DateUtils.getCurDay()
        vDateStart.text = "$year-$month-$day"

        // Rebuilds the day wheel for the chosen year and month, keeping the day within that month.
        fun refreshDays()
        {
            val maxDay = DateUtils.getMonthDays(year, month)
            if (day > maxDay)
            {
                // Clamps the day to the new month's length, so a day of 31 becomes 30 when the
                // month switches to one with 30 days, and the day wheel reselects 30.
                day = maxDay
            }
            dayData = (1..maxDay).map { it.toString() }.toMutableList()
            vDay.setData(dayData)
            vDay.setSelected(day.toString())
        }

        vYear.setData(createYear())
        vYear.setSelected(year.toString())
        vYear.setOnSelectListener { text, position ->
            year = text.toInt()
            // Runs before the label update so the label shows the clamped day.
            refreshDays()
            if (vCurrView != null)
            {
                vCurrView?.text = "$text-$month-$day"
            }
        }
        vMouth.setData(createMonth())
        vMouth.setSelected(month.toString())
        vMouth.setOnSelectListener { text, position ->
            month = text.toInt()
            refreshDays()
            if (vCurrView != null)
            {
                vCurrView?.text = "$year-$text-$day"
            }
        }
        // Must follow the year and month wheel setup, because createDay reads their current items.
        vDay.setData(createDay())
        vDay.setSelected(day.toString())
        vDay.setOnSelectListener { text, position ->
            day = text.toInt()
            // Changing only the day cannot leave the month's range, so the day list is not
            // rebuilt.
            if (vCurrView != null)
            {
                vCurrView?.text = "$year-$month-$text"
            }
        }
    }

    private fun createYear(): List<String>?
    {
        yearData = ArrayList()
        yearData?.clear()
        // Gives 301 years, from 150 before to 150 after the current year.
        for (i in year - 150..year + 150)
        {
            yearData?.add(i.toString())
        }
        return yearData
    }

    private fun createMonth(): List<String>?
    {
        monthData = ArrayList()
        monthData?.clear()
        for (i in 1..12)
        {
            monthData?.add(i.toString())
        }
        return monthData
    }

    private fun createDay(): List<String>?
    {
        dayData = ArrayList()
        dayData?.clear()
        // The day count comes from the year and month currently shown on their wheels.
        val maxDay = DateUtils.getMonthDays(vYear.getCurrentItem().toInt(), vMouth.getCurrentItem().toInt())
        for (i in 1..maxDay)
        {
            dayData?.add(i.toString())
        }
        return dayData
    }

    // The presenter's view callbacks do no work on this screen, which makes no requests.
    override fun onError()
    {
    }

    override fun onComplete()
    {
    }

    override fun onSubsidyData(result: List<SubsidyEntity>?)
    {
    }

    override fun onSubsidyApplyData(result: String?)
    {
    }

    override fun onSubsidyInfoData(result: SubsidyEntity?)
    {
    }

    override fun onSubsidyProcessData(result: List<SubsidyProcessEntity>?)
    {
    }

    override fun onSubsidyExamineData(result: String?)
    {
    }

    override fun onSubsidyServiceCodeData(result: ServiceCodeEntity?)
    {
    }

    override fun onSubsidyUpdateData(result: String?)
    {
    }

    override fun onSubsidyCancelData(result: String?)
    {
    }
}
