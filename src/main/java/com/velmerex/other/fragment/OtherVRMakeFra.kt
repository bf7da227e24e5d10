/*
 * Lets the user enter or paste a VR link for an order, preview it in a web view and save it
 * through VRMakeVM. The order detail is loaded at start, and again on return from the camera
 * launched by vTvGo. The detail observer fills the input, and a successful save posts event 15 on
 * RxBus, shows a toast and finishes mContext.
 */
package com.velmerex.other.fragment

import android.app.Activity
import android.os.Bundle

import com.prisavel.base.base.fragment.BaseFragment
import com.velmerex.other.databinding.FraOtherVrMakeBinding
import com.velmerex.other.viewmodel.VRMakeVM
import com.briverel.base.rxbus.RxBus
import com.briverel.base.utils.ToastUtils

import briverel.common.kotlin.click
import briverel.common.kotlin.getStringExtra
import briverel.common.utils.ClipboardUtil
import briverel.common.utils.XhwCameraUtils
import briverel.common.widget.webview.WebParam
import briverel.common.widget.webview.WebViewAct

class OtherVRMakeFra : BaseFragment<FraOtherVrMakeBinding, VRMakeVM>() {

    private val orderId: String? by lazy { getStringExtra("orderId") }
    private val orderNum: String? by lazy { getStringExtra("orderNum") }
    /**
     * Set only when the camera is launched, so onResume reloads the detail once after that return
     * rather than on every resume.
     */
    private var isOpenXHW = false

    override fun initView(savedInstanceState: Bundle?) {
        binding?.apply {
            vTvPreview.isSelected = true
            vTvGo.click {
                isOpenXHW = true
                XhwCameraUtils.start(mContext as Activity, orderNum)
            }
            vTvCopy.click {
                val text = ClipboardUtil.getText(mContext)
                // A null or empty clipboard leaves the current input unchanged.
                if (!text.isNullOrEmpty()) {
                    vSEtInput.setText(text)
                }
            }
            vTvPreview.click {
                val currUrl = vSEtInput.text.toString().trim()
                // The input is trimmed first, so whitespace alone also shows the toast and opens
                // nothing.
                if (currUrl.isEmpty()) {
                    ToastUtils.showToast("请生成VR链接")
                    return@click
                }
                val param = WebParam().also {
                    it.url = currUrl
                    it.type = 12
                }
                WebViewAct.startAct(mContext, param)
            }
            vTvSave.click {
                val currUrl = vSEtInput.text.toString().trim()

                //编辑或者修改后保存
                show()
                // The result arrives through saveLiveData, which is observed in initObserve.
                mViewModel?.updateVrUrl(orderId, currUrl)
            }
        }
        setUiLoadLayout()
        request()
    }

    override fun onResume() {
        if (isOpenXHW) {
            //从相机界面返回后刷新数据
            request()
            isOpenXHW = false
        }
        super.onResume()
    }

    override fun request() {
        mViewModel?.detail(orderId)
    }

    override fun initObserve() {
        liveDataObserve(mViewModel?.saveLiveData) {
            RxBus.instance().post(15, 1)
            ToastUtils.showToast("操作成功")
            mContext.finish()
        }
        liveDataObserve(mViewModel?.detailLiveData) {
            // Any vrtype other than 2, or a null detail, clears the input; vrtype 1, for example,
            // shows an empty field.
            binding?.vSEtInput?.setText(if (it?.vrtype == 2) it?.url else "")
        }
    }
}
