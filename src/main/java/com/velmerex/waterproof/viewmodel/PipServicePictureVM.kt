/*
 * Loads and saves the service pictures for an order by posting Params to the servicepic endpoints,
 * then hands results back either through the three lazily created LiveData fields or through a
 * caller-supplied callback. Reads go to workSiteLiveData and detailInfoLiveData. Brand and pipe
 * saves share one save endpoint and differ only by servicePicType and the extra fields they send.
 * Whenever a save callback is given, saveLiveData is left untouched, so observers only hear about
 * saves made without one. batchSave also changes the caller's FloorModel objects: it removes
 * pictures without a URL and fills in ids returned by the server.
 */
package com.velmerex.waterproof.viewmodel

import androidx.lifecycle.MutableLiveData
import com.prisavel.base.base.viewmodel.BaseViewModel
import com.prisavel.base.http.Params
import com.prisavel.base.http.ReqSubscriber
import com.velmerex.waterproof.model.BrandTgPictureModel
import com.velmerex.waterproof.model.PipServicePictureDetailModel
import com.velmerex.waterproof.model.WorkSiteDetailModel
import briverel.common.kotlin.toJson
import briverel.common.model.FloorModel
import briverel.common.model.PipServicePictureModel

/**
 *    @desc:管道服务图片
 */
class PipServicePictureVM : BaseViewModel() {
    //工地信息
    val workSiteLiveData by lazy { MutableLiveData<WorkSiteDetailModel?>() }

    //详情
    val detailInfoLiveData by lazy { MutableLiveData<PipServicePictureDetailModel?>() }

    //保存结果
    val saveLiveData by lazy { MutableLiveData<String?>() }

    /**
     * 工地信息
     */
    fun getWorkSite(orderId: String?) {
        // The orderId is put as given, even when null, and the response is only published on
        // success.
        val params = Params()
        params.put("orderId", orderId)
        postJ(
            "v1/app/servicepic/pic/getWorkSite",
            params,
            object : ReqSubscriber<WorkSiteDetailModel?>() {
                override fun onSuccess(data: WorkSiteDetailModel?) {
                    workSiteLiveData.value = data
                }
            }.setHideUILoading()
        ).submit()
    }

    /**
     * 图片视频详情
     */
    fun getDetailInfo(
        orderId: String?,
        servicePicType: Int,
        id: String? = null,
        workSite: String? = null
    ) {
        val params = Params()
        params.put("orderId", orderId)
        params.put("servicePicType", servicePicType)
        params.put("id", id)
        params.put("workSite", workSite)
        // id and workSite default to null and are still put into the params, so a call with only
        // orderId and type sends both keys with null values.
        postJ("v1/app/servicepic/pic/detail",
            params,
            object : ReqSubscriber<PipServicePictureDetailModel?>() {
                override fun onSuccess(data: PipServicePictureDetailModel?) {
                    detailInfoLiveData.value = data
                }
            }).submit()
    }

    /**
     * 保存品牌图片
     */
    fun saveBrandTg(
        orderId: String?,
        gentleId: String?,
        servicePic: List<BrandTgPictureModel>?,
        callback: (() -> Unit)? = null
    ) {
        val params = Params()
        params.put("orderId", orderId)
        // A null or empty list leaves out the servicePic key entirely, rather than sending an
        // empty JSON array.
        if (!servicePic.isNullOrEmpty()) {
            params.put("servicePic", servicePic.toJson())
        }
        // Type 2 marks a brand save; savePip posts to the same endpoint with type 1.
        params.put("servicePicType", 2)
        params.put("gentleId", gentleId)
        postJ("v1/app/servicepic/pic/save",
            params,
            object : ReqSubscriber<String?>() {
                override fun onSuccess(data: String?) {
                    // With a callback, the saved data is not passed on and saveLiveData keeps its
                    // old value.
                    if (callback != null) {
                        callback()
                    } else {
                        saveLiveData.value = data
                    }
                }
            }
        ).submit()
    }

    /**
     * 保存管道图片
     */
    fun savePip(
        orderId: String?,
        servicePic: List<PipServicePictureModel>?,
        pipingId: String?,
        pipingName: String?,
        videoAttachId: String?,
        exitIds: String?,
        workSite: String?,
        addFloor: Boolean,
        callback: (() -> Unit)? = null
    ) {
        val params = Params()
        params.put("orderId", orderId)
        params.put("servicePicType", 1)
        // When addFloor is true, servicePic is sent as null and the given list is ignored.
        if (addFloor) {
            params.put("servicePic", null)
        } else {
            params.put("servicePic", servicePic.toJson())
        }
        params.put("videoAttachId", videoAttachId)
        // The pipe's own id goes out under the plain "id" key.
        params.put("id", pipingId)
        params.put("pipingName", pipingName)
        params.put("exitIds", exitIds)
        params.put("workSite", workSite)

        postJ("v1/app/servicepic/pic/save",
            params,
            object : ReqSubscriber<String?>() {
                override fun onSuccess(data: String?) {
                    if (callback != null) {
                        callback()
                    } else {
                        saveLiveData.value = data
                    }
                }

                override fun onError(e: Throwable?, str: String?) {
                    super.onError(e, str)
                    // On an error or failure, the fixed string "100" is posted so saveLiveData
                    // observers still get a value; any callback is not called on this path.
                    saveLiveData.value = "100"
                }

                override fun onFailed(code: Int, msg: String?) {
                    super.onFailed(code, msg)
                    saveLiveData.value = "100"
                }

            }
        ).submit()
    }

    /**
     * 删除楼层
     */
    fun deleteFloor(id: String?, callback: () -> Unit) {
        val params = Params()
        params.put("id", id)
        postJ("v1/app/servicepic/pic/delete",
            params,
            object : ReqSubscriber<String?>() {
                override fun onSuccess(data: String?) {
                    callback()
                }
            }.setYesToast()
        ).submit()
    }

    /**
     * 新增整栋
     */
    fun batchSave(
        orderId: String?,
        workSite: String?,
        servicePicList: List<FloorModel>?,
        videoAttachId: String?,
        exitIds: String?,
        callback: (List<FloorModel>?) -> Unit
    ) {
        val params = Params()
        params.put("orderId", orderId)
        params.put("workSite", workSite)
        params.put("videoAttachId", videoAttachId)
        if (!servicePicList.isNullOrEmpty()) {
            // 只提交尚未保存(无id)的楼层，并去掉没有地址的图片
            params.putList("servicePicList", servicePicList.filter { it.id.isNullOrEmpty() }.map {
                val map = FloorModel()
                map.id = it.id
                map.pipingName = it.pipingName
                it.pipingPicList?.forEach {
                    it.pics = it.pics?.filter { !it?.url.isNullOrEmpty() }?.toMutableList()
                }
                // The floor's cleaned picture list is sent as a JSON string.
                map.servicePic = it.pipingPicList?.toJson()
                map
            })
        }
        // exitIds is sent even when no floor list is added.
        params.put("exitIds", exitIds)
        postJ("v1/app/servicepic/pic/batchSave",
            params,
            object : ReqSubscriber<List<FloorModel>?>() {
                override fun onSuccess(data: List<FloorModel>?) {
                    // 按管道名称回填新保存楼层的id
                    servicePicList?.forEach {
                        if (it.id.isNullOrEmpty()) {
                            data?.find { f -> f.pipingName == it.pipingName }?.let { f -> it.id = f.id }
                        }
                    }
                    // The callback gets the raw response list, not the caller's updated list.
                    callback(data)
                }
            }.setYesToast())
            .submit()
    }

}
