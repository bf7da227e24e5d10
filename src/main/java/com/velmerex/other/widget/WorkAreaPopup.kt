/*
 * Full-screen popup that slides in from the right and lets the user choose a main work area.
 * Tapping the area row opens a multi-select address dialog, whose result is stored in model and
 * shown as text. Complete passes model's addressIds2 and the popup to the registered callback, so
 * the caller decides when to dismiss. Skip and the header back button only dismiss.
 */
package com.velmerex.other.widget

import com.prisavel.base.widget.popup.FullScreenPopupView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation
import com.velmerex.other.R
import com.velmerex.other.databinding.PopupWorkAreaBinding
import com.briverel.base.base.activity.RxActivity
import com.briverel.base.theme.layout.HeaderLayout
import com.briverel.base.utils.ToastUtils

import briverel.common.kotlin.click
import briverel.common.model.AddressModel
import briverel.common.widget.addrsel.AddrMultiSelDialog

class WorkAreaPopup constructor(val ctx: RxActivity) :
    FullScreenPopupView<PopupWorkAreaBinding>(ctx) {

    companion object {
        fun create(ctx: RxActivity): WorkAreaPopup {
            // The builder's asCustom returns the popup it was given, so the cast yields the same
            // instance.
            return XPopup.Builder(ctx)
                .popupAnimation(PopupAnimation.TranslateFromRight)
                .asCustom(WorkAreaPopup(ctx)) as WorkAreaPopup
        }
    }

    private var onclick: ((String?, WorkAreaPopup) -> Unit)? = null
    /**
     * Created once and reused, so every tap shows the same dialog instance.
     */
    private val mAddressMultiBottom: AddrMultiSelDialog by lazy {
        AddrMultiSelDialog()
    }
    var model : AddressModel? = null
    public override fun onCreateViewBinding(): PopupWorkAreaBinding {
        return createBinding(PopupWorkAreaBinding::inflate)
    }

    public override fun initialize() {
        findViewById<HeaderLayout>(R.id.header)?.apply {
            setTitle("请选择主要工作区域")
            hideline()
            setIvLeftClick {
                dismiss()
            }
        }
        binding?.apply {
            vWidgetArea.click {
                // The listener is set again on every tap, so only the latest one receives the
                // selection.
                mAddressMultiBottom.setOnAddr {
                    model = it
                    vTvArea.text = it.addrs
                }
                mAddressMultiBottom.show(ctx.supportFragmentManager,"address")
            }
            vTvSkip.click {
                dismiss()
            }
            vTvComplete.click {
                // Complete does nothing but show a toast until an area has been chosen.
                if (model == null){
                    ToastUtils.showToast("请选择主要工作区域")
                    return@click
                }
                onclick?.invoke(model?.addressIds2,this@WorkAreaPopup)
            }
        }
    }

    /**
     * Calling this with no argument removes the callback; it returns this so that calls can be
     * chained after create.
     */
    fun setCompleteClick(onclick: ((String?, WorkAreaPopup) -> Unit)? = null): WorkAreaPopup {
        this.onclick = onclick
        return this
    }
}
