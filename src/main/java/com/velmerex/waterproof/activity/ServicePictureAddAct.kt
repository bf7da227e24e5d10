/*
 * Edits the photos of one room of a service order: the room's photo groups are loaded from the
 * view model, shown in the adapter and saved back. When the list arrives the adapter is filled.
 * For users with offline data, the stored room photos are then merged with the server ones and
 * shown instead. Saving sends only photos that already have a url, and every save result also
 * rewrites the offline record and posts an RxBus event. Photos lacking a url are uploaded group by
 * group before such a save.
 */
package com.velmerex.waterproof.activity

import android.app.Activity
import android.os.Bundle
import com.alibaba.fastjson.JSON
import com.prisavel.base.base.activity.BaseActivity
import com.prisavel.base.rxbus.RxBus
import com.velmerex.waterproof.adapter.ServicePictureAddAdapter
import com.velmerex.waterproof.databinding.ActServicePictureAddBinding
import com.velmerex.waterproof.model.ServicePictureAddModel
import com.velmerex.waterproof.viewmodel.ServicePictureVM
import com.briverel.base.utils.ToastUtils
import org.jetbrains.anko.internals.AnkoInternals
import briverel.common.ext.setTvRightBtn
import briverel.common.kotlin.getParcelableExtra
import briverel.common.kotlin.getStringExtra
import briverel.common.kotlin.toJson
import briverel.common.model.ServicePictureModel
import briverel.common.sqlite.model.OfflineModel
import briverel.common.sqlite.model.ServicePicFsOfflineModel
import briverel.common.sqlite.utils.OfflineUtils
import briverel.common.sqlite.utils.ServicePicFsOfflineUtils
import briverel.common.utils.OfflineUploadUtils
import briverel.common.utils.PicType
import briverel.common.widget.dialog.PromptDialog

class ServicePictureAddAct : BaseActivity<ActServicePictureAddBinding, ServicePictureVM>() {

    companion object {
        /**
         * Passes orderId and the room model as the extras that the orderId and model fields read
         * back lazily.
         */
        fun start(act: Activity, orderId: String?, model: ServicePictureModel) {
            AnkoInternals.internalStartActivity(
                act,
                ServicePictureAddAct::class.java,
                arrayOf("orderId" to orderId, "model" to model)
            )
        }
    }

    /**
     * True only when the save was started from the leave prompt, so the save observer closes the
     * screen afterwards; the save button resets it to false.
     */
    private var isBackSave = false
    private val orderId by lazy { getStringExtra("orderId") }
    private val model by lazy { getParcelableExtra<ServicePictureModel>("model") }
    private val mServicePictureAddAdapter by lazy {
        // Any change reported by the adapter marks the screen dirty and saves at once with type 2,
        // for which the observer shows no toast.
        ServicePictureAddAdapter(this, false, true){
            isChange = true
            this.submit(2)
        }.setPicType(PicType.order, orderId)
    }

    /**
     * Set by adapter edits and cleared after a save result; while true, leaving asks whether to
     * save.
     */
    var isChange = false
    override fun initView(savedInstanceState: Bundle?) {
        vAppBarWidget?.ivTitle = model?.roomName
        // For offline users, a group in roomPicList with any photo lacking a url means local
        // photos are pending, so the button uploads them first and uploadOffline then saves.
        vAppBarWidget?.setTvRightBtn("保存", onclick = {
            if (OfflineUtils.isUserOfflineData(servicePictureModel)) {
                // pictures without an uploaded url still need to be uploaded first
                roomPicList?.firstOrNull { it.pics?.filterNotNull()?.firstOrNull { pics -> pics.url.isNullOrEmpty() } != null }?.let {
                    uploadOffline()
                    return@setTvRightBtn
                }
            }
            isBackSave = false
            submit()
        })
        binding?.vRvContent?.adapter = mServicePictureAddAdapter
        setUiLoadLayout()
        request()
    }

    override fun request() {
        mViewModel?.getServicePictureList(model?.id)
    }

    /**
     * Sends a copy of each adapter group holding only photos with a non-empty url. Type 1 is a
     * manual save and toasts on success, while the adapter's auto-save passes 2. Only the copies
     * get the filtered lists, so the adapter's own lists keep their local-only photos.
     */
    fun submit(type: Int = 1) {
        show()
        val newList = mutableListOf<ServicePictureAddModel>()
        mServicePictureAddAdapter.data.forEach { oldModel ->
            val newModel = oldModel.copy()
            newModel.pics = oldModel.pics?.filter { it?.url?.isNotEmpty() == true }?.toMutableList()
            newList.add(newModel)
        }
        mViewModel?.savePics(model?.id, newList,type)
    }

    override fun initObserve() {
        // Runs after every save, whatever the type: the offline record is rewritten from the
        // current adapter data, event 51 is posted, and the screen closes only if the save came
        // from the leave prompt.
        liveDataObserve(mViewModel?.savePicsLiveData) {
            saveOffline()
            if (it == 1) {
                ToastUtils.showToast("保存成功")
            }
            RxBus.post(51, 1)
            isChange = false
            if (isBackSave) {
                finish()
            }
        }
        // The server list is shown first; setOfflineDataToOnline may then replace it with the
        // merged offline groups.
        liveDataObserve(mViewModel?.servicePictureListLiveData) {
            mServicePictureAddAdapter.clear()
            mServicePictureAddAdapter.notifyItems(it)
            setOfflineDataToOnline(it)
        }
    }

    /**
     * Hardware back goes through the same unsaved-changes check as the toolbar back button.
     */
    override fun onBackPressed() {
        onIvLeftClick()
    }

    override fun onIvLeftClick() {
        if (isChange) {
            PromptDialog(this)
                .setTitle("提示")
                .setContent("您有未上传的图片未保存！")
                .setLeft("取消")
                .setRight("保存")
                .setLeftListener {
                    finish()
                }.setRightListener {
                    isBackSave = true
                    submit()
                }.show()
        } else {
            finish()
        }
    }

    /**
     * Room groups parsed from the offline roomPics JSON; null until the server list arrives for an
     * offline user, and after that the list that is both shown and uploaded.
     */
    private var roomPicList: List<ServicePictureAddModel>? = null

    //设置离线数据到在线
    private fun setOfflineDataToOnline(list: List<ServicePictureAddModel>?){
        if (!OfflineUtils.isUserOfflineData(servicePictureModel)) {
            return
        }
        roomPicList = if(!servicePictureModel?.roomPics.isNullOrEmpty()){
            JSON.parseArray(servicePictureModel?.roomPics,ServicePictureAddModel::class.java)
        }else{
            null
        }
        if(roomPicList.isNullOrEmpty()){
            return
        }
        if(list.isNullOrEmpty()){
            return
        }
        // Groups are matched by position with the server list. For a non-empty offline group,
        // server photos that have a url and no local path are inserted at index 0 when their url
        // is not yet present. With new server urls a, b and offline [c], the result is [b, a, c].
        // Empty offline groups stay empty.
        roomPicList?.forEachIndexed { index, servicePictureAddModel ->
            if(index<list.size){
                if(!servicePictureAddModel.pics.isNullOrEmpty()){
                    val newsList = list[index].pics?.filter { it?.url?.isNotEmpty() == true && it?.loacalurl?.isEmpty() ?: true }
                    if(servicePictureAddModel.pics == null){
                        servicePictureAddModel.pics = mutableListOf()
                    }
                    val urlList = servicePictureAddModel.pics?.map { it?.url }
                    newsList?.forEach {
                        if (urlList?.contains(it?.url) == false) {
                            servicePictureAddModel.pics?.add(0,it)
                        }
                    }
                }
            }
        }
        mServicePictureAddAdapter.clear()
        mServicePictureAddAdapter.notifyItems(roomPicList)

        // True when any merged photo still lacks a url; it is passed to showPromptUpload together
        // with uploadOffline as the action.
        val isUpload = roomPicList?.firstOrNull { it.pics?.filterNotNull()?.firstOrNull { pics -> pics.url.isNullOrEmpty() } != null } != null
        OfflineUtils.showPromptUpload(activity, isUpload){
            uploadOffline()
        }
    }

    /**
     * After all groups are processed, the adapter is refilled with the same roomPicList objects
     * that were uploaded, and a normal save runs.
     */
    private fun uploadOffline(){
        show()
        uploadPics(roomPicList,0){
            mServicePictureAddAdapter.clear()
            mServicePictureAddAdapter.notifyItems(roomPicList)
            isBackSave = false
            submit()
        }
    }

    /**
     * Uploads groups one at a time, recursing on len inside each upload's completion so uploads
     * never overlap. Empty groups are skipped. After the last index, callback runs and the loading
     * dialog is dismissed. An empty or null list calls callback straight away without dismissing.
     * With three groups where the middle one is empty, uploads run for groups 0 and 2 only.
     */
    fun uploadPics(roomPicList: List<ServicePictureAddModel>?, len: Int = 0, callback: () -> Unit){
        if(roomPicList.isNullOrEmpty()){
            callback.invoke()
            return
        }
        val servicePictureAddModel = roomPicList[len]
        if(servicePictureAddModel.pics.isNullOrEmpty()){
            if(len < roomPicList.size - 1){
                uploadPics(roomPicList,len + 1,callback)
            }else{
                callback.invoke()
                dismissDialog()
            }
        }else{
            // Each photo is tagged with its group's typeName as otherFileName before upload.
            servicePictureAddModel.pics?.forEach {
                it?.otherFileName = servicePictureAddModel.typeName
            }
            OfflineUploadUtils.startListNull(
                this,
                orderId,
                PicType.order,
                servicePictureAddModel.pics!!//照片列表
            ) {
                if(len < roomPicList.size - 1){
                    uploadPics(roomPicList,len + 1,callback)
                }else{
                    callback.invoke()
                    dismissDialog()
                }
            }
        }
    }

    /**
     * The offline order record for this order; servicingType falls back to 1 when it is missing or
     * not numeric.
     */
    private val offlineModel by lazy{
        OfflineUtils.getDetailByOrderId(orderId,model?.servicingType?.toIntOrNull() ?: 1)
    }

    /**
     * Lazy chain: order record, then its picture record, then the parsed room list, then this
     * room's entry. Each is resolved once, so saveOffline edits servicePicFsList in place and
     * writes the same objects back.
     */
    private val servicePicFsOfflineModel by lazy{
        ServicePicFsOfflineUtils.getDetailByOfflineId(offlineModel?.id)
    }

    //离线数据
    private val servicePicFsList by lazy {
        servicePicFsOfflineModel?.content?.run {
            if (isNullOrEmpty()) null else JSON.parseArray(
                this,
                ServicePictureModel::class.java
            )
        }
    }

    private val servicePictureModel by lazy{
        servicePicFsList?.firstOrNull { it.roomName == model?.roomName }
    }

    /**
     * Writes the current adapter groups into this room's entry, keeping photos that have either a
     * url or a local path. It then serializes the whole room list back into the record and inserts
     * it.
     */
    private fun saveOffline(isToast: Boolean = false) {
        if (!OfflineUtils.isUserOfflineData(servicePictureModel)) {
            return
        }
        servicePicFsOfflineModel?.offlineId = offlineModel?.id
        servicePicFsList?.forEach {
            if (it.roomName == model?.roomName) {
                val newList = mutableListOf<ServicePictureAddModel>()
                var isUpload = true
                mServicePictureAddAdapter.data.forEach { oldModel ->
                    if ((oldModel.num ?: 0) > 0L && (oldModel.pics?.filterNotNull()?.size ?: 0) < (oldModel.num ?: 0)) {
                        isUpload = false
                    }
                    val newModel = oldModel.copy()
                    newModel.pics =
                        oldModel.pics?.filter { (it?.url?.isNotEmpty() == true || it?.loacalurl?.isNotEmpty() == true) }?.toMutableList()
                    newList.add(newModel)
                }
                it.percentageOffline = if (isUpload) 100 else 0
                it.roomPics = newList.toJson()
            }
        }
        servicePicFsOfflineModel?.content = servicePicFsList.toJson()
        if (ServicePicFsOfflineUtils.insert(servicePicFsOfflineModel) > 0) {
            if (isToast) ToastUtils.showToast("保存成功")
        }
    }
}
