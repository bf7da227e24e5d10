/*
 * Shows a bottom sheet with one person's card details: name, level badge and icon, photo, and
 * labeled number, phone and ID lines. setData writes each value straight into the content views
 * and returns the popup for chaining. onCreate only wires the close icon. A missing employee
 * number, phone or ID number is written as "-" after its label.
 */
package briverel.common.widget.popup

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView

import com.prisavel.base.widget.shape.view.ShapeTextView
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BottomPopupView
import com.briverel.base.utils.BaseUtils

import briverel.common.R
import briverel.common.kotlin.click
import briverel.common.kotlin.findItemByIndex
import briverel.common.model.CardDetailModel
import briverel.common.utils.GlideHelper

class AuthDetailPopup(val ctx: Activity) : BottomPopupView(ctx) {

    companion object {

        fun create(ctx: Activity): AuthDetailPopup {
            return XPopup.Builder(ctx)
                .asCustom(AuthDetailPopup(ctx)) as AuthDetailPopup
        }
    }

    /**
     * Badge colors, one per level, looked up with the same findItemByIndex call and arguments as
     * picList so that color and icon stay paired.
     */
    private val colorList by lazy {
        mutableListOf(
            R.color.cl_005B4E,
            R.color.cl_7556B6,
            R.color.cl_2171C2,
            R.color.cl_CE7F51,

            )
    }

    private val picList by lazy {
        mutableListOf(
            R.drawable.ic_zy_abs,
            R.drawable.ic_yx_abs,
            R.drawable.ic_zhuoy_abs,
            R.drawable.ic_jinpai_abs,
        )
    }

    override fun getImplLayoutId(): Int {
        return R.layout.popup_auth_detail
    }

    fun setData(model: CardDetailModel?): AuthDetailPopup {

        findContentViewById<TextView>(R.id.realname).setText(model?.realname)

        findContentViewById<ShapeTextView>(R.id.vTvStatus).apply {
            text = model?.levelName
            // When findItemByIndex yields no entry for the level, the badge keeps its layout
            // background and the logo image is left unchanged.
            colorList.findItemByIndex(model?.level, 1)?.let {
                shapeDrawableBuilder
                    .setSolidColor(BaseUtils.getColor(it))
                    .intoBackground()
            }

            picList.findItemByIndex(model?.level, 1)?.let {
                findContentViewById<ImageView>(R.id.vIvLogo).setImageResource(it)
            }
        }

        // The URL is null when the model or its picture object is missing, and what happens then
        // is left to GlideHelper.
        GlideHelper.instance().load(findContentViewById<ImageView>(R.id.vIvPic), model?.idPicVO?.url)

        findContentViewById<TextView>(R.id.employeeId).setText("工号：${model?.employeeId ?: "-"}")

        findContentViewById<TextView>(R.id.mobile).setText("电话：${model?.mobile ?: "-"}")

        findContentViewById<TextView>(R.id.idNum).setText("身份证号：${model?.idNum ?: "-"}")


        return this
    }

    override fun onCreate() {
        super.onCreate()

        findContentViewById<ImageView>(R.id.vIvClose).click {
            dismiss()
        }

    }

}
