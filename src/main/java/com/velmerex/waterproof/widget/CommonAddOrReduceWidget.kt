/*
 * Shows a counter with minus and plus buttons around an editable whole-number field. The buttons
 * rewrite the field text, and a text watcher reacts to every change: it puts back "0" when the
 * field is cleared and forwards each value to `xTextChanged`. `textChanged` is reported from one
 * place per change, depending on focus: from the button handler when the field is not focused in
 * the given activity, and from the watcher when it is.
 */
package com.velmerex.waterproof.widget

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.prisavel.base.rxjava.RxClick
import com.velmerex.waterproof.databinding.WidgetCommonAddReduceBinding

class CommonAddOrReduceWidget(val ctx: Context, attrs: AttributeSet?) : LinearLayout(ctx, attrs) {
    private val binding by lazy {
        WidgetCommonAddReduceBinding.inflate(LayoutInflater.from(context),this,true)
    }
    private var act:Activity?=null
    private var textChanged:((String) -> Unit)?=null
    private var xTextChanged:((String) -> Unit)?=null

    init {
        RxClick.click(binding.vIvAReduce){
            val count = this.text()
            // Minus does nothing at 0, so the buttons never make the count negative.
            if(count <= 0) return@click
            binding.vEtInput.setText("${count - 1}")
            if(act?.currentFocus != binding.vEtInput){
                textChanged?.invoke(binding.vEtInput.text.toString())
            }
        }
        RxClick.click(binding.vIvAdd){
            val count = this.text()
            // The check runs before adding, so 99999 still becomes 100000, and only presses after
            // that are ignored.
            if(count > 99999) return@click
            binding.vEtInput.setText("${count + 1}")
            if(act?.currentFocus != binding.vEtInput){
                textChanged?.invoke(binding.vEtInput.text.toString())
            }
        }
        RxClick.afterTextChanged(binding.vEtInput){
            // The callbacks below read the field after this reset, so they get "0" instead of
            // empty text.
            if(it.isNullOrEmpty()){
                binding.vEtInput.setText("0")
            }
            if(act?.currentFocus == binding.vEtInput){
                textChanged?.invoke(binding.vEtInput.text.toString())
            }
            xTextChanged?.invoke(binding.vEtInput.text.toString())
        }
    }

    /**
     * `act` is only used to compare its focused view with the input field. With a null activity,
     * button presses report changes but typed edits never reach `textChanged`.
     */
    fun setTextChanged(act:Activity?,textChanged:(String) -> Unit){
        this.act = act
        this.textChanged = textChanged
    }

    fun setXTextChanged(xTextChanged:(String) -> Unit){
        this.xTextChanged = xTextChanged
    }

    fun setContent(text: Int?){
        binding?.let {
            it.vEtInput.setText("${text ?: 0}")
        }
    }

    /**
     * Empty or non-numeric text counts as 0; for example "12a" gives 0.
     */
    fun text():Int{
        return binding.vEtInput.text.toString().toIntOrNull() ?: 0
    }
}
