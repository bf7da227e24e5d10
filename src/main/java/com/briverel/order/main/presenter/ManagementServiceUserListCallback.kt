/*
 * Adapts a plain lambda to ReqCallBack and forwards the list passed to OnSuccess, including null,
 * unchanged.
 */
package com.briverel.order.main.presenter

import com.briverel.base.https.ReqCallBack
import briverel.common.model.ServiceUserModel

class ManagementServiceUserListCallback(
    private val callback: (List<ServiceUserModel>?) -> Unit
) : ReqCallBack<List<ServiceUserModel>>() {

    override fun OnSuccess(data: List<ServiceUserModel>?) {
        callback.invoke(data)
    }
}
