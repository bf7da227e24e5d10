/*
 * Edits the pictures of one room in an offline record and saves them back to local storage. When
 * the view is set up, request() loads the room's stored picture list from the record's JSON
 * content. If the room has none, it uses a template picked by room name and by construction or
 * test type. It then drops empty picture entries and fills the adapter. Saving, from the right
 * title button or on back, rewrites that room's roomPics from the adapter data, sets its
 * completion percentage and stores the whole content again.
 */
package com.velmerex.waterproof.activity

import android.app.Activity
import android.os.Bundle
import com.alibaba.fastjson.JSON
import com.prisavel.base.base.activity.BaseActivity
import com.velmerex.waterproof.adapter.ServicePictureAddAdapter
import com.velmerex.waterproof.databinding.ActServicePictureAddBinding
import com.velmerex.waterproof.model.ServicePictureAddModel
import com.velmerex.waterproof.viewmodel.ServicePictureVM
import com.briverel.base.utils.ToastUtils
import org.jetbrains.anko.startActivity
import briverel.common.ext.setTvRightBtn
import briverel.common.kotlin.getLongExtra
import briverel.common.kotlin.getStringExtra
import briverel.common.kotlin.toJson
import briverel.common.model.ServicePictureModel
import briverel.common.sqlite.model.OfflineModel
import briverel.common.sqlite.model.ServicePicFsOfflineModel
import briverel.common.sqlite.utils.OfflineUtils
import briverel.common.sqlite.utils.ServicePicFsOfflineUtils
import briverel.common.sqlite.utils.TemplateUtils

class ServicePictureAddOfflineAct :
    BaseActivity<ActServicePictureAddBinding, ServicePictureVM>() {

    private val roomName: String? by lazy { getStringExtra("roomName") }
    private val offlineId: Long by lazy { getLongExtra("offlineId") }
    private val offlineModel: OfflineModel? by lazy { OfflineUtils.getDetailById(offlineId) }
    //施工或检验类型
    private val constructionOrTestType: Int by lazy { offlineModel?.waterProofType ?: 1 }

    /**
     * If no row exists for offlineId, a new empty model is used, so save() still has an object to
     * fill and insert.
     */
    private val servicePicFsOfflineModel: ServicePicFsOfflineModel by lazy {
        ServicePicFsOfflineUtils.getDetailByOfflineId(offlineId) ?: ServicePicFsOfflineModel()
    }
    private var servicePictureList: List<ServicePictureAddModel>? = null
    //模板获取
    private val templeModel: List<ServicePictureAddModel>? by lazy {
        val templeDetail = TemplateUtils.getDetail()
        val list = when (roomName) {
            //门头
            "门头照及服务规范" -> templeDetail?.waterproofHeaderList
            else -> if (constructionOrTestType == 1) templeDetail?.constructList else templeDetail?.checkList
        }
        // A missing or empty template string gives null, so request() can pass null to the
        // adapter.
        if (list.isNullOrEmpty()) null else JSON.parseArray(list, ServicePictureAddModel::class.java)
    }

    private val mServicePictureAddAdapter: ServicePictureAddAdapter by lazy {
        ServicePictureAddAdapter(this, isShowFlag = false, isCustomCamera = true)
        {
        }
    }
    //将离线内容转成bean
    private val servicePicFsList: List<ServicePictureModel>? by lazy {
        // This list is parsed once, and save() changes these same objects in place, so other rooms
        // keep their stored data when the content is written again.
        servicePicFsOfflineModel?.content.let {
            if (it.isNullOrEmpty()) null else JSON.parseArray(it, ServicePictureModel::class.java)
        }
    }
    //当前房间用的bean
    private val servicePictureModel: ServicePictureModel? by lazy {
        // The display uses the first entry with this name, but save() writes to every entry whose
        // roomName matches.
        servicePicFsList?.firstOrNull { it.roomName == roomName }
    }

    override fun initObserve() {
    }


    override fun initView(savedInstanceState: Bundle?) {
        getVAppBarWidget()?.setIvTitle(roomName)
        getVAppBarWidget()?.setTvRightBtn("保存") {
            save(true)
        }
        getBinding()?.vRvContent?.adapter = mServicePictureAddAdapter
        request()
    }

    override fun request() {
        //MOdel Obj ----> roomPics
        //如果服务图片bean中含有对应房间相关的图片那么直接采用，否则采用模板，或者用固定的模板也行
        val newList = servicePictureModel?.roomPics.let {
            // Stored roomPics win, and the template is used only when the room has nothing stored.
            if (it.isNullOrEmpty()) null else JSON.parseArray(
                it, ServicePictureAddModel::class.java
            )
        } ?: templeModel
        servicePictureList = newList

        // Removes picture entries that have neither a local path nor a url before they are shown.
        servicePictureList?.forEach {
            it.pics = it.pics?.filter {
                !it?.loacalurl.isNullOrEmpty() || !it?.url.isNullOrEmpty()
            }?.toMutableList()
        }
        // The adapter is cleared first, so calling request() again replaces the items instead of
        // appending to them.
        mServicePictureAddAdapter.clear()
        mServicePictureAddAdapter.notifyItems(servicePictureList)
    }

    /**
     * Only the title button passes true, so saving on back shows no toast.
     */
    private fun save(isToast: Boolean = false) {
        servicePicFsOfflineModel.offlineId = offlineId
        // If no stored entry matches roomName, the adapter's edits are not written into content.
        servicePicFsList?.forEach {
            //因为local 没有任何的map关系，只能根据房间名勉强来匹配
            if (it.roomName == roomName) {
                //清除无用数据
                val newList = arrayListOf<ServicePictureAddModel>().apply {
                    var isOk = true
                    // An item whose num is null or zero never blocks completion.
                    mServicePictureAddAdapter.data.forEach {
                        // Only pictures with a file or url count, not the add tile's null entry:
                        // an item with num = 2 needs 2 pictures.
                        if (it.num != null && it.num!! > 0 && (it.pics?.count { p -> !p?.loacalurl.isNullOrEmpty() || !p?.url.isNullOrEmpty() } ?: 0) < it.num!!) {
                            // One short item sets the room to 0. For example, items needing 2 and
                            // 3 pictures that hold 2 and 2 give 0, and only 2 and 3 gives 100.
                            isOk = false
                        }
                        // Filtered copies are written, so the items the adapter still shows keep
                        // their own pics lists.
                        add(it.copy().apply {
                            this.pics = it.pics?.filter {
                                !it?.loacalurl.isNullOrEmpty() || !it?.url.isNullOrEmpty()
                            }?.toMutableList()
                        })
                    }
                    it.percentageOffline = if (isOk) 100 else 0
                }
                it.roomPics = newList.toJson()
            }
        }
        servicePicFsOfflineModel.content = servicePicFsList.toJson()

        val insert = ServicePicFsOfflineUtils.insert(servicePicFsOfflineModel)
        // The toast shows only when insert returns a positive value.
        if (insert > 0 && isToast) ToastUtils.showToast("保存成功")
    }

    override fun onIvLeftClick() {
        onBackPressed()
    }

    override fun onBackPressed() {
        // The data is saved before super, so it is stored before the activity closes.
        save()
        super.onBackPressed()
    }

    companion object {
        fun start(act: Activity, offlineId: Long?, roomName: String?) {
            act.startActivity<ServicePictureAddOfflineAct>(
                "offlineId" to offlineId,
                "roomName" to roomName
            )
        }
    }
}
