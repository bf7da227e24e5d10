/*
 * Binds each OrderEntity row into the item_order_service layout, filling the person, date, finish,
 * leak and attachment sections according to the row's status fields. One pressure-test detail, set
 * through notifyPressureInfo and held in detModel, drives the pressure section of every row rather
 * than a value per row. The pressure-info and diagram adapters are created lazily once and shared
 * by all rows, then cleared and refilled on each bind. Leak attachments go to a three-column grid
 * whose image taps open ImageActivity with every attachment URL.
 */
package com.briverel.my.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.base.base.adapter.manager.ExpandGridLayoutManager
import com.briverel.base.utils.BaseUtils
import com.briverel.my.R
import com.briverel.my.entity.OrderEntity

import briverel.common.model.AttachModel
import briverel.common.model.PipingPicModel
import briverel.common.model.PressureTestDetailModel
import briverel.common.ui.activity.ImageActivity
import briverel.common.ui.adapter.PipPicAdapter
import briverel.common.ui.adapter.PressureTestInfoAdapter
import briverel.common.utils.StringUtils
import briverel.common.widget.item.CommonSelectedLayout
import briverel.common.widget.recyclerview.SuperRecyclerView

/**
 * mContext is passed to the child adapters and grid managers, and it is cast to Activity when the
 * image viewer is opened.
 */
class OrderServiceAdapter(private val mContext: AbsActivity, private val itemClick: (OrderEntity) -> Unit) :
    BaseAdapter<OrderEntity>() {

    /**
     * Shared by all rows: when it is null, bindData hides the pressure views in every row.
     */
    private var detModel: PressureTestDetailModel? = null

    /**
     * Swaps the shared detail and calls notifyChanged, so rows already shown re-run bindData and
     * pick up the new pressure state.
     */
    fun notifyPressureInfo(model: PressureTestDetailModel?) {
        detModel = model
        notifyChanged()
    }

    /**
     * Every view type uses the same layout, so all of the section views below exist in each row.
     */
    override fun inflaterItemLayout(viewType: Int): Int {
        return R.layout.item_order_service
    }

    /**
     * Built on first access and reused by every row that shows pressure data, so each bind clears
     * it before loading detModel.
     */
    private val mPressureTestInfoAdapter by lazy {
        PressureTestInfoAdapter()
    }

    /**
     * Shared across rows like the info adapter, with an empty click callback, so taps on pressure
     * pictures do nothing here.
     */
    private val mSytpUploadAdapter by lazy {
        DiagramInfoAdapter(mContext, false) {

        }
    }

    /**
     * Labels are read at indices 0 to 4 below, so the resource array needs at least five entries
     * or binding throws ArrayIndexOutOfBoundsException.
     */
    private val pressurePic: Array<String> by lazy {
        BaseUtils.getStringArray(R.array.pressurePic)
    }

    /**
     * Does nothing for a null holder. The pressure section is driven by detModel, while the other
     * sections are driven by the row's model.
     */
    @SuppressLint("SetTextI18n")
    override fun bindData(holder: BaseViewHolder?, position: Int, model: OrderEntity?) {
        holder?.let { holders ->
            val vNameTitle = holders.getView(R.id.vNameTitle) as TextView
            val vName = holders.getView(R.id.vName) as TextView

            val vPhoneTitle = holders.getView(R.id.vPhoneTitle) as TextView
            val vPhone = holders.getView(R.id.vPhone) as TextView

            val vDateTitle = holders.getView(R.id.vDateTitle) as TextView
            val vDate = holders.getView(R.id.vDate) as TextView

            val vFinishContent = holders.getView(R.id.vFinishContent) as LinearLayout
            val vFinishTime = holders.getView(R.id.vFinishTime) as CommonSelectedLayout
            val vRemark = holders.getView(R.id.vRemark) as TextView

            val vLeakContent = holders.getView(R.id.vLeakContent) as LinearLayout
            val vLeakTitle = holders.getView(R.id.vLeakTitle) as CommonSelectedLayout
            val vLeakRecycler = holders.getView(R.id.vLeakRecycler) as SuperRecyclerView
            val vLeakRemark = holders.getView(R.id.vLeakRemark) as TextView
            val vLeakEmpty = holders.getView(R.id.vLeakEmpty) as ImageView

            val vItemEmptyContent = holders.getView(R.id.vItemEmptyContent) as LinearLayout
            val vAttachTitle = holders.getView(R.id.vAttachTitle) as TextView
            val vAttachRecycler = holders.getView(R.id.vAttachRecycler) as RecyclerView
            val vAttachVideo = holders.getView(R.id.vAttachVideo) as RecyclerView
            val vRvPressurePic = holders.getView(R.id.vRvPressurePic) as SuperRecyclerView
            val vRvPressureInfo = holders.getView(R.id.vRvPressureInfo) as RecyclerView
            val vTvTitle = holders.getView(R.id.vTvTitle) as TextView

            // -1 is passed to the three pressure views in every no-data branch, and 1 only where
            // data is loaded.
            if (detModel == null) {
                BaseUtils.setVisible(vRvPressurePic, -1)
                BaseUtils.setVisible(vRvPressureInfo, -1)
                BaseUtils.setVisible(vTvTitle, -1)
            } else {
                // A detail that reports no test data is treated the same as a missing one.
                if (null != detModel && detModel!!.showNoPressureTestData()) {
                    BaseUtils.setVisible(vRvPressureInfo, -1)
                    BaseUtils.setVisible(vRvPressurePic, -1)
                    BaseUtils.setVisible(vTvTitle, -1)
                } else {
                    BaseUtils.setVisible(vRvPressurePic, 1)
                    BaseUtils.setVisible(vRvPressureInfo, 1)
                    BaseUtils.setVisible(vTvTitle, 1)
                    // Every bind re-registers the shared diagram adapter and clears both shared
                    // adapters before refilling them, so each row reflects the current detModel.
                    vRvPressureInfo.adapter = mPressureTestInfoAdapter
                    vRvPressurePic.clear()
                    vRvPressurePic.addAdapter(mSytpUploadAdapter)
                    vRvPressurePic.setAdapter()
                    mPressureTestInfoAdapter.clear()
                    mPressureTestInfoAdapter.notifyItem(detModel)
                    mSytpUploadAdapter.clear()
                    // Four-column grid for the pressure pictures.
                    vRvPressurePic.layoutManager = ExpandGridLayoutManager(mContext, 4)
                    // Only orderServiceType "1" gets the test-picture title, and any other value,
                    // including null, gets the gauge title.
                    if (model?.orderServiceType == "1") {
                        vTvTitle.text = "试压图片"
                    } else {
                        vTvTitle.text = "压力表及分水器"
                    }

                    // An isIntelligentTest value of 1 selects the intelligent image set. Any
                    // other value, including null, falls back to the manual set.
                    val intelligentPressureImage = if (detModel?.isIntelligentTest == 1) {
                        detModel?.intelligentPressureImage
                    } else {
                        detModel?.manualPressureImage
                    }
                    // If the chosen image set is null, the picture grid is left with the cleared
                    // adapter and no items from this bind.
                    intelligentPressureImage?.let {
                        // Takes the first picture of each group, labelled from the pressurePic array
                        val data = mutableListOf<AttachModel>().apply {
                            it.pipeImage?.let { data ->
                                if (data.isNotEmpty()) {
                                    add(data[0].apply {
                                        remark = pressurePic[1]
                                    })
                                }
                            }
                            it.startPressureImage?.let { data ->
                                if (data.isNotEmpty()) {
                                    add(data[0].apply {
                                        remark = pressurePic[2]
                                    })
                                }
                            }
                            it.startTestImage?.let { data ->
                                if (data.isNotEmpty()) {
                                    add(data[0].apply {
                                        remark = pressurePic[3]
                                    })
                                }
                            }
                            it.deviceImage?.let { data ->
                                if (data.isNotEmpty()) {
                                    add(data[0].apply {
                                        remark = pressurePic[0]
                                    })
                                }
                            }
                            it.endTestImage?.let { data ->
                                if (data.isNotEmpty()) {
                                    add(data[0].apply {
                                        remark = pressurePic[4]
                                    })
                                }
                            }
                        }.map { m ->
                            m.apply { this.name = "" }
                        }
                        // Every item reaches the grid with its name set to an empty string and its
                        // remark set to its label.
                        vRvPressurePic.setAdapter(mSytpUploadAdapter, data)
                    }
                }
            }

            model?.let { orderInfoModel ->
                vNameTitle.text = "试压员:"
                // Both optional sections start hidden on each bind, so a recycled row never keeps
                // one shown from its previous order, and only the matching status branch shows one
                // again.
                vFinishContent.visibility = View.GONE
                vLeakContent.visibility = View.GONE
                vName.text = orderInfoModel.servicePersonName
                vPhone.text = orderInfoModel.servicePersonPhone

                // For status "3", a present visitServiceTime is shown as the visit time, and
                // otherwise orderServiceTime is shown as the appointment time.
                if (orderInfoModel.statusIcon == "3") {
                    if (StringUtils.isValue(orderInfoModel.visitServiceTime)) {
                        vDateTitle.text = "上门时间:"
                        vDate.text = orderInfoModel.visitServiceTime
                    } else {
                        vDateTitle.text = "预约时间:"
                        vDate.text = orderInfoModel.orderServiceTime
                    }
                } else if (orderInfoModel.statusIcon == "6") {
                    // Status "6" always shows finishTime and opens the finish section with its
                    // situation and remark.
                    vDateTitle.text = "完成时间:"
                    vDate.text = orderInfoModel.finishTime
                    //  判断是否接单，已经接单就显示师傅的信息 以服务人信息展示，未接单展示业主
                    if (StringUtils.isValue(orderInfoModel.receiptTime)) {
                        vNameTitle.text = "试压员:"
                        vName.text = orderInfoModel.servicePersonName
                        vPhone.text = orderInfoModel.servicePersonPhone
                    } else {
                        vNameTitle.text = "业主姓名:"
                        vName.text = orderInfoModel.customerName
                        vPhone.text = orderInfoModel.customerPhone
                        vDate.text = orderInfoModel.finishTime
                    }
                    // Shown only for status "6", after the person fields have been chosen.
                    vFinishContent.visibility = View.VISIBLE
                    vFinishTime.setRightTextContent(orderInfoModel.finishSituation)
                    vRemark.text = orderInfoModel.finishRemark;
                } else {
                    // Every other status shows finishTime, and only status "5" adds the leak
                    // section.
                    vDateTitle.text = "完成时间:"
                    vDate.text = orderInfoModel.finishTime
                    if (orderInfoModel.statusIcon == "5") { //渗漏
                        vLeakContent.visibility = View.VISIBLE
                        val leakAttach = orderInfoModel.leakAttach
                        // Null or empty leak attachments show the empty image instead of the grid.
                        if (leakAttach.isNullOrEmpty()) {
                            vLeakEmpty.visibility = View.VISIBLE
                            vLeakRecycler.visibility = View.GONE
                        } else {
                            vLeakEmpty.visibility = View.GONE
                            vLeakRecycler.visibility = View.VISIBLE
                            getAttachData(vLeakRecycler, leakAttach)
                        }
                        vLeakRemark.text = orderInfoModel.finishRemark
                    } else {
                        vLeakContent.visibility = View.GONE
                    }
                }

                // isAttachs "1" hides all four attachment views. Otherwise vItemEmptyContent shows
                // only when receiptTime is non-empty, and vAttachVideo keeps whatever visibility
                // it had.
                if (orderInfoModel.isAttachs == "1") {
                    vItemEmptyContent.visibility = View.GONE
                    vAttachTitle.visibility = View.GONE
                    vAttachRecycler.visibility = View.GONE
                    vAttachVideo.visibility = View.GONE
                } else {
                    if (StringUtils.isEmpty(orderInfoModel.receiptTime)) { //未接单不显示
                        vItemEmptyContent.visibility = View.GONE
                        vAttachTitle.visibility = View.GONE
                        vAttachRecycler.visibility = View.GONE
                    } else {
                        vItemEmptyContent.visibility = View.VISIBLE
                        vAttachTitle.visibility = View.GONE
                        vAttachRecycler.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Each call installs a new three-column grid and a new AttachAdapter for the given list. Only
     * click type 2 opens ImageActivity, which gets every URL from the same list and starts at the
     * tapped position, so grid positions and URL indices line up.
     */
    private fun getAttachData(recyclerView: RecyclerView, data: List<AttachModel>?) {
        recyclerView.layoutManager = ExpandGridLayoutManager(recyclerView.context, 3)
        val adapter = AttachAdapter(mContext, 0, false) { type, _, pos, view ->
            // Only click type 2 opens the image viewer
            if (type == 2) {
                ImageActivity.startImageActivity(
                    mContext as Activity,
                    view,
                    getAttachData(data),
                    pos
                )
            }
        }
        recyclerView.adapter = adapter
        adapter.notifyWithClear(data)
    }

    /**
     * Keeps list order and turns each url into text with toString, so a null url becomes the text
     * "null". A null list gives an empty list.
     */
    private fun getAttachData(data: List<AttachModel>?): List<String> {
        return arrayListOf<String>().apply {
            data?.let {
                it.forEach { item ->
                    add(item.url.toString())
                }
            }
        }
    }

    /**
     * A single PipingPicModel whose typeName is set once, on first access.
     */
    private val mVideoModel by lazy {
        PipingPicModel().apply { typeName = "视频说明" }
    }

    /**
     * Two separate lazily built PipPicAdapter instances are kept, and only this one is constructed
     * with the true flag.
     */
    private val mPipVideoAdapter by lazy {
        PipPicAdapter(mContext, true)
    }

    private val mPipPicAdapter by lazy {
        PipPicAdapter(mContext)
    }

    /**
     * Keeps only pipingPics groups whose pics are non-null and non-empty, hands them to the shared
     * mPipPicAdapter and attaches that adapter to the given recycler. A null model passes null to
     * setDatas.
     */
    private fun showAttachData(
        recyclerView: RecyclerView,
        model: OrderEntity?,
        orderServiceType: String?
    ) {
        val data = model?.pipingPics?.filter {
            !it.pics.isNullOrEmpty()
        }

        mPipPicAdapter.setDatas(data)
        recyclerView.adapter = mPipPicAdapter


    }

    /**
     * Pads the list with placeholder items up to the next multiple of 4.
     */
    private fun addAttachTail(data: ArrayList<AttachModel>? = null) {
        // Null or empty lists are left untouched. For example, with six items, 6 % 4 = 2, so two
        // AttachModel("-2") items are appended, giving eight.
        if (!(data == null || data.size == 0)) {
            for (i in 0 until 4 - data.size % 4) {
                data.add(AttachModel("-2"))
            }
        }
    }

    /**
     * Row clicks are not handled in this adapter.
     */
    override fun onItemClickListener(itemView: View?, pos: Int, model: OrderEntity?) {}
}
