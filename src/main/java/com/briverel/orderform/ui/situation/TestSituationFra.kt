/*
 * Shows one order's pressure-test situation. Once the lazy fragment loads, it asks the presenter
 * for three data sets using the id from the host activity's intent, and three callbacks fill their
 * own parts of the screen. getInfo fills finish status, staff, visit times, the VR and video
 * sections and the no-data placeholder. getPressureTestDetail fills the test info and its
 * captioned photos, and getServiceReportDetail fills service photos, tamper codes, floor tabs and
 * the other picture groups. The section adapters are lazy fields stacked into a few recycler lists
 * in initView and initServicePic, which must run before any callback, and an RxBus event with code
 * 15 reruns all three requests.
 */
package com.briverel.orderform.ui.situation

import android.app.Activity
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.prisavel.base.widget.shape.view.ShapeTextView
import com.briverel.base.base.fragment.LazyFragment
import com.briverel.base.rxbus.RxBus
import com.briverel.base.utils.BaseUtils
import com.briverel.orderform.R
import com.briverel.orderform.adapter.DetailNoDataAdapter
import com.briverel.orderform.adapter.ImageAdapter
import com.briverel.orderform.adapter.LsImageAdapter
import com.briverel.orderform.adapter.TitleAdapter
import com.briverel.orderform.adapter.TitleEditAdapter
import com.briverel.orderform.model.TestSituationModel
import com.briverel.orderform.ui.detail.WorkOrderDetailAct
import com.briverel.orderform.ui.situation.presenter.ITestSituation
import com.briverel.orderform.ui.situation.presenter.TestSituationPresenter
import kotlinx.android.synthetic.main.fra_test_situation.*
import briverel.common.helper.router.RouterHelper
import briverel.common.kotlin.gone
import briverel.common.kotlin.visible
import briverel.common.model.AppFloorPicModel
import briverel.common.model.AttachModel
import briverel.common.model.DictModel
import briverel.common.model.PressureTestDetailModel
import briverel.common.model.ServicePictureDetailModel
import briverel.common.ui.adapter.DividerOldAdapter
import briverel.common.ui.adapter.OptionItemAdapter
import briverel.common.ui.adapter.PipPicAdapter
import briverel.common.ui.adapter.PressureTestInfoAdapter
import briverel.common.ui.adapter.VRAdapter
import briverel.common.widget.common.FwCodeTextView

/**
 * 试压情况fra
 * type 1：从工单详情（WorkOrderDetailAct）进入，否则为 0
 */
class TestSituationFra : LazyFragment<TestSituationPresenter>(), ITestSituation {

    /**
     * Is 1 when hosted by WorkOrderDetailAct and 0 otherwise; getInfo picks its time-row branch by
     * this, and only the 0 branch unhides the edit buttons and the placeholder.
     */
    private val type by lazy { if (mContext is WorkOrderDetailAct) 1 else 0 }

    /**
     * Read once from the host intent's "id" extra; a missing extra gives an empty string, which is
     * still passed to all three presenter calls and to the edit routes.
     */
    private val id by lazy { mContext.intent.getStringExtra("id") ?: "" }

    /**
     * Placeholder row shown when getInfo reports no attachments; its serviceType and isHide are
     * set later from the model.
     */
    private val mNoDataAdapter by lazy { DetailNoDataAdapter(mContext, 0, id) }

    private val mPressureTestInfoAdapter by lazy { PressureTestInfoAdapter() }

    /**
     * Title over the pressure-test photos; getPressureTestDetail replaces its text depending on
     * the order service type.
     */
    private val mSytpAdapter by lazy {
        TitleAdapter("试压图片", false).apply {
            notifyTitleSpaceVisibility(true)
        }
    }

    /**
     * Holds all pressure-test photos and is cleared and refilled on every getPressureTestDetail
     * call.
     */
    private val mSytpUploadAdapter by lazy { ImageAdapter(mRvTest) }

    /**
     * Its edit action is wired in initView to open the service picture route for this id.
     */
    private val mTitleEditAdapter by lazy {
        TitleEditAdapter("服务图片").apply { notifyTitleSpaceVisibility(true) }
    }

    private val mPipPicAdapter by lazy { PipPicAdapter(mContext) }

    private val mVideoAdapter by lazy {
        TitleAdapter("施工图片和视频").apply { notifyTitleSpaceVisibility(true) }
    }


    /**
     * Holds the videos and construction pictures listed under mVideoAdapter; it is built with true
     * as the third argument, while the other photo lists pass false.
     */
    private val mVideoUploadAdapter by lazy { ImageAdapter(mRvTest, mContext, true) }


    private val mLsImageAdapter by lazy { LsImageAdapter(mRvLs) }

    /**
     * Its edit handler is set only in getInfo, because that route also needs the model's orderNum.
     */
    private val mVRTitleEditAdapter by lazy {
        TitleEditAdapter("VR内容").apply { notifyTitleSpaceVisibility(true) }
    }

    /**
     * The cast requires the host to be an Activity; mTabAdapter below has the same requirement.
     */
    private val mVRAdapter by lazy { VRAdapter(mContext as Activity) }

    /**
     * Order service type from the latest getInfo, kept at 1 when the model gives null, and handed
     * to the no-data placeholder.
     */
    private var serviceType = 1

    /**
     * Captions for the first image of each pressure-test group, looked up by index in
     * getPressureTestDetail; the index order differs from the order in which the groups are
     * appended.
     */
    private val pressurePic by lazy {
        arrayOf("仪表照片", "管道照片", "启动试压（含细节）", "启动试验过程中", "达到强度 稳压")
    }

    private val mVRPicAdapter by lazy { ImageAdapter(mRvTest) }

    private val mJmzTitleAdapter by lazy {
        TitleAdapter("服务照片").apply { notifyTitleSpaceVisibility(true) }
    }
    private val mJmzAdapter by lazy { ImageAdapter(mRvTest, mContext, false) }

    private val mFwzfcmTitleAdapter by lazy {
        TitleAdapter("防伪防串码").apply { notifyTitleSpaceVisibility(true) }
    }

    /**
     * Holds the spec photo and tamper-code photo built from the first tamper entry.
     */
    private val mFwzFcmAdapter by lazy { ImageAdapter(mRvTest, mContext, false) }
    /**
     * Holds only the single pipe tamper picture, shown in its own list below a divider.
     */
    private val mPipTamperAdapter by lazy { ImageAdapter(mRvTest, mContext, false) }


    private val mLcTitleAdapter by lazy {
        TitleAdapter("电梯图片").apply { notifyTitleSpaceVisibility(true) }
    }

    private val mLcAdapter by lazy { ImageAdapter(mRvTest, mContext, false) }


    private val mPptgzTitleAdapter by lazy {
        TitleAdapter("铭牌图片").apply { notifyTitleSpaceVisibility(true) }
    }


    private val mPptgzAdapter by lazy { ImageAdapter(mRvTest, mContext, false) }


    private val mTabAdapter by lazy {
        OptionItemAdapter(mContext as Activity, 1, 2)
    }

    /**
     * Fetches everything the first time the lazy fragment loads.
     */
    override fun lazyLoad() {
        request()
    }

    override fun getPresenter(): TestSituationPresenter {
        return TestSituationPresenter().attachView(this)
    }

    override fun getLayoutId(): Int {
        return R.layout.fra_test_situation
    }

    override fun initView(savedInstanceState: Bundle?) {
        // The leak or backfill picture list is a separate recycler, so it is set up on its own.
        mRvLs.addAdapter(mLsImageAdapter)
        mRvLs.setAdapter()
        mServicePersonPhone.callPhone(mContext, false)

        // Sections of the main list are registered here and setAdapter is called only after all of
        // them are added; later callbacks just show, hide or refill these adapters.
        mRvTest.addAdapter(mPressureTestInfoAdapter)
        mRvTest.addAdapter(mSytpAdapter)
        mRvTest.addAdapter(mSytpUploadAdapter)
        mRvTest.addAdapter(mNoDataAdapter)
        mRvTest.addAdapter(mTitleEditAdapter)
        mTitleEditAdapter.setOnEdit { RouterHelper.buildPipServicePicture(mContext, id) }
        mRvTest.setAdapter()

        initServicePic()

        setUiLoadLayout()
        setRxBus()

    }

    /**
     * Three independent requests, all keyed by the same id; each reply lands in its own callback,
     * so none of them can rely on another having run first.
     */
    override fun request() {
        mPresenter.getInfo(type, id)
        mPresenter.getPressureTestDetail(id)
        mPresenter.getServiceReportDetail(id)
    }


    override fun getInfo(model: TestSituationModel) {
        mVRTitleEditAdapter.setOnEdit {
            RouterHelper.buildVRMake(mContext, id, model.orderNum)
        }


        // Example: a null orderServiceType keeps 1, while 3 gives 3.
        serviceType = if (model.orderServiceType != null) model.orderServiceType!! else 1
        /*完成情况*/
        if (model.statusIcon == 6 && model.statusDetail != 2) {
            // The finish card is shown only for statusIcon 6 with statusDetail other than 2;
            // setVisible gets 1 in that branch and -1 otherwise.
            BaseUtils.setVisible(mCvFinishSituation, 1)
            mFinishSituation.setContent(model.finishSituation)
            mFinishRemark.setContent(model.finishRemark)
        } else {
            BaseUtils.setVisible(mCvFinishSituation, -1)
        }
        // For orderFinishStatus 8, 5 or 6 the extra picture card is shown with a title chosen per
        // value, e.g. 5 gives "管道回填图片"; any other value, null included, hides the card.
        when (model.orderFinishStatus) {
            8, 5, 6 -> {
                BaseUtils.setVisible(mCvLs, 1)
                when (model.orderFinishStatus) {
                    8 -> {
                        vTvTitle.text = "漏水照片"
                    }
                    5 -> {
                        vTvTitle.text = "管道回填图片"
                    }
                    6 -> {
                        vTvTitle.text = "混装图片"
                    }
                }
                mLsImageAdapter.notifyData(model.leakAttach)
                // The card's remark shows finishRemark, the same text used by the finish card.
                mOtherRemark.setContent(model.finishRemark)
            }
            else -> {
                BaseUtils.setVisible(mCvLs, -1)
            }
        }

        /*服务人员*/
        model.servicePersonName?.apply {
            // A null name or phone leaves the row's earlier text unchanged.
            mServicePersonName.setContent(this)
        }
        model.servicePersonPhone?.apply {
            mServicePersonPhone.setContent(this)
        }

        /*vr有内容或者拍照记录有值,展示*/
        val vrAttachs = model.vrAttachs?.filter { !it.url.isNullOrEmpty() }
        // The VR section appears when there is a vrUrl or at least one attachment with a non-empty
        // url. Example: an empty vrUrl and one attachment with a url show the title, hide the VR
        // item and list that one picture.
        if (model.vrUrl.isNullOrEmpty() && vrAttachs.isNullOrEmpty()) {
            mVRTitleEditAdapter.hide()
            mVRAdapter.hideItem()
            mVRPicAdapter.notifyClear()
        } else {
            mVRTitleEditAdapter.show()
            if (model.vrUrl.isNullOrEmpty()) {
                mVRAdapter.hideItem()
            } else {
                mVRAdapter.showItem()
            }
            mVRAdapter.setVRUrl(model.vrUrl)

            if (vrAttachs.isNullOrEmpty()) {
                mVRPicAdapter.notifyClear()
            } else {
                // Each attachment's name is copied into remark, the field this fragment fills for
                // captions in every picture list.
                vrAttachs.forEach { it.remark = it.name }
                mVRPicAdapter.clear()
                mVRPicAdapter.notifyItems(vrAttachs)
            }
        }

        /*预约时间*/
        val statusIcon: Int? = model.statusIcon
        // Both branches treat statusIcon 3, 4 and 5 to 7 alike, except that with type 0, status 3
        // and a visit time the service and VR edit buttons and the placeholder are unhidden; any
        // other status leaves the time rows as they are.
        when (type) {
            1 -> {
                when (statusIcon) {
                    3 -> {
                        //有上门服务时间就显示上门服务时间
                        val visitServiceTime: String? = model.visitServiceTime
                        // Example: an empty visitServiceTime switches the row title to "预约时间" and
                        // shows orderServiceTime instead.
                        if (!visitServiceTime.isNullOrEmpty()) {
                            mVisitServiceTime.setTitle("上门时间")
                            model.visitServiceTime?.apply {
                                mVisitServiceTime.setContent(this)
                            }
                        } else {
                            //没有上门服务时间就显示预约时间
                            mVisitServiceTime.setTitle("预约时间")
                            model.orderServiceTime?.apply {
                                mVisitServiceTime.setContent(this)
                            }
                        }
                    }
                    4 -> {
                        mVisitServiceTime.setTitle("上门时间")
                        model.visitServiceTime?.apply {
                            mVisitServiceTime.setContent(this)
                        }
                        if (!model.submitExamineTime.isNullOrEmpty()) {
                            mSubmitExamineTime.setContent(model.submitExamineTime)
                            BaseUtils.setVisible(mSubmitExamineTime, 1)
                        } else {
                            BaseUtils.setVisible(mSubmitExamineTime, -1)
                        }
                    }
                    5, 6, 7 -> {
                        mVisitServiceTime.setTitle("上门时间")
                        model.visitServiceTime?.apply {
                            mVisitServiceTime.setContent(this)
                        }
                        // For statuses 5 to 7 the second row is retitled for finishTime and hidden
                        // when that value is empty.
                        mSubmitExamineTime.setTitle("完成时间")
                        if (!model.finishTime.isNullOrEmpty()) {
                            mSubmitExamineTime.setContent(model.finishTime)
                            BaseUtils.setVisible(mSubmitExamineTime, 1)
                        } else {
                            BaseUtils.setVisible(mSubmitExamineTime, -1)
                        }

                    }
                }
            }
            else -> {
                when (statusIcon) {
                    3 -> {
                        //有上门服务时间就显示上门服务时间
                        val visitServiceTime: String? = model.visitServiceTime
                        if (!visitServiceTime.isNullOrEmpty()) {
                            mVisitServiceTime.setTitle("上门时间")
                            model.visitServiceTime?.apply {
                                mVisitServiceTime.setContent(this)
                            }
                            mTitleEditAdapter.isHideEdit = false
                            // Each flag change is followed by notifyDataSetChanged, so the rows
                            // are rebound with the new visibility.
                            mTitleEditAdapter.notifyDataSetChanged()
                            mVRTitleEditAdapter.isHideEdit = false
                            mVRTitleEditAdapter.notifyDataSetChanged()
                            mNoDataAdapter.isHide = false
                            mNoDataAdapter.notifyDataSetChanged()
                        } else {
                            //没有上门服务时间就显示预约时间
                            mVisitServiceTime.setTitle("预约时间")
                            model.orderServiceTime?.apply {
                                mVisitServiceTime.setContent(this)
                            }
                        }
                    }
                    4 -> {
                        mVisitServiceTime.setTitle("上门时间")
                        model.visitServiceTime?.apply {
                            mVisitServiceTime.setContent(this)
                        }
                        if (!model.submitExamineTime.isNullOrEmpty()) {
                            mSubmitExamineTime.setContent(model.submitExamineTime)
                            BaseUtils.setVisible(mSubmitExamineTime, 1)
                        } else {
                            BaseUtils.setVisible(mSubmitExamineTime, -1)
                        }
                    }
                    5, 6, 7 -> {
                        mVisitServiceTime.setTitle("上门时间")
                        model.visitServiceTime?.apply {
                            mVisitServiceTime.setContent(this)
                        }
                        mSubmitExamineTime.setTitle("完成时间")
                        if (!model.finishTime.isNullOrEmpty()) {
                            mSubmitExamineTime.setContent(model.finishTime)
                            BaseUtils.setVisible(mSubmitExamineTime, 1)
                        } else {
                            BaseUtils.setVisible(mSubmitExamineTime, -1)
                        }

                    }
                }
            }
        }


        // Hidden first, so the video title shows only when the attachments below hold a non-empty
        // video list.
        mVideoAdapter.hide()
        // showServicePic shows the photo sections for any value but 0, null included, while the
        // branch below needs exactly 1. So a null value shows those sections and also the no-data
        // placeholder.
        showServicePic(model.isAttachs)


        when {

            model.isAttachs == 1 -> {
                mNoDataAdapter.hide()
                mTitleEditAdapter.show()

                model.attachs?.apply {
                    video?.let {
                        if (it.isNotEmpty()) {
                            mVideoAdapter.show()
                            mVideoUploadAdapter.clear()
                            mVideoUploadAdapter.notifyItems(it)
                        }
                    }
                    // An empty list hides the title and empties the uploads; a null list leaves
                    // both as they were set above.
                    if (video?.isEmpty() == true) {
                        mVideoAdapter.hide()
                        mVideoUploadAdapter.clear()
                        mVideoUploadAdapter.notifyDataSetChanged()
                    }
                }


            }
            else -> {
                // serviceType is handed over before the placeholder is shown.
                mNoDataAdapter.serviceType = serviceType
                mNoDataAdapter.show()
                mTitleEditAdapter.hide()
            }
        }


    }

    override fun getPressureTestDetail(model: PressureTestDetailModel?) {

        // A model that reports no test data clears the info, the title and the photos. A null
        // model takes the else branch, passing null to the info adapter and leaving data null, so
        // the photo list ends up empty.
        if (model?.showNoPressureTestData() == true) {
            mPressureTestInfoAdapter.notifyClear()
            mSytpAdapter.hide()
            mSytpUploadAdapter.notifyClear()
        } else {
            mPressureTestInfoAdapter.clear()
            mPressureTestInfoAdapter.notifyItem(model)

            // A service type of 1 gives "试压图片" and any other value, null included, gives
            // "压力表及分水器".
            mSytpAdapter.notifyTitle(if (model?.orderServiceType == 1) "试压图片" else "压力表及分水器")
            mSytpAdapter.show()

            // isIntelligentTest equal to 1 picks the intelligent image set and anything else picks
            // the manual one; a null model yields null data.
            val isWisdom = model?.isIntelligentTest == 1
            val data = when {
                model != null && isWisdom -> {
                    model.intelligentPressureImage
                }

                else -> {
                    model?.manualPressureImage
                }
            }
            // Groups are appended as pipe, start pressure, start test, device and end, and only
            // the first image of each is captioned, from pressurePic index 1, 2, 3, 0 and 4.
            // Example: pipeImage [a, b] and deviceImage [c] list a, b, c, with a "管道照片", b
            // uncaptioned and c "仪表照片".
            mSytpUploadAdapter.clear()
            if (data != null){
                data.pipeImage?.run {
                    if (this.isNotEmpty()){
                        this[0]?.remark = pressurePic[1]
                    }
                }
                mSytpUploadAdapter.addAll(data.pipeImage)
                data.startPressureImage?.run {
                    if (this.isNotEmpty()){
                        this[0]?.remark = pressurePic[2]
                    }

                }
                mSytpUploadAdapter.addAll(data.startPressureImage)
                data.startTestImage?.run {
                    if (this.isNotEmpty()){
                        this[0]?.remark = pressurePic[3]
                    }

                }
                mSytpUploadAdapter.addAll(data.startTestImage)
                data.deviceImage?.run {
                    if (this.isNotEmpty()){
                        this[0]?.remark = pressurePic[0]
                    }

                }
                mSytpUploadAdapter.addAll(data.deviceImage)
                data.endTestImage?.run {
                    if (this.isNotEmpty()){
                        this[0]?.remark = pressurePic[4]
                    }

                }
                mSytpUploadAdapter.addAll(data.endTestImage)
            }
            // A single refresh after all the groups are appended.
            mSytpUploadAdapter.notifyChanged()

        }
    }

    /**
     * vRvJmz stacks the service photos and then the tamper photos. vRvPipTamper holds a divider
     * and the pipe tamper picture, vRvTab holds the horizontal floor tabs and vRvPip the floor
     * pipe pictures. vRvTest2 stacks the video, elevator, VR and nameplate sections, and all of
     * these must exist before getInfo or getServiceReportDetail fill them.
     */
    private fun initServicePic() {
        vRvJmz.addAdapter(mJmzTitleAdapter)
        vRvJmz.addAdapter(mJmzAdapter)
        vRvJmz.addAdapter(mFwzfcmTitleAdapter)
        vRvJmz.addAdapter(mFwzFcmAdapter)
        vRvJmz.setAdapter()

        vRvPipTamper.addAdapter(DividerOldAdapter(R.dimen.dp_10))
        vRvPipTamper.addAdapter(mPipTamperAdapter)
        vRvPipTamper.setAdapter()

        vRvTab.layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
        vRvTab.adapter = mTabAdapter

        vRvPip.adapter = mPipPicAdapter

        vRvTest2.addAdapter(mVideoAdapter)
        vRvTest2.addAdapter(mVideoUploadAdapter)
        vRvTest2.addAdapter(mLcTitleAdapter)
        vRvTest2.addAdapter(mLcAdapter)
        vRvTest2.addAdapter(mVRTitleEditAdapter)
        vRvTest2.addAdapter(mVRAdapter)
        vRvTest2.addAdapter(mVRPicAdapter)
        vRvTest2.addAdapter(mPptgzTitleAdapter)
        vRvTest2.addAdapter(mPptgzAdapter)
        vRvTest2.setAdapter()
    }

    /**
     * The hide branch also hides vWidgetPipTamperStr, while the show branch leaves that row for
     * getServiceReportDetail to set.
     */
    private fun showServicePic(isAttachs: Int?) {
        if (isAttachs != 0) {
            vRvJmz.visible()
            vRvPip.visible()
            vRvTest2.visible()
            vWidgetTamperStr.visible()
            vRvPipTamper.visible()
            vWidgetWorkSiteName.visible()
            vRvTab.visible()
        } else {
            vRvJmz.gone()
            vRvPip.gone()
            vRvTest2.gone()
            vWidgetTamperStr.gone()
            vRvPipTamper.gone()
            vWidgetPipTamperStr.gone()
            vWidgetWorkSiteName.gone()
            vRvTab.gone()
        }

    }

    override fun getServiceReportDetail(model: ServicePictureDetailModel?) {
        // The scan click is bound even when the model is null, in which case tamperStr is passed
        // as null.
        vTvScan.setClick(mContext as AppCompatActivity, model?.tamperStr)

        // Door pictures are added without captions; material pictures are captioned "材料入场照" and
        // placed after them.
        if (!model?.doorPics.isNullOrEmpty() || !model?.materialPics.isNullOrEmpty()) {
            mJmzTitleAdapter.show()
            mJmzAdapter.clear()
            mJmzAdapter.addAll(model?.doorPics)
            model?.materialPics?.forEach {
                it.remark = "材料入场照"
            }
            mJmzAdapter.notifyItems(model?.materialPics)
        } else {
            mJmzTitleAdapter.hide()
            mJmzAdapter.notifyClear()
        }

        // Only the first tamper entry is used.
        if (!model?.appTamperPics.isNullOrEmpty()) {
            val fwzfcmPics = ArrayList<AttachModel>()
            val appTamperPic = model?.appTamperPics!![0]
            appTamperPic.allPic?.run {
                fwzfcmPics.add(this)
            }
            appTamperPic.tamperPic?.run {
                fwzfcmPics.add(this)
            }
            // Index 0 gets the first caption and the rest get the second; with both pictures
            // present, allPic becomes "管材类型规格照" and tamperPic "管材防伪防串码照片".
            if (fwzfcmPics.isEmpty()) {
                mFwzfcmTitleAdapter.hide()
                mFwzFcmAdapter.notifyClear()
            } else {
                mFwzfcmTitleAdapter.show()
                mFwzFcmAdapter.clear()
                fwzfcmPics.forEachIndexed { index, attachModel ->
                    if (index == 0) {
                        attachModel.remark = "管材类型规格照"
                    } else {
                        attachModel.remark = "管材防伪防串码照片"
                    }
                }
                mFwzFcmAdapter.notifyItems(fwzfcmPics)
            }

            /*管道防伪防窜码*/
            appTamperPic.run {
                // Looked up through requireView, so this needs the fragment's view to exist when
                // the reply arrives; an empty tamperStr shows "未填写".
                requireView().findViewById<TextView>(R.id.tamperStr).text = if (tamperStr.isNullOrEmpty()) "未填写" else tamperStr
                if (pipeTamperPic?.url.isNullOrEmpty()) {
                    mPipTamperAdapter.notifyClear()
                } else {
                    // A pipe tamper picture alone is enough to show the shared tamper title, even
                    // when fwzfcmPics was empty.
                    mFwzfcmTitleAdapter.show()
                    mPipTamperAdapter.clear()
                    pipeTamperPic?.remark = pipeTamperPic?.name
                    mPipTamperAdapter.notifyItem(pipeTamperPic)
                }
                // The pipe tamper row and its scan button are shown only when pipeTamperStr is
                // non-empty.
                if (pipeTamperStr.isNullOrEmpty()) {
                    requireView().findViewById<LinearLayout>(R.id.vWidgetPipTamperStr).gone()
                } else {
                    requireView().findViewById<LinearLayout>(R.id.vWidgetPipTamperStr).visible()
                    requireView().findViewById<TextView>(R.id.pipeTamperStr).text = pipeTamperStr
                    requireView().findViewById<FwCodeTextView>(R.id.vTvScan1).setClick(mContext as AppCompatActivity, pipeTamperStr)
                }
            }

        } else {
            // With no tamper entries, the title is hidden and both tamper lists are emptied; the
            // tamper text rows keep their earlier state.
            mFwzfcmTitleAdapter.hide()
            mFwzFcmAdapter.notifyClear()
            mPipTamperAdapter.notifyClear()
        }

        /*工地名称 */
        if (model?.workSiteName.isNullOrEmpty()) {
            // The work site name is shown only when present.
            requireView().findViewById<ShapeTextView>(R.id.workSiteName).gone()
        } else {
            requireView().findViewById<ShapeTextView>(R.id.workSiteName).visible()
            requireView().findViewById<ShapeTextView>(R.id.workSiteName).text = model?.workSiteName
        }


        /*楼层选项卡及楼层下的管道图片*/
        val wordSite = model?.workSite
        // workSite 2 or 3 shows tabs built from appFloorPics, each DictModel taking its name from
        // pipingName and its code from the floor id; any other value, including null, hides the
        // tabs.
        when (wordSite) {
            2, 3 -> {
                vRvTab.visible()
                mTabAdapter.clear()
                mTabAdapter.notifyItems(model?.appFloorPics?.map {
                    DictModel().apply {
                        name = it.pipingName
                        code = it.id
                    }
                })
                // The picked tab's code is the floor id, which selects that floor's pictures.
                model?.let { mTabAdapter.setItemClick(ServiceReportDetailCallback(it, this)) }

            }
            else -> {
                vRvTab.gone()
            }
        }
        // The first floor's pictures are shown and its tab selected whatever workSite is; an id
        // that does not parse as an Int makes the selection call with null.
        if (!model?.appFloorPics.isNullOrEmpty()) {
            val appFloorPicModel = model?.appFloorPics!![0]
            notifyFloorPics(appFloorPicModel)
            mTabAdapter.setSelected(appFloorPicModel.id?.toIntOrNull())
        }


        // Exit pictures keep their own captions; an empty or missing list hides the title.
        if (model?.exitPics.isNullOrEmpty()) {
            mLcAdapter.notifyClear()
            mLcTitleAdapter.hide()
        } else {
            mLcTitleAdapter.show()
            mLcAdapter.clear()
            mLcAdapter.notifyItems(model?.exitPics)
        }

        if (model?.brandPicList.isNullOrEmpty()) {
            mPptgzAdapter.notifyClear()
            mPptgzTitleAdapter.hide()
        } else {
            mPptgzTitleAdapter.show()
            // Brand picture names are copied into remark as their captions.
            model?.brandPicList?.forEach { it.remark = it.name }
            mPptgzAdapter.clear()
            mPptgzAdapter.notifyItems(model?.brandPicList)
        }


    }


    /**
     * Drops null pictures inside each piping entry, replacing each pics list, then drops null
     * entries and refills the adapter; a null argument leaves the list unchanged.
     */
    fun notifyFloorPics(appFloorPicModel: AppFloorPicModel?) {
        appFloorPicModel?.apply {
            piPingPics?.forEach {
                it?.pics = it?.pics?.filterNotNull()?.toMutableList()
            }
            mPipPicAdapter.clear()
            mPipPicAdapter.notifyItems(piPingPics?.filterNotNull())
        }

    }


    /**
     * The base fragment's header and status views are turned off here.
     */
    override fun isUseHeader(): Boolean {
        return false
    }

    override fun isUseStatus(): Boolean {
        return false
    }

    /**
     * These error and completion callbacks explicitly use ITestSituation's implementations.
     */
    override fun OnFailed(code: Int) {
        super<ITestSituation>.OnFailed(code)
    }

    override fun onError() {
        super<ITestSituation>.onError()
    }

    override fun onCompleted() {
        super<ITestSituation>.onCompleted()
    }

    private fun setRxBus() {
        // Registered for this fragment under code 15; each event reruns request(), refreshing
        // every section at once.
        RxBus.instance().registerRxBus(this, 15) {
            request()
        }
    }
}
