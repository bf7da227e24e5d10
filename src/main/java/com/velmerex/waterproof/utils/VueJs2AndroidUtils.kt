/*
 * Exposes startPage to a WebView's JavaScript, which passes a JSON string with an "action" key, an
 * integer "value" and sometimes a "res" payload. startPage moves to the UI thread and then opens
 * one of the entry screens through the start helpers, routes through RouterHelper, copies text,
 * opens a map or a call, or forwards a code to the callbacks set by setBtnClick and
 * setPointsBtnClick. The entry screens receive orderId and the type set by setServicingType, so
 * the type and the callbacks should be set before the page triggers them.
 */
package com.velmerex.waterproof.utils

import android.app.Activity
import android.webkit.JavascriptInterface

import androidx.fragment.app.FragmentActivity

import com.velmerex.waterproof.activity.BaseInfoAddAct
import com.velmerex.waterproof.activity.MaterialInfoAddAct
import com.velmerex.waterproof.activity.RecordActualUsageAddAct
import com.velmerex.waterproof.activity.ServicePictureEntryAct
import com.velmerex.waterproof.activity.ThisServiceInfoAddAct
import com.briverel.base.permission.XXPermissions
import com.briverel.base.utils.BaseUtils
import com.briverel.base.utils.ToastUtils

import org.json.JSONObject

import briverel.common.helper.router.RouterHelper
import briverel.common.utils.CustomerUtils

/**
 * ctx is used to launch screens and, for "map" and "makeTel", is also cast to FragmentActivity.
 * orderId may be null and is passed on unchanged, except in "orderRecordToSee" value 1.
 */
class VueJs2AndroidUtils(val ctx: Activity , val orderId: String?) {
    /**
     * Passed to every start helper; it stays 1 until setServicingType changes it.
     */
    private var constructionOrTestType = 1

    /**
     * 设置类型
     */
    fun setServicingType(constructionOrTestType: Int) {
        this.constructionOrTestType = constructionOrTestType
    }

    /*回调*/
    private var onclick: ((Int) -> Unit)? = null
    /**
     * Both callbacks are null until they are set, and the ?.invoke calls drop any event that
     * arrives before then.
     */
    private var onPointsclick: ((Int, String?) -> Unit)? = null

    /*回调*/
    fun setBtnClick(onclick: (Int) -> Unit) {
        this.onclick = onclick
    }

    /*回调*/
    fun setPointsBtnClick(onclick: (Int, String?) -> Unit) {
        this.onPointsclick = onclick
    }


    /*添加JavascriptInterface注解*/
    @JavascriptInterface
    fun startPage(paramStr: String) {
        // Methods annotated with @JavascriptInterface are called on a WebView background thread,
        // so the work is posted to the UI thread before any activity is started or callback
        // invoked.
        ctx.runOnUiThread {
            if (paramStr.isNotEmpty()) {
                // Malformed JSON makes this constructor throw JSONException inside the posted
                // block, and nothing here catches it.
                var JSONObject = JSONObject(paramStr);
                // optString gives "" for a missing key, which matches no branch, so the call then
                // does nothing.
                var action = (JSONObject.optString("action") ?: "action");
                when (action) {
                    "service-construction" -> {
                        // optInt gives 0 for a missing or non-numeric value, which matches no
                        // case.
                        when (JSONObject.optInt("value")) {
                            1 -> {
                                startBaseInfoAdd()
                            }
                            2 -> {
                                startThisServiceInfoAdd()
                            }
                            3 -> {
                                startRecordActualUsageAdd()
                            }
                            4 -> {
                                startServicePictureEntry()
                            }
                            5 -> {
                                startMaterialInfoAdd()
                            }
                            100 -> {
                                onclick?.invoke(100)
                            }
                        }
                    }
                    "service-check" -> {
                        // Same mapping as "service-construction"; the kind of service entered
                        // comes from constructionOrTestType, not from the action.
                        when (JSONObject.optInt("value")) {
                            1 -> {
                                startBaseInfoAdd()
                            }
                            2 -> {
                                startThisServiceInfoAdd()
                            }
                            3 -> {
                                startRecordActualUsageAdd()
                            }
                            4 -> {
                                startServicePictureEntry()
                            }
                            5 -> {
                                startMaterialInfoAdd()
                            }
                            100 -> {
                                onclick?.invoke(100)
                            }
                        }
                    }
                    "didTapButtonAction" -> {
                        // Values 4 to 9 only pass the same code to onclick. Values 10, 11 and 13
                        // go to onPointsclick together with data taken from "res".
                        when (JSONObject.optInt("value")) {
                            1 -> {
                                RouterHelper.buildOrderTransfer(ctx, orderId)
                            }
                            2 -> {
                                RouterHelper.buildWaterproofAssignOrder(ctx, orderId, 1)
                            }
                            3 -> {
                                RouterHelper.buildWaterproofAssignOrder(ctx, orderId, 2)
                            }
                            4 -> {
                                onclick?.invoke(4)
                            }
                            5 -> {
                                onclick?.invoke(5)
                            }
                            6 -> {
                                onclick?.invoke(6)
                            }
                            7 -> {
                                onclick?.invoke(7)
                            }
                            8 -> {
                                onclick?.invoke(8)
                            }
                            9 -> {
                                onclick?.invoke(9)
                            }
                            10 -> {
                                // Passes "res" as a string; optString returns "" when it is
                                // absent.
                                onPointsclick?.invoke(10, JSONObject.optString("res"))
                            }
                            11 -> {
                                // Passes res.scoreSubsidyId, or null when "res" is missing or is
                                // not an object.
                                onPointsclick?.invoke(
                                    11,
                                    JSONObject.optJSONObject("res")?.optString("scoreSubsidyId")
                                )
                            }
                            12 -> {
                                // Uses the fixed arguments 2 and 2 instead of
                                // constructionOrTestType.
                                BaseInfoAddAct.start(ctx, orderId,2 , 2)
                            }
                            13 -> {
                                onPointsclick?.invoke(
                                    13,
                                    JSONObject.optJSONObject("res")?.optString("scoreSubsidyId")
                                )
                            }
                        }
                    }
                    "copy" -> {
                        BaseUtils.copyText(JSONObject.optString("value"))
                        ToastUtils.showToast("复制成功")
                    }
                    "map" -> {
                        // Requires ctx to be a FragmentActivity; any other Activity makes this
                        // cast throw ClassCastException.
                        CustomerUtils.startMap(ctx as FragmentActivity, JSONObject.optString("value"))

                    }
                    "makeTel" -> {
                        // Has the same FragmentActivity requirement; the value string is passed on
                        // unchanged.
                        XXPermissions.call(ctx as FragmentActivity, JSONObject.optString("value"))
                    }
                    "orderRecordToSee" -> {
                        when (JSONObject.optInt("value")) {
                            1 -> {
                                // A null orderId becomes "" here, unlike in the other routes.
                                RouterHelper.buildProcess(ctx, orderId ?: "")
                            }
                            2 -> {
                                // Routes with the scoreSubsidyId from "res" instead of orderId.
                                RouterHelper.buildProcess(
                                    ctx,
                                    JSONObject.optJSONObject("res")?.optString("scoreSubsidyId"),
                                    10
                                )
                            }
                        }
                    }

                }
            }
        }
    }

    /*基础信息添加*/
    fun startBaseInfoAdd() {
        // Each start helper opens its screen for orderId with the current constructionOrTestType.
        // The helpers are public, so they can also be called directly instead of through
        // startPage.
        BaseInfoAddAct.start(ctx, orderId, constructionOrTestType)
    }

    /*本次服务施工信息*/
    fun startThisServiceInfoAdd() {
        ThisServiceInfoAddAct.start(ctx, orderId, constructionOrTestType)
    }

    /*记录实际使用信息*/
    fun startRecordActualUsageAdd() {
        RecordActualUsageAddAct.start(ctx, orderId, constructionOrTestType)
    }

    /*服务图片录入*/
    fun startServicePictureEntry() {
        ServicePictureEntryAct.start(ctx, orderId, constructionOrTestType)
    }

    /*材料信息*/
    fun startMaterialInfoAdd() {
        MaterialInfoAddAct.start(ctx, orderId, constructionOrTestType)
    }
}
