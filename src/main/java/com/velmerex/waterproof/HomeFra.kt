/*
 * Builds a home screen list and a scan button whose click runs a chain of nested callbacks: a
 * login check, a camera permission prompt, a permission request, a QR scan, and then parsing of
 * the scanned text. A scanned URL's non-empty query parameters are copied into a JSON object,
 * which gson maps onto a ServiceCardModel. When that model has a codeText, the code is passed to
 * the order-service route; otherwise a toast is shown.
 */
package com.velmerex.waterproof

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import cn.bingoogolapple.qrcode.QrcodeScanAct
import com.prisavel.base.base.fragment.BaseFragment
import com.velmerex.waterproof.adapter.HomeItemAdapter
import com.velmerex.waterproof.databinding.FraHomeBinding
import com.velmerex.waterproof.viewmodel.HomeVM
import com.briverel.base.permission.XXPermissions
import com.briverel.base.utils.ToastUtils
import org.json.JSONObject
import briverel.common.helper.router.RouterHelper
import briverel.common.kotlin.click
import briverel.common.kotlin.gson
import briverel.common.model.ServiceCardModel
import briverel.common.ui.adapter.DividerAdapter
import briverel.common.widget.image.PictureHelper

class HomeFra : BaseFragment<FraHomeBinding, HomeVM>() {

    /**
     * Created lazily on first access, which happens in initView; the cast requires the fragment's
     * context to be an Activity.
     */
    private val mHomeItemAdapter by lazy {
        HomeItemAdapter(mContext as Activity)
    }

    override fun initView(savedInstanceState: Bundle?) {
        binding?.apply {
            vRvContent.addAdapter(DividerAdapter(R.dimen.dp_100))
            vRvContent.addAdapter(mHomeItemAdapter)
            // Runs after both addAdapter calls, with the divider added before the item adapter.
            vRvContent.setAdapter()

            vWidgetScan.click {
                // Each step runs only inside the previous step's callback, so the scanner opens
                // only after login, the prompt and a granted camera permission. A false result at
                // any step ends the chain with no message.
                RouterHelper.buildLogin { loggedIn ->
                    if (loggedIn) {
                        PictureHelper.instance().showPermissionPrompt(mContext as Activity, "android.permission.CAMERA") {
                            XXPermissions.requestCamera(mContext as FragmentActivity) { granted, _ ->
                                if (granted) {

                                    QrcodeScanAct.start(mContext) { code ->

                                        // Query parameters of the scanned URL are turned into a service card
                                        val model =
                                            if (!code.isNullOrEmpty()) {
                                                val uri: Uri = if (code.contains("#")) {
                                                    Uri.parse(code.replace("/#", "").replace("#", ""))
                                                } else {
                                                    Uri.parse(code)
                                                }
                                                // Opaque URIs such as "mailto:x" are not
                                                // hierarchical, and asking them for query parameter
                                                // names throws, so null is used instead.
                                                val names = if (uri.isHierarchical) uri.queryParameterNames else null
                                                if (!names.isNullOrEmpty()) {
                                                    val result = JSONObject()
                                                    names.forEach { name ->
                                                        val value = uri.getQueryParameter(name)
                                                        // Empty values are skipped, so "?a=&b=2" yields
                                                        // {"b":"2"}.
                                                        if (!value.isNullOrEmpty()) {
                                                            result.put(name, value)
                                                        }
                                                    }
                                                    val json = result.toString()
                                                    if (json.isNotEmpty()) {
                                                        // Gson fills only the ServiceCardModel fields whose
                                                        // names match parameter names and ignores the other
                                                        // keys.
                                                        gson.fromJson(json, ServiceCardModel::class.java)
                                                    } else {
                                                        null
                                                    }
                                                } else {
                                                    null
                                                }
                                            } else {
                                                null
                                            }

                                        // Both a null model and a missing or empty codeText lead
                                        // to the error toast.
                                        if (model?.codeText.isNullOrEmpty()) {
                                            ToastUtils.showToast("扫描的二维码有误")
                                        } else {
                                            RouterHelper.buildOrderService(mContext, 1, model?.codeText)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

    }

    override fun initObserve() {}
    override fun onDestroy() {
        super.onDestroy()
    }

}
