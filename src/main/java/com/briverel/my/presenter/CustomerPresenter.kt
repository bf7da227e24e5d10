/*
 * Builds and posts the requests to list, add, edit and view contacts, and to look up
 * organizations, forwarding each result to the attached ICustomerView. Add and edit take the same
 * set of fields but fill Params differently: add drops values that StringUtils.isValue rejects,
 * while edit sends all of them. The presenter keeps no state, and a result is dropped when
 * getView() returns null.
 */
package com.briverel.my.presenter

import com.briverel.base.base.presenter.BasePresenter
import com.briverel.base.https.Params
import com.briverel.base.https.ReqCallBack
import com.briverel.my.entity.CustomerEntity
import com.briverel.my.entity.OrganizationEntity
import com.briverel.my.view.ICustomerView
import briverel.common.utils.StringUtils

class CustomerPresenter : BasePresenter<ICustomerView>() {

    /**
     * Loads one page of contacts filtered by nameMobile. The page number goes out as current, and
     * the callback is wrapped with setIspaging().
     */
    fun getCustomerData(nameMobile: String, page: Int) {
        val params = Params()
        params.put("nameMobile", nameMobile)
        params.put("current", page)
        postP("app/userContact/index", params, object : ReqCallBack<List<CustomerEntity>>() {
            override fun OnSuccess(model: List<CustomerEntity>) {
                getView()?.onCustomerData(model)
            }

            // The base onError runs before the view's onError, and onCompleted likewise calls
            // super before onComplete.
            override fun onError(e: Throwable) {
                super.onError(e)
                getView()?.onError()
            }

            override fun onCompleted() {
                super.onCompleted()
                getView()?.onComplete()
            }
        }.setIspaging())
    }

    /**
     * Creates a contact; each argument maps to a request key of the same name.
     */
    fun getCustomerAddData(
            type: String,
            name: String,
            mobile: String,
            idNum: String,
            birthday: String,
            idAddr: String,
            idAddrDetail: String,
            workArea: String,
            orgId: String,
            workTag: String,
            workType: String,
            dealer: String,
            decoration: String,
            brand: String,
            remark: String? = null
    ) {
        val params = Params()
        // type, name and mobile are always sent, whatever their values. The optional fields below
        // are sent only when StringUtils.isValue accepts them.
        params.put("type", type)
        params.put("name", name)
        params.put("mobile", mobile)
        if (StringUtils.isValue(idNum)) {
            params.put("idNum", idNum)
        }
        if (StringUtils.isValue(birthday)) {
            params.put("birthday", birthday)
        }
        if (StringUtils.isValue(idAddr)) {
            params.put("idAddr", idAddr)
        }
        if (StringUtils.isValue(idAddrDetail)) {
            params.put("idAddrDetail", idAddrDetail)
        }
        if (StringUtils.isValue(workArea)) {
            params.put("workArea", workArea)
        }
        if (StringUtils.isValue(orgId)) {
            params.put("orgId", orgId)
        }
        if (StringUtils.isValue(workTag)) {
            params.put("workTag", workTag)
        }
        if (StringUtils.isValue(workType)) {
            params.put("workType", workType)
        }
        if (StringUtils.isValue(dealer)) {
            params.put("dealer", dealer)
        }
        if (StringUtils.isValue(decoration)) {
            params.put("decoration", decoration)
        }
        if (StringUtils.isValue(brand)) {
            params.put("brand", brand)
        }
        // remark is nullable with a null default. Like the other optional fields, it reaches
        // Params only through the StringUtils.isValue check.
        if(StringUtils.isValue(remark)){
            params.put("remark", remark)
        }
        postP("app/userContact/add", params, object : ReqCallBack<String>() {
            override fun OnSuccess(model: String) {
                getView()?.onCustomerAddData(model)
            }
        })
    }

    /**
     * Edits the contact identified by id, using the same fields as getCustomerAddData.
     */
    fun getCustomerUpdateData(
            id: String,
            type: String,
            name: String,
            mobile: String,
            idNum: String,
            birthday: String,
            idAddr: String,
            idAddrDetail: String,
            workArea: String,
            orgId: String,
            workTag: String,
            workType: String,
            dealer: String,
            decoration: String,
            brand: String,
            remark: String? = null
    ) {
        val params = Params()
        // Unlike the add request, every field is put without a check. A blank value here is sent
        // as it is, and remark is passed even when null.
        params.put("id", id)
        params.put("type", type)
        params.put("name", name)
        params.put("mobile", mobile)
        params.put("idNum", idNum)
        params.put("birthday", birthday)
        params.put("idAddr", idAddr)
        params.put("idAddrDetail", idAddrDetail)
        params.put("workArea", workArea)
        params.put("orgId", orgId)
        params.put("workTag", workTag)
        params.put("workType", workType)
        params.put("dealer", dealer)
        params.put("decoration", decoration)
        params.put("brand", brand)
        params.put("remark", remark)
        postP("app/userContact/edit", params, object : ReqCallBack<String>() {
            override fun OnSuccess(model: String) {
                getView()?.onCustomerUpdateData(model)
            }
        })
    }

    fun getCustomerInfoData(id: String) {
        val params = Params()
        params.put("id", id)
        postP("app/userContact/detail", params, object : ReqCallBack<CustomerEntity>() {
            override fun OnSuccess(model: CustomerEntity) {
                getView()?.onCustomerInfoData(model)
            }
        })
    }

    /**
     * Fetches organizations for areaId. areaName is optional and is passed even when null.
     */
    fun getOrganizationListData(areaId: String, areaName: String? = null) {
        val params = Params()
        params.put("areaId", areaId)
        params.put("areaName", areaName)
        // Only success is handled here. The view's onError is never called from this request.
        postP("app/org/getNeedOrgs", params, object : ReqCallBack<List<OrganizationEntity>>() {
            override fun OnSuccess(model: List<OrganizationEntity>) {
                getView()?.onOrganizationData(model)
            }
        })
    }
}
