/*
 * Once every requested permission is granted, opens the QR scanner and turns the scanned link's
 * query parameters into a ServiceCardModel through a JSON object and gson. Its card code fills the
 * service card field, and then the activity resets by that code.
 */
package com.briverel.order.ui.service

import android.net.Uri

import cn.bingoogolapple.qrcode.QrcodeScanAct

import com.briverel.base.permission.OnPermissionCallback
import com.briverel.order.R

import org.json.JSONObject

import briverel.common.kotlin.gson
import briverel.common.model.ServiceCardModel
import briverel.common.widget.common.ItemInputLayout

/**
 * 扫描服务卡
 */
class ServiceCardScanCallback(private val act: AddServiceAct) : OnPermissionCallback {

    override fun onGranted(permissions: MutableList<String>, all: Boolean) {
        // A partial grant returns without scanning.
        if (!all) return
        QrcodeScanAct.start(act) {
            //扫码成功返回数据
            val model = if (!it.isNullOrEmpty()) {
                var url = if (it.contains("#")) {
                    Uri.parse(it.replace("/#", "").replace("#", ""))//url对象
                } else {
                    Uri.parse(it)
                }
                if (url != null) {
                    val argNames = url.queryParameterNames//得到参数名称集合

                    if (!argNames.isNullOrEmpty()) {
                        val json = JSONObject()
                        for (arg in argNames) {//遍历key
                            val parm = url.getQueryParameter(arg)//获取value
                            // Parameters with empty values are left out of the JSON.
                            if (!parm.isNullOrEmpty())
                                json.put(arg, parm)
                        }

                        val string = json.toString()

                        if (!string.isNullOrEmpty()) {
                            gson.fromJson(string, ServiceCardModel::class.java)
                        } else {
                            null
                        }
                    } else {
                        null
                    }
                } else {
                    null
                }
            } else {
                null
            }

            // If any step fails, model is null and the field gets null content, but
            // resetByServiceCode still runs.
            act.findViewById<ItemInputLayout>(R.id.mServiceCardNo).setContent(model?.codeText)
            act.resetByServiceCode()
        }
    }

    override fun onDenied(permissions: MutableList<String>, never: Boolean) {
    }
}
