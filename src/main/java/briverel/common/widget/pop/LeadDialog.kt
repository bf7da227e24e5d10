/*
 * Shows a guide overlay chosen by a string key: setGuideType picks a layout, installs it and then
 * fills its mIvBig image through setValue. Several keys share a layout but get different images.
 * Unknown keys fall back to the me_nq layout, and setValue then leaves the image as that layout
 * provides it. Tapping the mllyRoot container dismisses the dialog.
 */
package briverel.common.widget.pop

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.base.widget.BaseDialog
import com.briverel.base.utils.BaseUtils
import briverel.common.R
import briverel.common.utils.GlideHelper

class LeadDialog(act: AbsActivity) : BaseDialog(act) {

    /**
     * The content view comes from setGuideType rather than from this id, so init has nothing to
     * bind.
     */
    override fun getLayoutId() = 0

    override fun init(context: Context?) {

    }

    fun setGuideType(type: String, isAct: Int) {
        // Shared layouts: service_nq and service_zy both use pop_lead_service_zy, work_phone and
        // order_fwz use pop_lead_work_phone, and gift and integral use pop_lead_gift.
        val layoutId = when (type) {
            "service_nq" -> R.layout.pop_lead_service_zy
            "service_zy" -> R.layout.pop_lead_service_zy
            "message_nq" -> R.layout.pop_lead_msg_nq
            "message_zy" -> R.layout.pop_lead_msg
            "work_phone" -> R.layout.pop_lead_work_phone
            "order_fwz" -> R.layout.pop_lead_work_phone
            "bar" -> R.layout.pop_lead_bar
            "gift" -> R.layout.pop_lead_gift
            "drill" -> R.layout.pop_lead_drill
            "me_nq" -> R.layout.pop_lead_me_nq
            "me_zy" -> R.layout.pop_lead_me_zy
            "integral" -> R.layout.pop_lead_gift
            "service" -> R.layout.pop_lead_service
            else -> R.layout.pop_lead_me_nq
        }
        // The layout must be set before setValue, because setValue looks up mIvBig and mllyRoot in
        // it.
        setContentView(layoutId)
        setValue(type, isAct)
    }

    /**
     * Most keys load their drawable with GlideHelper.loadScale and -1. integral and service use
     * plain load, and service_nq and service_zy set the resource directly.
     */
    fun setValue(name: String, isAct: Int) {
        when (name) {
            "service_nq" -> findId<ImageView>(R.id.mIvBig).setImageResource(R.drawable.lead_service_nq)
            "service_zy" -> findId<ImageView>(R.id.mIvBig).setImageResource(R.drawable.lead_service_zy)
            "message_nq" -> GlideHelper.instance().loadScale(findId<ImageView>(R.id.mIvBig), R.drawable.lead_msg_nq, -1)
            "message_zy" -> GlideHelper.instance().loadScale(findId<ImageView>(R.id.mIvBig), R.drawable.lead_msg_zy, -1)
            "work_phone" -> {
                val view = findId<ImageView>(R.id.mIvBig)
                // When isAct is 1, the image is pushed down by a dp_105 top margin. The cast needs
                // mIvBig's layout params to be LinearLayout.LayoutParams, or it throws
                // ClassCastException.
                if (isAct == 1) {
                    val linearLayout: LinearLayout.LayoutParams = view.layoutParams as LinearLayout.LayoutParams
                    linearLayout.topMargin = BaseUtils.getDimen(R.dimen.dp_105);
                    view.layoutParams = linearLayout
                }
                GlideHelper.instance().loadScale(view, R.drawable.lead_work_phone, -1)
            }
            "order_fwz" -> {
                val view = findId<ImageView>(R.id.mIvBig)
                if (isAct == 1) {
                    val linearLayout: LinearLayout.LayoutParams = view.layoutParams as LinearLayout.LayoutParams
                    linearLayout.topMargin = BaseUtils.getDimen(R.dimen.dp_105);
                    view.layoutParams = linearLayout
                }
                GlideHelper.instance().loadScale(view, R.drawable.lead_order_fwz, -1)
            }
            "bar" -> GlideHelper.instance().loadScale(findId<ImageView>(R.id.mIvBig), R.drawable.lead_bar, -1)
            "gift" -> GlideHelper.instance().loadScale(findId<ImageView>(R.id.mIvBig), R.drawable.lead_gift, -1)
            "drill" -> GlideHelper.instance().loadScale(findId<ImageView>(R.id.mIvBig), R.drawable.lead_drill, -1)
            "me_nq" -> GlideHelper.instance().loadScale(findId<ImageView>(R.id.mIvBig), R.drawable.lead_me_nq, -1)
            "me_zy" -> GlideHelper.instance().loadScale(findId<ImageView>(R.id.mIvBig), R.drawable.lead_me_zy, -1)
            "integral" -> GlideHelper.instance().load(findId<ImageView>(R.id.mIvBig), R.drawable.lead_integral)
            "service" -> GlideHelper.instance().load(findId<ImageView>(R.id.mIvBig), R.drawable.lead_service)
        }
        // This listener is set for every key, including unknown ones, so the overlay can be closed
        // by tapping its root.
        findId<ViewGroup>(R.id.mllyRoot).setOnClickListener {
            dismiss()
        }
    }
}
