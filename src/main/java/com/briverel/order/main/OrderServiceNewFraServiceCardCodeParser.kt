/*
 * Turns scanned text into a ServiceCardModel and writes its codeText into the mServiceCard input.
 * The text is parsed as a URI, its non-empty query parameters are gathered into a JSON object, and
 * Gson maps that object onto the model. Null or empty text, or a URI without query parameters,
 * leaves the model null.
 */
package com.briverel.order.main

import android.net.Uri
import android.widget.EditText
import com.briverel.order.R
import org.json.JSONObject
import briverel.common.kotlin.gson
import briverel.common.model.ServiceCardModel

class OrderServiceNewFraServiceCardCodeParser(private val fragment: OrderServiceNewFra) : (String?) -> Unit {
    override fun invoke(result: String?) {
        val model: ServiceCardModel?
        if (result.isNullOrEmpty()) {
            model = null
        } else {

            // Removing "/#" and then any leftover "#" turns "x/#/p?a=1" into "x/p?a=1". This lets
            // the part after "?" be read as query parameters instead of fragment text.
            val uri = if (result.contains("#")) {
                Uri.parse(result.replace("/#", "").replace("#", ""))
            } else {
                Uri.parse(result)
            }
            val jsonName = uri.queryParameterNames
            if (!jsonName.isNullOrEmpty()) {
                val json = JSONObject()
                for (key in jsonName) {
                    val value = uri.getQueryParameter(key)
                    // Parameters whose values are null or empty are dropped, so they never reach
                    // the model.
                    if (!value.isNullOrEmpty()) {
                        json.put(key, value)
                    }
                }
                // A JSONObject's string form is at least "{}", so this condition holds whenever
                // parameters were found, even if every value was dropped.
                model = if (json.toString().isNotEmpty()) {
                    gson.fromJson(json.toString(), ServiceCardModel::class.java)
                } else {
                    null
                }
            } else {
                model = null
            }
        }
        // When the model is null, the field is set to null text, which empties it.
        fragment.view!!.findViewById<EditText>(R.id.mServiceCard).setText(model?.codeText)
    }
}
