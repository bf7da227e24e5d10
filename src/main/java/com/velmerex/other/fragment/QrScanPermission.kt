/*
 * Handles the result of the scan permission request. Only when every requested permission is
 * granted does it open the QR scanner. The scanned text is read as a URI, its query parameters are
 * packed into a JSON object, and Gson turns that object into a service card model. The card's code
 * text then fills the service card field and the fragment model's card number before the fragment
 * is reset by that code. A denial is ignored.
 */
package com.velmerex.other.fragment

import android.net.Uri
import cn.bingoogolapple.qrcode.QrcodeScanAct
import com.velmerex.other.databinding.FraMyOrderServiceBinding
import com.briverel.base.permission.OnPermissionCallback
import org.json.JSONObject
import briverel.common.kotlin.gson
import briverel.common.model.ServiceCardModel

/**
 * 扫码权限申请
 */
internal class QrScanPermission(fra: MyOrderServiceFra, binding: FraMyOrderServiceBinding) : OnPermissionCallback {
    private val fra: MyOrderServiceFra = fra
    private val binding: FraMyOrderServiceBinding = binding

    override fun onGranted(permissions: MutableList<String>, all: Boolean) {
        // A partial grant leaves the scanner closed.
        if (all) {
            QrcodeScanAct.start(fra.mContext) {
                var serviceCode: ServiceCardModel? = null
                if (!it.isNullOrEmpty()) {
                    var uri: Uri?
                    if (it.contains("#")) {
                        uri = Uri.parse(it.replace("/#", "").replace("#", ""))
                    } else {
                        uri = Uri.parse(it)
                    }
                    uri?.let {
                        val queryParameterNames = uri.queryParameterNames
                        if (!queryParameterNames.isNullOrEmpty()) {
                            val param = JSONObject()
                            for (name in queryParameterNames) {
                                val queryParameter = uri.getQueryParameter(name)
                                // Parameters with empty values are left out of the JSON, so Gson
                                // never sees them.
                                if (!queryParameter.isNullOrEmpty()) {
                                    param.put(name, queryParameter)
                                }
                            }
                            val string = param.toString()
                            if (string.isNotEmpty()) {
                                serviceCode = gson.fromJson(string, ServiceCardModel::class.java)
                            }
                        }
                    }
                }
                // An empty scan, a URI without parameters or an empty result leaves serviceCode
                // null, so the field and the model both receive null before the reset.
                binding.vServiceCard.setText(serviceCode?.codeText)
                fra.model.serviceCardNo = serviceCode?.codeText
                fra.resetByServiceCode()
            }
        }
    }

    override fun onDenied(permissions: MutableList<String>, never: Boolean) {
    }
}
