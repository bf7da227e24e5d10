/*
 * Shows a centered, read-only popup that fills five labeled rows from one FakeCheckModel and
 * closes when its confirm button is tapped. setData only stores the model, and onCreate copies it
 * into the views once. The model therefore has to be set before the popup is built, because a
 * later setData does not refresh the rows.
 */
package briverel.common.widget.popup

import android.app.Activity
import android.widget.TextView

import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.CenterPopupView

import briverel.common.R
import briverel.common.kotlin.click
import briverel.common.model.FakeCheckModel
import briverel.common.widget.common.ItemTextWidget

class AntiFakeInfoPopup(val ctx: Activity) : CenterPopupView(ctx) {

    companion object {

        fun create(ctx: Activity): AntiFakeInfoPopup {
            return XPopup.Builder(ctx)
                .asCustom(AntiFakeInfoPopup(ctx)) as AntiFakeInfoPopup
        }
    }

    private var data: FakeCheckModel? = null

    override fun getImplLayoutId(): Int {
        return R.layout.popup_anti_fake_info
    }

    fun setData(data: FakeCheckModel?): AntiFakeInfoPopup {
        this.data = data
        return this
    }

    override fun onCreate() {
        super.onCreate()
        findViewById<TextView>(R.id.vTvConfirm).click {
            dismiss()
        }

        // With no model set, every row keeps whatever its layout shows.
        data?.let {
            findViewById<ItemTextWidget>(R.id.fwm).setContent(it.fwm)
            findViewById<ItemTextWidget>(R.id.wlmc).setContent(it.wlmc)
            findViewById<ItemTextWidget>(R.id.ggxh).setContent(it.ggxh)
            findViewById<ItemTextWidget>(R.id.cxcs).setContent(it.cxcs)
            findViewById<ItemTextWidget>(R.id.cxjg).setContent(it.cxjg)
        }
    }

}
