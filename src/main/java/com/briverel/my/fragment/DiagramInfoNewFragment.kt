/*
 * Builds an image detail page as a stack of sub-adapters in one vertical recycler view, with
 * `type` choosing which adapters are stacked. Callers pass pipe pictures and a model through
 * setData and an id through setId. If an id is present, lazyLoad asks the presenter for VR details
 * and, for types 1 and 4, for pressure-test details. The presenter callbacks getVrDetail and
 * getPressureTestDetail then fill the VR and single adapters and show or hide their title rows.
 * Every attachment list goes through getSubAttachData, which stamps a name on each item and pads
 * the list before it reaches an adapter.
 */
package com.briverel.my.fragment

import android.os.Bundle

import com.briverel.base.base.fragment.LazyFragment
import com.briverel.my.R
import com.briverel.my.adapter.DiagramInfoAdapter
import com.briverel.my.entity.DiagramEntity
import com.briverel.my.entity.OrderEntity
import com.briverel.my.presenter.DiagramPresenter
import com.briverel.my.view.IDiagramView

import com.prisavel.base.utils.BaseUtils

import kotlinx.android.synthetic.main.fragment_diagram_info.*

import briverel.common.model.AttachModel
import briverel.common.model.PipingPicModel
import briverel.common.model.PressureTestDetailModel
import briverel.common.model.VRMakeXModel
import briverel.common.ui.adapter.CustomerTitleAdapter
import briverel.common.ui.adapter.PipPicAdapter
import briverel.common.ui.adapter.VRAdapter

/**
 * @describe(图片详情)
 */
class DiagramInfoNewFragment : LazyFragment<DiagramPresenter>(), IDiagramView {
    override fun getPresenter(): DiagramPresenter {
        return DiagramPresenter().attachView(this)
    }

    private var pipingPics: List<PipingPicModel>? = null
    private var model: PipingPicModel? = null
    /**
     * Set only through setId; while it is null or empty, request sends nothing and initView skips
     * setUiLoadLayout.
     */
    var id_2:String?=null
        private set
    /**
     * initView reads these stored values, so this must be called before the fragment's view is
     * created.
     */
    fun setData(
        pipingPics: List<PipingPicModel>? = null,
        model: PipingPicModel? = null
    ) {
        this.pipingPics = pipingPics
        this.model = model
    }

    fun setId(id: String?) {
        id_2=id
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_diagram_info
    }

    override fun isUseHeader(): Boolean {
        return false
    }

    override fun isUseStatus(): Boolean {
        return false
    }

    /**
     * Each adapter is created lazily on first use, in initView or a presenter callback, so
     * mContext is read at that point and not at construction.
     */
    private val mPipPicAdapter by lazy {
        PipPicAdapter(mContext, false, true)
    }
    private val mCustomerTitleAdapter by lazy {
        CustomerTitleAdapter("VR全景")
    }
    private val mVRAdapter by lazy {
        VRAdapter(mContext, 2)
    }
    private val mVRPicAdapter by lazy {
        DiagramInfoAdapter(
            mContext, false
        ) {

        }
    }
    private val mTitleAdapter by lazy {
        CustomerTitleAdapter("")
    }
    private val singleAdapter by lazy {
        DiagramInfoAdapter(mContext, false) {

        }
    }
    /**
     * Read by initView, request and getPressureTestDetail, so it must be set before the view is
     * created. Type 1 stacks the pressure title, single, pipe-picture, VR title, VR and VR-picture
     * adapters; 2 only single; 3 only the VR trio; 4 only single; any other value adds none.
     */
    var type = 1
    override fun initView(savedInstanceState: Bundle?) {
        when (type) {
            1 -> {
                // Keeps only pipe entries that have at least one picture.
                mPipPicAdapter.addAll(pipingPics?.filter {
                    it.pics?.isNotEmpty() == true
                })
                vRecyclerView.addAdapter(mTitleAdapter)
                vRecyclerView.addAdapter(singleAdapter)
                vRecyclerView.addAdapter(mPipPicAdapter)
                vRecyclerView.addAdapter(mCustomerTitleAdapter)
                vRecyclerView.addAdapter(mVRAdapter)
                vRecyclerView.addAdapter(mVRPicAdapter)
            }
            2 -> {
                vRecyclerView.addAdapter(singleAdapter)
                // Type 2 fills the single adapter at once from the model's pics, named by
                // typeName; request fetches no pressure detail for this type, so nothing replaces
                // it later.
                if (model?.pics.isNullOrEmpty()){
                    vRecyclerView.setAdapter(singleAdapter,null)
                }else{
                    vRecyclerView.setAdapter(singleAdapter, getSubAttachData(model?.pics, model?.typeName))
                }

            }
            3 -> {
                vRecyclerView.addAdapter(mCustomerTitleAdapter)
                vRecyclerView.addAdapter(mVRAdapter)
                vRecyclerView.addAdapter(mVRPicAdapter)
            }
            4 -> {
                vRecyclerView.addAdapter(singleAdapter)

            }
        }
        vRecyclerView.setAdapter()

        // The load layout is set up only when there is an id to load with.
        if(id_2.isNullOrEmpty().not())setUiLoadLayout()
    }

    override fun lazyLoad() {
      request()
    }

     override fun request() {
        if(id_2.isNullOrEmpty().not()) {
            mPresenter?.getVrDetail(id_2)
            // Pressure detail is requested only for types 1 and 4, because only those branches of
            // getPressureTestDetail use it.
            if(type==1||type==4)mPresenter.getPressureTestDetail(id_2)
        }
    }

    private val pressurePic by lazy {
        // Indexes 0 to 4 of this array label the five image groups below, in order.
        BaseUtils.getStringArray(R.array.pressurePic)
    }

    override fun getPressureTestDetail(model: PressureTestDetailModel?) {
        val pastList = ArrayList<AttachModel>()
        // isIntelligentTest equal to 1 selects the intelligent images; any other value selects the
        // manual ones. A null model leaves pastModel null and pastList empty.
        val isNewMarket = model?.isIntelligentTest == 1
        val pastModel = if (isNewMarket) model?.intelligentPressureImage else model?.manualPressureImage
        pastModel?.let {
            it.deviceImage?.takeIf { data ->
                !data.isNullOrEmpty()
            }?.let {
                // Only the first image of each non-empty group gets a remark, which marks where
                // that group starts in the flat list. The groups are appended in this order:
                // device, pipe, start pressure, start test, end test.
                it[0].remark = pressurePic[0]
            }
            pastModel.deviceImage?.let { it1 ->
                pastList.addAll(it1)
            }
            pastModel.pipeImage?.takeIf { data ->
                !data.isNullOrEmpty()
            }?.let {
                it[0].remark = pressurePic[1]
            }
            pastModel.pipeImage?.let { it1 ->
                pastList.addAll(it1)
            }
            pastModel.startPressureImage?.takeIf { data ->
                !data.isNullOrEmpty()
            }?.let {
                it[0].remark = pressurePic[2]
            }
            pastModel.startPressureImage?.let { it1 ->
                pastList.addAll(it1)
            }
            pastModel.startTestImage?.takeIf { data ->
                !data.isNullOrEmpty()
            }?.let {
                it[0].remark = pressurePic[3]
            }
            pastModel.startTestImage?.let { it1 ->
                pastList.addAll(it1)
            }
            pastModel.endTestImage?.takeIf { data ->
                !data.isNullOrEmpty()
            }?.let {
                it[0].remark = pressurePic[4]
            }
            pastModel.endTestImage?.let { it1 ->
                pastList.addAll(it1)
            }

        }
        // The title depends on orderServiceType, which is separate from isIntelligentTest used
        // above for the image set.
        val newMarket = model?.orderServiceType == 1
        val pressureTitle = if (newMarket) "试压图片" else "压力表及分水器"
        when (type) {
            1 -> {
                // An empty list hides the title row, but singleAdapter is still notified, even
                // with the empty list.
                if (pastList.isEmpty()) {
                    mTitleAdapter.hideItem()
                } else {
                    mTitleAdapter.text = pressureTitle
                    mTitleAdapter.showItem()
                }
                singleAdapter.notifyItems(
                    pastList
                )

            }
            4 ->{
                if (pastList.isEmpty()) {

                    vRecyclerView.setAdapter(singleAdapter,null)

                } else {
                    // Gives the same title mapping as pressureTitle, written with the condition
                    // inverted.
                    val realTitle = if (newMarket.not()) "压力表及分水器" else "试压图片"
                    vRecyclerView.setAdapter(singleAdapter, getSubAttachData(pastList, realTitle))
                }
            }
        }
    }

    override fun getOrderInfoData(entity: OrderEntity?) {
        super<IDiagramView>.getOrderInfoData(entity)
    }
    override fun getVrDetail(result: VRMakeXModel?) {
        mVRAdapter.setVRUrl(result?.url)
        // The VR row and its title are shown only when the url is non-empty.
        if (result?.url.isNullOrEmpty()) {
            mVRAdapter.hideItem()
            mCustomerTitleAdapter.hideItem()
        } else {
            mVRAdapter.showItem()
            mCustomerTitleAdapter.showItem()
        }
        // Attachments without a url are dropped.
        val attachList = result?.attachList?.filter {
            !it.url.isNullOrEmpty()
        }
        // The picture list is filled when either a url or attachments exist. With a url but no
        // attachments, the list passed on stays empty, because addAttachTail skips empty lists.
        if (!result?.url.isNullOrEmpty() || !attachList.isNullOrEmpty()) {
            val attachs = ArrayList<AttachModel>()
            attachList?.let {
                attachs.addAll(it)
            }
            mVRPicAdapter.notifyWithClear(
                getSubAttachData(attachs,"VR全景图")
            )
        } else {
            mVRPicAdapter.notifyClear()
        }

    }
    /**
     * Sets name on the caller's items themselves, not on copies, then copies them into a new list
     * and pads it. For example, 5 items gain 3 placeholders and come back as 8.
     */
    private fun getSubAttachData(data: List<AttachModel>?=null,name: String?): List<AttachModel> {
        val pastList = ArrayList<AttachModel>()
        data?.forEach {
            it.name = name
        }
        data?.let {
            pastList.addAll(it)
        }
        pastList.addAttachTail()
        return pastList
    }

    // Pads the list with placeholder items ("-2") so its size fills whole rows of four
    private fun MutableList<AttachModel>?.addAttachTail() {
        this?.let {
            if (it.isNotEmpty()) {
                // For example, size 5 gives 5 % 4 = 1, so left is 3.
                val left = 4 - it.size % 4
                if (left > 0) {
                    for (index in left downTo 1) {
                        this.add(AttachModel("-2"))
                    }
                }
            }
        }
    }

    /**
     * These callbacks are empty, so an error or completion leaves the adapters as they were.
     */
    override fun onError() {

    }

    override fun onComplete() {

    }

    override fun ontDiagramData(result: List<DiagramEntity>?) {

    }
}
