/*
 * Renders each service-picture record as one card made of several photo grids. The grids cover
 * entry and material photos, tamper-code photos and codes, per-floor piping pictures behind a tab
 * row, a video, exit photos, VR pictures and brand photos. bindData reads the record's lists, sets
 * labels on attachments through their remark field, loads them into child adapters and hides each
 * section whose data is empty. The child adapters are lazy fields, so one instance of each is
 * built per OrderServiceAllAdapter and reused for every row it binds. Order-level data arrives
 * only through setOrderInfo, which should run before binding because the VR section and its icon
 * read it.
 */
package com.briverel.my.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.base.base.adapter.manager.ExpandGridLayoutManager
import com.briverel.base.utils.ToastUtils
import com.briverel.my.R
import com.briverel.my.entity.OrderEntity

import briverel.common.kotlin.click
import briverel.common.kotlin.gone
import briverel.common.kotlin.visible
import briverel.common.model.AttachModel
import briverel.common.model.DictModel
import briverel.common.model.ServicePictureDetailModel
import briverel.common.ui.adapter.OptionItemAdapter
import briverel.common.ui.adapter.PipPicAdapter
import briverel.common.ui.adapter.PipPicItemAdapter
import briverel.common.widget.common.FwCodeTextView
import briverel.common.widget.webview.WebParam
import briverel.common.widget.webview.WebViewAct

class OrderServiceAllAdapter(val ctx: AbsActivity) :
    BaseAdapter<ServicePictureDetailModel>() {
    /**
     * Set only through setOrderInfo; while it is null, the VR section stays hidden and tapping the
     * VR icon shows a toast.
     */
    private var orderInfo: OrderEntity? = null

    /**
     * Backs the entry grid, which shows door photos followed by material photos, in that order.
     */
    private val mJmzAdapter: DiagramInfoAdapter by lazy {
        DiagramInfoAdapter(
            ctx,
            false
        )
    }

    /**
     * 管材类型规格照、防伪防串码照
     */
    private val mFwzFcmAdapter: DiagramInfoAdapter by lazy {
        DiagramInfoAdapter(
            ctx,
            false
        )
    }

    /**
     * 管道防伪码照片
     */
    private val mPipTamperAdapter: DiagramInfoAdapter by lazy {
        DiagramInfoAdapter(
            ctx,
            false
        )
    }
    private val mTabAdapter: OptionItemAdapter by lazy {
        OptionItemAdapter(
            ctx,
            1,
            2
        )
    }
    private  val mPipPicAdapter: PipPicAdapter by lazy {
        PipPicAdapter(
            ctx
        )
    }
    /**
     * Backs the video grid, which holds at most one item built from the record's videoUrl.
     */
    private val mPipVideoAdapter: PipPicItemAdapter by lazy {
        PipPicItemAdapter(
            ctx,
            true
        )
    }
    private val mLcAdapter: DiagramInfoAdapter by lazy {
        DiagramInfoAdapter(
            ctx,
            false
        )
    }
    private val mPptgzAdapter: DiagramInfoAdapter by lazy {
        DiagramInfoAdapter(
            ctx,
            false
        )
    }

    private val mVrAdapter: DiagramInfoAdapter by lazy {
        DiagramInfoAdapter(
            ctx,
            false
        )
    }


    /**
     * Every row uses the same layout, whatever the view type.
     */
    override fun inflaterItemLayout(viewType: Int): Int {
        return R.layout.adapter_order_service_all
    }

    fun setOrderInfo(orderInfo: OrderEntity) {
        this.orderInfo = orderInfo
    }


    override fun bindData(
        holder: BaseViewHolder,
        position: Int,
        model: ServicePictureDetailModel
    ) {

        // This scan view gets the record's top-level tamper string; the pipe tamper string is
        // wired to vTvScan1 further down.
        holder.getView<FwCodeTextView>(R.id.vTvScan).
        setClick(ctx as AppCompatActivity,model.tamperStr)

        //进场照 场地信息
        val vTvJczTitle = holder.getView<TextView>(R.id.vTvJczTitle)
        val vRvJcz = holder.getView<RecyclerView>(R.id.vRvJcz)
        vRvJcz.layoutManager = ExpandGridLayoutManager(ctx, 4)
        // The section is hidden only when both lists are empty; one non-empty list is enough to
        // show it.
        if (model.doorPics.isNullOrEmpty() && model.materialPics.isNullOrEmpty()) {
            gone(vTvJczTitle)
            gone(vRvJcz)
        } else {
            visible(vTvJczTitle)
            visible(vRvJcz)
            mJmzAdapter.clear()
            mJmzAdapter.addAll(model.doorPics)

            // Material photos get a fixed remark before they are appended, which sets them apart
            // from door photos, whose remarks are left as they are.
            if (!model.materialPics.isNullOrEmpty()) {
                model.materialPics!!.forEach {
                    it!!.remark = "材料入场照"
                }
            }

            mJmzAdapter.addAll(model.materialPics)
        }
        vRvJcz.adapter = mJmzAdapter

        //防伪防串码
        val vTvFwfcmTitle = holder.getView<TextView>(R.id.vTvFwfcmTitle)
        val vRvFwfcm = holder.getView<RecyclerView>(R.id.vRvFwfcm)
        vRvFwfcm.layoutManager = ExpandGridLayoutManager(ctx, 4)
        vRvFwfcm.adapter = mFwzFcmAdapter


        val vWidgetTamperStr = holder.getView<LinearLayout>(R.id.vWidgetTamperStr)
        val tamperStr = holder.getView<TextView>(R.id.tamperStr)

        val vRvPipFwfcm = holder.getView<RecyclerView>(R.id.vRvPipFwfcm)
        vRvPipFwfcm.layoutManager = ExpandGridLayoutManager(ctx, 4)
        vRvPipFwfcm.adapter = mPipTamperAdapter

        val vWidgetPipTamperStr = holder.getView<LinearLayout>(R.id.vWidgetPipTamperStr)
        val pipTamperStr = holder.getView<TextView>(R.id.pipTamperStr)

        val vTvScan1 = holder.getView<FwCodeTextView>(R.id.vTvScan1)


        // Only the first element of appTamperPics is read; any later entries are ignored.
        if (model.appTamperPics.isNullOrEmpty()) {
            gone(vTvFwfcmTitle)
            gone(vRvFwfcm)
            gone(vWidgetTamperStr)
            gone(vRvPipFwfcm)
            gone(vWidgetPipTamperStr)
        } else {
            // allPic is added before tamperPic, so list position decides which label each one gets
            // below.
            val picList: MutableList<AttachModel> = ArrayList()
            val fwzFcm = model.appTamperPics!![0]
            fwzFcm.allPic?.also {
                picList.add(it)
            }
            fwzFcm.tamperPic?.also {
                picList.add(it)
            }

            if(picList.isNullOrEmpty()){
                gone(vTvFwfcmTitle)
                gone(vRvFwfcm)
                gone(vWidgetTamperStr)
            }else{
                visible(vTvFwfcmTitle)
                visible(vRvFwfcm)
                visible(vWidgetTamperStr)

                mFwzFcmAdapter.clear()
                // Labels follow position, not field. If allPic is null and tamperPic is set,
                // tamperPic lands at index 0 and gets the spec-photo label.
                picList.forEachIndexed { index, attachModel ->
                    if(index==0){
                        attachModel!!.remark = "管材类型规格照"
                    }else{
                        attachModel!!.remark = "管材防伪防串码照片"
                    }
                }

                mFwzFcmAdapter.notifyItems(picList)
            }


         // Runs whenever appTamperPics is non-empty, even if both photos were missing; an empty
         // code shows a fixed placeholder text.
         tamperStr.text =     if(fwzFcm.tamperStr.isNullOrEmpty()) "未填写" else fwzFcm.tamperStr

            // The pipe photo counts only when its url is non-empty; before it is shown, its remark
            // is copied from its name.
            if (fwzFcm.pipeTamperPic?.url.isNullOrEmpty()) {
                mPipTamperAdapter.notifyClear()
            } else {
                // The shared title is shown here too, so a pipe photo on its own keeps the tamper
                // heading visible even after the picList branch hid it.
                visible(vTvFwfcmTitle)
                visible(vRvPipFwfcm)
                mPipTamperAdapter.clear()
                fwzFcm.pipeTamperPic?.remark = fwzFcm.pipeTamperPic?.name
                mPipTamperAdapter.notifyItem(fwzFcm.pipeTamperPic)
            }

            if (fwzFcm.pipeTamperStr.isNullOrEmpty()) {
                gone(vWidgetPipTamperStr)
            } else {
                visible(vWidgetPipTamperStr)

                pipTamperStr.text = fwzFcm.pipeTamperStr
                vTvScan1.setClick(ctx as AppCompatActivity,fwzFcm.pipeTamperStr)
            }


        }

        val tvSite = holder.getView<TextView>(R.id.workSiteName)

        if (model.workSiteName.isNullOrEmpty()) {
            gone(tvSite)
        } else {
            visible(tvSite)
            tvSite.text = model.workSiteName
        }



        val vRvTab = holder.getView<RecyclerView>(R.id.vRvTab)
        val vRvPip = holder.getView<RecyclerView>(R.id.vRvPip)
        vRvTab.layoutManager =
            LinearLayoutManager(ctx, LinearLayoutManager.HORIZONTAL, false)
        vRvTab.adapter = mTabAdapter

        vRvPip.adapter = mPipPicAdapter

        // The floor tab row appears only for workSite 2 or 3. For any other value, including null,
        // the piping grid below is still filled from the first floor.
        if (model.workSite != null && (model.workSite == 2 || model.workSite == 3)) {
            visible(vRvTab)

            // Each floor becomes a DictModel whose code is the floor id; the click handler uses
            // that code to find the floor again.
            val list = model.appFloorPics?.map { appFloorPicModel ->
               DictModel().also {
                   it.name = appFloorPicModel?.pipingName
                   it.code = appFloorPicModel?.id
               }
            }

            mTabAdapter.clear()
            mTabAdapter.notifyItems(list)
            // Tapping a tab finds the floor whose id equals the tab's code and replaces the piping
            // grid with that floor's pictures; if no floor matches, a null list is passed.
            mTabAdapter.setItemClick { dictModel ->
                val appFloorPicModel = model.appFloorPics?.firstOrNull {
                    it.id == dictModel?.code
                }
                mPipPicAdapter.clear()
                mPipPicAdapter.notifyItems(appFloorPicModel?.piPingPics)
            }
        } else {
            gone(vRvTab)
        }

        // The first floor is preselected. Its id is parsed to Int for setSelected, so an id such
        // as "12" selects 12, while a non-numeric id passes null.
        mPipPicAdapter.clear()
        if (!model.appFloorPics.isNullOrEmpty()) {
            val appFloorPicModel = model.appFloorPics?.get(0)
            mPipPicAdapter.addAll(appFloorPicModel?.piPingPics)
            mTabAdapter.setSelected(appFloorPicModel?.id?.toIntOrNull())
        }

        mPipPicAdapter.notifyChanged()


        val vTvVideoTitle = holder.getView<TextView>(R.id.vTvVideoTitle)
        val vRvVideo = holder.getView<RecyclerView>(R.id.vRvVideo)
        vRvVideo.layoutManager =
            ExpandGridLayoutManager(ctx, 4)

        if (model.videoUrl.isNullOrEmpty()) {
            gone(vTvVideoTitle)
            gone(vRvVideo)
        } else {
            visible(vTvVideoTitle)
            visible(vRvVideo)
            mPipVideoAdapter.clear()
            // The attachment carries only the url; no name or remark is set.
            val attachModel = AttachModel().also {
                it.url = model.videoUrl
            }
            mPipVideoAdapter.add(attachModel)
        }
        vRvVideo.adapter = mPipVideoAdapter

        //撤场照 场地信息
        val vTvLcTitle = holder.getView<TextView>(R.id.vTvLcTitle)
        val vRvLc = holder.getView<RecyclerView>(R.id.vRvLc)
        vRvLc.layoutManager = ExpandGridLayoutManager(ctx, 4)
        // Exit photos are loaded as they are, with no remark changes.
        if (model.exitPics.isNullOrEmpty()) {
            gone(vTvLcTitle)
            gone(vRvLc)
        } else {
            visible(vTvLcTitle)
            visible(vRvLc)
            mLcAdapter.clear()
            mLcAdapter.addAll(model.exitPics)
        }
        vRvLc.adapter = mLcAdapter


        val vTvVrTitle = holder.getView<TextView>(R.id.vTvVrTitle)
        val vRvVr = holder.getView<RecyclerView>(R.id.vRvVr)
        val vWidgetVR = holder.getView<LinearLayout>(R.id.vWidgetVR)
        val vIvIcon = holder.getView<ImageView>(R.id.vIvIcon)
        // The icon opens the order's VR url in WebViewAct when one is present; otherwise it shows
        // a toast asking for a VR upload.
        vIvIcon.click {
            if (orderInfo?.vrUrl.isNullOrEmpty()) ToastUtils.showToast("请上传vr")
            else {
                val webParam = WebParam().also {
                    it.title="VR全景图"
                    it.url = orderInfo?.vrUrl
                    it.type = 10
                }
                WebViewAct.startAct(ctx, webParam)
            }
        }
        vRvVr.layoutManager = ExpandGridLayoutManager(ctx, 4)
        // Visibility depends on the order's vrUrl, not on model.vrPics, so the grid can be shown
        // with zero pictures.
        if (orderInfo?.vrUrl.isNullOrEmpty()) {
            gone(vTvVrTitle)
            gone(vRvVr)
            gone(vWidgetVR)
        } else {
            visible(vTvVrTitle)
            visible(vRvVr)
            visible(vWidgetVR)

           // Attachments without a url are dropped, and each remaining one uses its name as its
           // remark.
           val vrList = model.vrPics?.filter {
               !it.url.isNullOrEmpty()
           }
           vrList?.forEach { attach ->
               attach.remark = attach.name
           }
           mVrAdapter.clear()
           mVrAdapter.addAll(vrList)

        }
        vRvVr.adapter = mVrAdapter


        val vTvPptgzTitle = holder.getView<TextView>(R.id.vTvPptgzTitle)
        val vRvPptgz = holder.getView<RecyclerView>(R.id.vRvPptgz)
        vRvPptgz.layoutManager = ExpandGridLayoutManager(ctx, 4)
        if (model.brandPicList.isNullOrEmpty()) {
            gone(vTvPptgzTitle)
            gone(vRvPptgz)
        } else {
            visible(vTvPptgzTitle)
            visible(vRvPptgz)
            mPptgzAdapter.clear()

            // Brand photos also take their name as remark before they are loaded.
            model.brandPicList?.forEach {
                it?.remark = it?.name
            }
            mPptgzAdapter.addAll(model.brandPicList)
        }
        vRvPptgz.adapter = mPptgzAdapter


    }


    override fun onItemClickListener(
        itemView: View?,
        pos: Int,
        model: ServicePictureDetailModel?
    ) {


    }

}
