/*
 * Backs the commissioner screens: it looks up users by id or mobile, loads organisations and
 * areas, lists and details commissioners, and submits review, application and add requests. Every
 * method builds Params, posts through postP and hands the parsed result to the ICommissionerView
 * in OnSuccess. Nothing is kept between calls, so the methods may run in any order. Organisation
 * lists come from two endpoints, getAdminOrgs and getNeedOrgs, and both arrive at the same
 * onOrgListData callback. The admin organisation, area and commissioner list requests pass their
 * callback through setIspaging() before posting.
 */
package com.briverel.my.presenter

import com.briverel.base.base.presenter.BasePresenter
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.my.entity.CommissionerEntity
import com.briverel.my.entity.OrganizationEntity
import com.briverel.my.entity.UserEntity
import com.briverel.my.view.ICommissionerView
import briverel.common.widget.addrsel.AreaModel

/**
 * 专管员的逻辑层
 */
class CommissionerPresenter : BasePresenter<ICommissionerView>() {

    /**
     * 获取个人信息
     */
    fun getUserInfoData(id: String) {
        val params = Params()
                .put("id", id)
        postP("app/user/detail", params, object : ReqCallBack<UserEntity>() {
            override fun OnSuccess(model: UserEntity?) {
                view?.onUserInfoData(model)
            }
        })
    }

    /**
     * 通过手机号找人
     */
    fun getOtherUserInfoData(mobile: String) {
        val params = Params()
                .put("mobile", mobile)
        // Looks a user up by mobile number through its own endpoint and reports to
        // onUserOtherInfoData, which keeps this result apart from getUserInfoData on the view.
        postP("app/user/getIdByMobile", params, object : ReqCallBack<UserEntity>() {
            override fun OnSuccess(model: UserEntity?) {
                view?.onUserOtherInfoData(model)
            }
        })
    }

    /**
     * 获取机构
     */
    fun getOrgListData() {
        val params = Params()
        // Sends no filter. The reply shares onOrgListData with getOrganizationListData, so the
        // view cannot tell from the callback which request produced a given list.
        postP("app/org/getAdminOrgs", params, object : ReqCallBack<MutableList<OrganizationEntity>>() {
            override fun OnSuccess(model: MutableList<OrganizationEntity>?) {
                view?.onOrgListData(model)
            }
        }.setIspaging())
    }

    /**
     * 获取区域
     */
    fun getAreaListData(id: String) {
        val params = Params()
                .put("id", id)
        postP("app/org/getAreaByOrgId", params, object : ReqCallBack<MutableList<AreaModel>>() {
            override fun OnSuccess(model: MutableList<AreaModel>?) {
                view?.onAreaListData(model)
            }
        }.setIspaging())
    }

    /**
     * 获取服务机构列表
     */
    fun getOrganizationListData(areaId: String, areaName: String? = null) {
        val params = Params()
                .put("areaId", areaId)
                .put("areaName", areaName)
        // Uses the same endpoint as the sub-organisation lookup in AddServiceCodePresenter, but
        // keyed by areaId, with areaName optional and null by default.
        postP("app/org/getNeedOrgs", params, object : ReqCallBack<MutableList<OrganizationEntity>>() {
            override fun OnSuccess(model: MutableList<OrganizationEntity>?) {
                view?.onOrgListData(model)
            }
        })
    }

    /**
     * 专管员列表
     */
    fun getCommissionerListData(current: Int) {
        // Asks for size 1000 alongside current, so a caller passing current=1 requests the first
        // 1000 entries in one reply.
        val params = Params()
                .put("current", current)
                .put("size", 1000)
        postP("app/user/confirmIndex", params, object : ReqCallBack<MutableList<CommissionerEntity>>() {
            override fun OnSuccess(model: MutableList<CommissionerEntity>?) {
                view?.onCommissionerListData(model)
            }
        }.setIspaging())
    }

    /**
     * 专管员详情
     */
    fun getCommissionerInfoData(id: String) {
        val params = Params()
                .put("id", id)
        postP("app/user/confirmDetail", params, object : ReqCallBack<CommissionerEntity>() {
            override fun OnSuccess(model: CommissionerEntity?) {
                view?.onCommissionerInfoData(model)
            }
        })
    }

    /**
     * 专管员服务详情
     */
    fun getCommissionerDetailData() {
        val params = Params()
        // Sends no parameters, unlike getCommissionerInfoData, which sends an id. Both parse a
        // CommissionerEntity but report to different view callbacks.
        postP("app/user/serviceDetail", params, object : ReqCallBack<CommissionerEntity>() {
            override fun OnSuccess(model: CommissionerEntity?) {
                view?.onCommissionerDetailData(model)
            }
        })
    }

    /**
     * 审核专管员
     */
    fun getCommissionerExamineData(id: String?, isApplyConfirm: String, serviceOrgId: String? = null, applyFalseReason: String? = null) {
        // id may be null, and serviceOrgId and applyFalseReason default to null, so a caller can
        // send only the review decision in isApplyConfirm.
        val params = Params()
                .put("id", id)
                .put("isApplyConfirm", isApplyConfirm)
                .put("serviceOrgId", serviceOrgId)
                .put("applyFalseReason", applyFalseReason)
        postP("app/user/confirmSave", params, object : ReqCallBack<String>() {
            override fun OnSuccess(model: String?) {
                view?.onCommissionerExamineData(model)
            }
        })
    }

    /**
     * 申请专管员
     */
    fun getCommissionerApplyData(realname: String, idNum: String, idPic: String, idAddr: String, workingTime: String, serviceArea: String, remark: String) {
        // The idPic argument is sent under the key idPics, and the view receives the raw reply
        // string.
        val params = Params()
                .put("realname", realname)
                .put("idNum", idNum)
                .put("idPics", idPic)
                .put("idAddr", idAddr)
                .put("workingTime", workingTime)
                .put("serviceArea", serviceArea)
                .put("remark", remark)
        postP("app/user/serviceApply", params, object : ReqCallBack<String>() {
            override fun OnSuccess(model: String?) {
                view?.onCommissionerApplyData(model)
            }
        })
    }

    /**
     * 新增专管员
     */
    fun getCommissionerAddData(realname: String, mobile: String, idNum: String, idPics: String, idAddr: String, workingTime: String, serviceArea: String, lable: String, serviceOrgId: String, serviceType: String) {
        // All ten values are required non-null strings. lable is sent under that exact key, and
        // the raw reply string goes to onCommissionerAddData.
        val params = Params()
                .put("realname", realname)
                .put("mobile", mobile)
                .put("idNum", idNum)
                .put("idPics", idPics)
                .put("idAddr", idAddr)
                .put("workingTime", workingTime)
                .put("serviceArea", serviceArea)
                .put("lable", lable)
                .put("serviceOrgId", serviceOrgId)
                .put("serviceType", serviceType)
        postP("app/user/serviceAdd", params, object : ReqCallBack<String>() {
            override fun OnSuccess(model: String?) {
                view?.onCommissionerAddData(model)
            }
        })
    }
}
