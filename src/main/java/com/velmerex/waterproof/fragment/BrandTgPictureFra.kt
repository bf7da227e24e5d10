/*
 * Shows an order's brand promotion photo rows in an adapter and saves them through the view model.
 * When the detail arrives, the list is rebuilt with a fixed tips row first, holding
 * tipsAttachmentVO, and then the rows from bandPicList. Adding a row and adapter callbacks call
 * save(), which sends the first picture id of the tips row and the other rows. If the order has
 * offline data, that data is merged into the detail on load. It can be uploaded row by row through
 * startLenList before the online save, and afterwards the offline record is rewritten. isInit
 * blocks adding and submitting until the detail has loaded, and isSubmit decides whether a
 * successful save closes the screen.
 */
package com.velmerex.waterproof.fragment

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.prisavel.base.base.activity.AbsActivity
import com.prisavel.base.base.fragment.LazyFragment
import com.prisavel.base.toast.ToastUtils
import com.prisavel.base.utils.JsonUtils
import com.velmerex.waterproof.adapter.BrandTgPictureAdapter
import com.velmerex.waterproof.databinding.FraBrandTgPictureBinding
import com.velmerex.waterproof.model.BrandTgPictureModel
import com.velmerex.waterproof.model.PipServicePictureDetailModel
import com.velmerex.waterproof.viewmodel.PipServicePictureVM
import com.velmerex.waterproof.widget.AddPipInfoPopup
import com.briverel.base.rxbus.RxBus
import briverel.common.kotlin.getStringExtra
import briverel.common.kotlin.gson
import briverel.common.kotlin.toJson
import briverel.common.model.FileModel
import briverel.common.sqlite.model.OfflineModel
import briverel.common.sqlite.model.PipServicePictureOfflineModel
import briverel.common.sqlite.utils.OfflineUtils
import briverel.common.sqlite.utils.PipServicePictureOfflineUtils
import briverel.common.utils.DictUtils
import briverel.common.utils.OfflineUploadUtils
import briverel.common.utils.PicType

class BrandTgPictureFra : LazyFragment<FraBrandTgPictureBinding, PipServicePictureVM>() {

    private val orderId by lazy { getStringExtra("orderId") }

    private var isInit = false

    private var isSubmit = false

    private val mBrandTgPictureAdapter by lazy {
        // Each change the adapter reports through this callback saves the whole list at once.
        BrandTgPictureAdapter(mContext, orderId) {
            save()
        }
    }

    /**
     * Both offline lookups run once, on first use; offlineDetModel is looked up by the id of
     * offlineModel, and that id is null when the order has no offline record.
     */
    private val offlineModel: OfflineModel? by lazy { OfflineUtils.getDetailByOrderId(orderId) }

    private val offlineDetModel: PipServicePictureOfflineModel? by lazy {
        PipServicePictureOfflineUtils.getDetailByOfflineId(offlineModel?.id)
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding?.vRvContent?.apply {
            addAdapter(mBrandTgPictureAdapter)
            setAdapter()
        }
        setUiLoadLayout()
    }

    /**
     * 请求网络数据
     */
    override fun request() {
        // The detail answer arrives in detailInfoLiveData, where isInit is set.
        mViewModel?.getDetailInfo(orderId, 2)
    }

    fun addPicture() {
        if (!isInit) {
            return
        }
        // The popup offers the brandType dictionary; the chosen value names a new row that starts
        // with an empty picture list and is saved at once.
        DictUtils.getDictListByCode(mContext as AbsActivity<*>, "brandType") { dictList ->
            AddPipInfoPopup.create(mContext)
                .setData(dictList)
                .setTitle("品牌推广照")
                .setOkClick {
                    mBrandTgPictureAdapter.notifyItem(BrandTgPictureModel().apply {
                        this.name = it
                        if (this.pics == null) {
                            this.pics = ArrayList()
                        }
                    })
                    save()
                }.show()
        }
    }

    fun submit() {
        if (!isInit) {
            return
        }
        isSubmit = true
        // With offline data, submitting uploads local pictures first through submitOffline instead
        // of saving straight away.
        if (OfflineUtils.isUserOfflineData(offlineDetModel)) {
            submitOffline()
            return
        }
        save()
    }

    fun save() {
        val list = mBrandTgPictureAdapter.data
        if (list.isNullOrEmpty()) {
            return
        }
        // Row 0 is always the tips row built in initObserve, so this is the id of the tips
        // picture, or null when it has none.
        val gentleContent = list[0].pics?.firstOrNull()?.id
        var list2: List<BrandTgPictureModel>? = null
        // With only the tips row present, list2 stays null; otherwise every row whose name differs
        // from the tips row's name is sent.
        if (list.size > 1) {
            list2 = mBrandTgPictureAdapter.data.filter { model ->
                model?.name != "温馨提示贴"
            }
        }
        show()
        mViewModel?.saveBrandTg(orderId, gentleContent, list2)
    }

    override fun initObserve() {
        // This fires after every save, but the toast, the RxBus event 14 and closing the activity
        // happen only once submit() has set isSubmit.
        liveDataObserve(mViewModel?.saveLiveData) {
            if (isSubmit) {
                ToastUtils.show("提交成功")
                RxBus.instance().post(14, 0)
                mContext.finish()
            }
        }

        liveDataObserve(mViewModel?.detailInfoLiveData) {
            isInit = true
            val gentleModel = BrandTgPictureModel()
            // The detail is changed in place before the rows are built, so merged offline pictures
            // and rows are what the adapter shows.
            setOfflineDataToOnline(it)
            gentleModel.name = "温馨提示贴"
            it?.tipsAttachmentVO?.let {
                gentleModel.pics = mutableListOf(it)
            }
            // Clearing first keeps the tips row at index 0 each time the detail reloads.
            mBrandTgPictureAdapter.clear()
            mBrandTgPictureAdapter.add(gentleModel)
            mBrandTgPictureAdapter.notifyItems(it?.bandPicList)
        }
    }

    private fun setOfflineDataToOnline(xModel: PipServicePictureDetailModel?) {
        if (!OfflineUtils.isUserOfflineData(offlineDetModel)) {
            return
        }
        // An empty or missing stored string gives null, so the online tips attachment is then kept
        // as it is.
        val refGentleContentModel =
            if (offlineDetModel?.gentleContent.isNullOrEmpty()) null else gson.fromJson(
                offlineDetModel?.gentleContent,
                FileModel::class.java
            )

        if (refGentleContentModel != null) {
            if (xModel?.tipsAttachmentVO == null) {
                // Without an online tips attachment the offline one is used whole; otherwise only
                // its local path is copied onto the online one.
                xModel?.tipsAttachmentVO = refGentleContentModel
            } else {
                xModel.tipsAttachmentVO?.loacalurl = refGentleContentModel.loacalurl
            }
        }


        val pictureListModel =
            if (offlineDetModel?.brandTgListContent.isNullOrEmpty()) null else
                JsonUtils.formFastJsonArray(
                    offlineDetModel?.brandTgListContent, BrandTgPictureModel::class.java,
                )
        // A non-empty offline row list replaces the online bandPicList entirely.
        if (pictureListModel != null && !pictureListModel.isNullOrEmpty()){
            if (xModel != null){
                xModel.bandPicList = pictureListModel
            }
        }
        // True when any picture, in the rows or the tips attachment, has a local path but no url;
        // the prompt then offers submitOffline.
        val isExistOfflineMarkData =
            (xModel?.bandPicList?.firstOrNull {
                it.pics?.any {
                    (it.url.isNullOrEmpty() && !it.loacalurl.isNullOrEmpty())
                } == true
            } != null) || ((xModel?.tipsAttachmentVO?.url.isNullOrEmpty() && !xModel?.tipsAttachmentVO?.loacalurl.isNullOrEmpty()))
        OfflineUtils.showPromptUpload(mContext, isExistOfflineMarkData) {
            submitOffline()
        }
    }

    private fun submitOffline() {
        show()
        // Rows are handled from index 0 with marking on, the default.
        startLenList(mContext, mBrandTgPictureAdapter.data, 0) {
            // The refresh shows the pictures that the upload wrote back into the rows.
            mBrandTgPictureAdapter.notifyChanged()
            val list = mBrandTgPictureAdapter.data
            if (list.isNullOrEmpty()) {
                return@startLenList
            }
            val gentleContent = list[0].pics?.firstOrNull()?.id
            var list2: List<BrandTgPictureModel>? = null
            if (list.size > 1) {
                list2 = mBrandTgPictureAdapter.data.filter { model ->
                    model?.name != "温馨提示贴"
                }
            }
            show()
            // Only after the online save succeeds is the local offline copy rewritten, with a
            // toast. A user submit then ends as the online one does.
            mViewModel?.saveBrandTg(orderId, gentleContent, list2) {
                saveOffline(true)
                if (isSubmit) {
                    ToastUtils.show("提交成功")
                    RxBus.instance().post(14, 0)
                    mContext.finish()
                }
            }
        }
    }

    /**
     * Works through list one index at a time; each row's upload callback starts the next index,
     * and callback gets the same list with its rows changed in place. For three rows it runs with
     * len 0, 1 and 2, then calls callback(list). An empty list calls callback at once with a new
     * empty list.
     */
    fun startLenList(
        act: AppCompatActivity, list: List<BrandTgPictureModel>?, len: Int,
        isMark: Boolean = true, callback: (list: List<BrandTgPictureModel>) -> Unit
    ) {
        if (list.isNullOrEmpty()) {
            callback(ArrayList())
            return
        }
        list[len].apply {
            this.pics?.forEach {
                // Each picture is tagged with its row's name before upload.
                it.otherFileName = this.name
            }
            val pics = this.pics?.toMutableList()
            if (isMark) {
                OfflineUploadUtils.startList(act, orderId, PicType.order, pics) {
                    // Every picture of the row is uploaded in turn. A row with no pictures is
                    // left as it was.
                    if (it.isNotEmpty()) {
                        this.pics = it
                    }
                    if (len < list.size - 1) {
                        startLenList(act, list, len + 1, isMark, callback)
                    } else {
                        callback(list)
                    }
                }
            } else {
                // With isMark false the same upload runs with its extra flag set to false.
                OfflineUploadUtils.startList(act, orderId, PicType.order, pics, false) {
                    if (it.isNotEmpty()) {
                        this.pics = it
                    }
                    if (len < list.size - 1) {
                        startLenList(act, list, len + 1, isMark, callback)
                    } else {
                        callback(list)
                    }
                }
            }

        }
    }

    private fun saveOffline(isToast: Boolean = false) {
        // Only orders with offline data keep a local copy.
        if (!OfflineUtils.isUserOfflineData(offlineDetModel)) {
            return
        }
        val list = mBrandTgPictureAdapter.data
        if (!list.isNullOrEmpty()) {
            val list1 = list[0].pics
            if (!list1.isNullOrEmpty()) {
                offlineDetModel?.gentleContent = list1[0].toJson()
            }

            // Despite the name, this holds the rows other than the tips row; with a single row it
            // stays null and null is serialized.
            var gentleContent: List<BrandTgPictureModel>? = null
            if (list.size > 1) {
                gentleContent = mBrandTgPictureAdapter.data.filter { model ->
                    model?.name != "温馨提示贴"
                }
            }
            offlineDetModel?.brandTgListContent = gentleContent.toJson()
        }
        // A result above zero counts as stored, and only then is the toast shown on request.
        val lon = PipServicePictureOfflineUtils.insertTg(offlineDetModel)
        if (lon > 0 && isToast) {
            com.briverel.base.utils.ToastUtils.showToast("保存成功")
        }
    }

}
