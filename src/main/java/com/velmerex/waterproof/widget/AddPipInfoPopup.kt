/*
 * Shows a bottom popup where the user types a text value or picks one from an option list, then
 * hands it to a callback. `create` builds the popup through `XPopup`, and each setter returns the
 * same popup so calls can be chained. `setTitle`, `setContent` and `setData` write through a
 * null-safe `binding`, so they have no effect if the binding does not exist yet when they are
 * called. Confirming passes only non-empty input to the callback and then closes the popup.
 */
package com.velmerex.waterproof.widget

import android.annotation.SuppressLint
import android.app.Activity
import com.prisavel.base.widget.popup.BottomPopupView
import com.lxj.xpopup.XPopup
import com.velmerex.waterproof.databinding.PopupAddPipInfoBinding
import com.briverel.base.utils.ToastUtils
import briverel.common.kotlin.click
import briverel.common.kotlin.visible
import briverel.common.model.DictModel
import briverel.common.ui.adapter.OptionItemAdapter

@SuppressLint("ViewConstructor")
class AddPipInfoPopup(val ctx:Activity): BottomPopupView<PopupAddPipInfoBinding>(ctx) {
    companion object{
        fun create(ctx: Activity):AddPipInfoPopup{
            return XPopup.Builder(ctx).asCustom(AddPipInfoPopup(ctx)) as AddPipInfoPopup
        }
    }

    /**
     * Lazy, so the adapter is built on first use, whether that is in `initialize` or in `setData`.
     */
    private val mOptionItemAdapter by lazy {
        OptionItemAdapter(ctx,3,3)
    }
    private var onclick:((String)->Unit)?=null

    override fun onCreateViewBinding(): PopupAddPipInfoBinding {
        return createBinding(PopupAddPipInfoBinding::inflate)
    }

    @SuppressLint("SetTextI18n")
    override fun initialize() {
        binding?.let { binding ->
            binding.vTvCancel.click {
                dismiss()
            }
            // Empty input shows a toast and leaves the popup open; any other text goes to the
            // callback before `dismiss`, so the callback runs while the popup is still showing.
            binding.vTvOk.click {
                val input = binding.vEtInput.text.toString()
                if(input.isEmpty()){
                    ToastUtils.showToast("请输入")
                    return@click
                }
                onclick?.invoke(input)
                dismiss()
            }
            // Picking an option only copies its name into the input field, so the user can still
            // edit it before confirming.
            mOptionItemAdapter.setItemClick {model->
                binding.vEtInput.setText(model?.name)
            }
            binding.vRvContent.addAdapter(mOptionItemAdapter)
            binding.vRvContent.setAdapter()
        }
    }

    fun setOkClick(onclick:(String)->Unit):AddPipInfoPopup{
        this.onclick = onclick
        return this
    }

    @SuppressLint("SetTextI18n")
    fun setTitle(title:String):AddPipInfoPopup{
        binding?.vTvTitle?.text = title
        return this
    }

    @SuppressLint("SetTextI18n")
    fun setContent(text:String?):AddPipInfoPopup{
        binding?.vEtInput?.setText(text)
        return this
    }

    fun setData(data:List<DictModel>?):AddPipInfoPopup{
        binding?.let { binding ->
            if(!data.isNullOrEmpty()){
                binding.vRvContent.visible()
                mOptionItemAdapter.clear()
                mOptionItemAdapter.notifyItems(data)
            }
        }
        return this
    }
}
