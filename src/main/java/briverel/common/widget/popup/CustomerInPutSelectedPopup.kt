/*
 * Presents a bottom sheet where the user types a value or fills it by tapping a suggested option,
 * then confirms it to a caller's callback. The setters write into lazily found views and return
 * the popup for chaining. onCreate hooks up both buttons and attaches the option adapter to the
 * list. Tapping an option only copies its name into the input, and only the OK button passes the
 * current text on.
 */
package briverel.common.widget.popup

import android.app.Activity
import android.widget.EditText
import android.widget.TextView

import com.prisavel.base.widget.recyclerview.SuperRecyclerView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView

import briverel.common.R
import briverel.common.kotlin.click
import briverel.common.kotlin.visible
import briverel.common.model.DictModel
import briverel.common.ui.adapter.OptionItemAdapter

class CustomerInPutSelectedPopup(val ctx: Activity) : BottomPopupView(ctx) {

    companion object {

        fun create(ctx: Activity): CustomerInPutSelectedPopup {
            return XPopup.Builder(ctx)
                .asCustom(
                    CustomerInPutSelectedPopup(
                        ctx
                    )
                ) as CustomerInPutSelectedPopup
        }
    }

    /**
     * Receives the input text when OK is tapped; when it is unset, OK just closes the popup.
     */
    private var onclick: ((String) -> Unit)? = null

    private val mOptionItemAdapter by lazy { OptionItemAdapter(ctx, 3, 3) }


    private val vTvCancel        by lazy { findContentViewById<TextView>(R.id.vTvCancel) }
    private val vTvTitle         by lazy { findContentViewById<TextView>(R.id.vTvTitle) }
    private val vTvOk            by lazy { findContentViewById<TextView>(R.id.vTvOk) }
    private val vEtInput         by lazy { findContentViewById<EditText>(R.id.vEtInput) }
    private val vRvContent       by lazy { findContentViewById<SuperRecyclerView>(R.id.vRvContent) }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_customer_input_selected
    }

    override fun onCreate() {
        super.onCreate()

        vTvCancel.click {
            dismiss()
        }

        // The text is read and handed over before dismiss, so the callback gets exactly what is in
        // the field, even an empty string.
        vTvOk.click {
            val text = vEtInput.text.toString()
            onclick?.invoke(text)
            dismiss()
        }

        mOptionItemAdapter.setItemClick { model -> vEtInput.setText(model?.name) }

        vRvContent.addAdapter(mOptionItemAdapter)
        vRvContent.setAdapter()
    }

    fun setOkClick(onclick: ((String) -> Unit)) : CustomerInPutSelectedPopup {
        this.onclick = onclick
        return this
    }

    fun setTitle(title: String) : CustomerInPutSelectedPopup {
        vTvTitle.text = title
        return this
    }

    fun setText(text: String?) : CustomerInPutSelectedPopup {
        vEtInput.setText(text)
        return this
    }

    fun setData(data: List<DictModel>?) : CustomerInPutSelectedPopup {
        // A null or empty list changes nothing and leaves any earlier options and the list's
        // visibility as they were. Otherwise the old options are cleared first, so a second call
        // replaces them rather than appending.
        if (!data.isNullOrEmpty()) {
            vRvContent.visible()
            mOptionItemAdapter.apply {
                clear()
                notifyItems(data)
            }
        }
        return this
    }

}
