/*
 * Turns scanned QR text into a ServiceCardModel by copying each non-empty query parameter of the
 * URL into a JSON object and parsing that with Gson. A non-empty codeText fills the card number
 * field and params, then calls resetByServiceCode; any other result shows an error toast.
 */
package com.velmerex.other.activity

import android.net.Uri
import com.velmerex.other.databinding.ActOrderServiceBinding
import com.briverel.base.utils.ToastUtils
import org.json.JSONObject
import briverel.common.kotlin.getGson
import briverel.common.model.ServiceCardModel

/**
 * 扫描服务卡二维码回调
 * */
internal class ServiceCardQrCallback(private val binding: ActOrderServiceBinding,private val act: OrderServiceAct) :
    (String?) -> Unit {

    override fun invoke(input: String?) {
        val model = if (!input.isNullOrEmpty()) {
            // Removing "/#" and then "#" moves a query that sat after the fragment mark back into
            // the URL, e.g. x/#/y?k=1 becomes x/y?k=1; otherwise Uri sees no query parameters.
            val uri: Uri? = if (input.contains("#")) Uri.parse(input.replace("/#", "").replace("#", ""))
            else Uri.parse(input)
            val queryParameterNames: Set<String>? = uri?.queryParameterNames
            if (!queryParameterNames.isNullOrEmpty()) {
                val jsonObj = JSONObject()
                queryParameterNames.forEach { key ->
                    val queryParameter = uri?.getQueryParameter(key)
                    // Empty values are skipped, so those keys are absent from the JSON given to
                    // Gson.
                    if (!queryParameter.isNullOrEmpty()) jsonObj.put(key, queryParameter)
                }
                val asString = jsonObj.toString()
                if (asString.isNotEmpty()) getGson().fromJson(asString, ServiceCardModel::class.java)
                else null
            } else null
        } else null
        // A null or empty input, a URL without query parameters, or a missing codeText all end at
        // this toast.
        if (model?.codeText.isNullOrEmpty()) ToastUtils.showToast("扫描的二维码有误")
        else {
            binding.serviceCardNo.setContent(model?.codeText)
            act.params.serviceCardNo = model?.codeText
            act.resetByServiceCode()
        }
    }
}
