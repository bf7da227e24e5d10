/*
 * Presenter that uploads piping photo attachments for an order and loads order detail for an
 * IUploadPipeImage view. The two uploadPipingPicture overloads post per-area attachment ids and
 * remarks to the same endpoint, and uploadPipingPics posts a structured PipingPicModel list. Each
 * success reaches the view through upImageSuc or getInfo, and is dropped when no view is attached.
 */
package com.briverel.orderform.ui.situation.presenter

import com.briverel.base.base.presenter.BasePresenter
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.orderform.model.TestSituationModel
import briverel.common.model.PipingPicModel

class UploadPipeImagePresenter : BasePresenter<IUploadPipeImage>() {

    /**
     * 自定义上传
     * @param entranceAttachIds 入口
     * @param pressureAttachIds 加压点
     * @param toiletAttachIds 卫生间
     * @param kitchenAttachIds 厨房
     * @param balconyAttachIds 阳台
     * @param otherAttachIds  其他
     */
    fun uploadPipingPicture(
        id: String,
        entranceAttachIds: String? = null,
        entranceAttachRemark: String? = null,
        pressureAttachIds: String? = null,
        pressureAttachRemark: String? = null,
        toiletAttachIds: String? = null,
        toiletAttachRemark: String? = null,
        kitchenAttachIds: String? = null,
        kitchenAttachRemark: String? = null,
        balconyAttachIds: String? = null,
        balconyAttachRemark: String? = null,
        otherAttachIds: String? = null,
        otherAttachRemark: String? = null,
        videoAttachId: String? = null
    ) {
        // Each area's ids and remark go under separate keys. Both overloads default every
        // parameter after id, so a named argument unique to one of them, such as toiletAttachIds
        // or separatorAttachIds, decides which overload runs.
        val params = Params()
        params.put("id", id)
        params.put("entranceAttachIds", entranceAttachIds)
        params.put("pressureAttachIds", pressureAttachIds)
        params.put("toiletAttachIds", toiletAttachIds)
        params.put("kitchenAttachIds", kitchenAttachIds)
        params.put("balconyAttachIds", balconyAttachIds)
        params.put("otherAttachIds", otherAttachIds)

        params.put("entranceAttachRemark", entranceAttachRemark)
        params.put("pressureAttachRemark", pressureAttachRemark)
        params.put("toiletAttachRemark", toiletAttachRemark)
        params.put("kitchenAttachRemark", kitchenAttachRemark)
        params.put("balconyAttachRemark", balconyAttachRemark)
        params.put("otherAttachRemark", otherAttachRemark)
        params.put("videoAttachId", videoAttachId)
        postP("app/myorder/uploadPipingPicture", params, object : ReqCallBack<String>() {
            override fun OnSuccess(model: String) {
                getView()?.upImageSuc()
            }
        })
    }


    /**
     * Sends all pictures as one list keyed by orderId rather than id. Pass callback to handle
     * success in the caller; without it, the view's upImageSuc is called.
     */
    fun uploadPipingPics(
        id: String?,
        videoAttachId: String?,
        pipingPics: List<PipingPicModel>?,
        callback: (() -> Unit)? = null
    ) {
        val params = Params()
        params.put("orderId", id)
        // Mutates the caller's models in place before they are added: a null or empty remark
        // becomes an empty string and loacalurl is set to null, so the caller's list loses those
        // values after this call; a null pipingPics skips the loop.
        pipingPics?.forEach { model ->
            model.pics?.forEach {
                if (it.remark.isNullOrEmpty()) {
                    it.remark = ""
                }
                it.loacalurl = null
            }
        }
        params.putList("pipingPics", pipingPics)
        params.put("videoAttachId", videoAttachId)
        val request = object : ReqCallBack<String>() {
            override fun OnSuccess(model: String) {
                // On success exactly one of the two is notified, never both.
                if (callback == null) {
                    getView()?.upImageSuc()
                } else {
                    callback()
                }

            }
        }
        // A caller-supplied callback handles the result itself, so no toast is shown
        if (callback != null) {
            request.setNoToast()
        }
        postP("app/myorder/uploadPipingPics", params, request)
    }


    /**
     * 我的订单公共接口
     * @param entranceAttachIds 入口
     * @param separatorAttachIds 入水分隔器
     * @param pipingAttachIds 排水口
     * @param voucherAttachIds 发票/质保卡
     * @param otherAttachIds 其他
     */
    fun uploadPipingPicture(
        id: String,
        entranceAttachIds: String? = null,
        entranceAttachRemark: String? = null,
        separatorAttachIds: String? = null,
        separatorAttachRemark: String? = null,
        pipingAttachIds: String? = null,
        pipingAttachRemark: String? = null,
        voucherAttachIds: String? = null,
        voucherAttachRemark: String? = null,
        otherAttachIds: String? = null,
        otherAttachRemark: String? = null,
        videoAttachId: String? = null
    ) {
        // This variant covers separator, piping and voucher areas instead of pressure, toilet,
        // kitchen and balcony, yet it posts to the same endpoint as the other overload.
        val params = Params()
        params.put("id", id)
        params.put("entranceAttachIds", entranceAttachIds)
        params.put("separatorAttachIds", separatorAttachIds)
        params.put("pipingAttachIds", pipingAttachIds)
        params.put("voucherAttachIds", voucherAttachIds)
        params.put("otherAttachIds", otherAttachIds)

        params.put("entranceAttachRemark", entranceAttachRemark)
        params.put("separatorAttachRemark", separatorAttachRemark)
        params.put("pipingAttachRemark", pipingAttachRemark)
        params.put("voucherAttachRemark", voucherAttachRemark)
        params.put("otherAttachRemark", otherAttachRemark)
        params.put("videoAttachId", videoAttachId)

        postP("app/myorder/uploadPipingPicture", params, object : ReqCallBack<String>() {
            override fun OnSuccess(model: String) {
                getView()?.upImageSuc()
            }
        })

    }


    /**
     * Chooses the endpoint the same way as TestSituationPresenter.getInfo, with type 0 for
     * my-order detail and anything else for management detail, but does not send isComplete.
     */
    fun getInfo(type: Int, id: String) {
        val params = Params()
        params.put("id", id)
        params.put("isOld", 1)
        postP(if (type == 0) "app/myorder/getMyOrderDetail" else "app/management/getManagementDetail", params, object :
                ReqCallBack<TestSituationModel>() {
            override fun OnSuccess(model: TestSituationModel) {
                getView()?.getInfo(model)
            }

        })
    }
}
