/*
 * Base list adapter for BaseModel items that styles an optional category label after
 * BaselineAdapter's own binding. The label shows the model's typeName, and each of five known
 * category names gets its own fill and border colour pair.
 */
package com.briverel.fortunebar.adapter

import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.fortunebar.R
import com.briverel.fortunebar.model.BaseModel
import briverel.common.ui.adapter.BaselineAdapter
import briverel.common.utils.CommonUtils
import briverel.common.widget.textview.SuperTextView

abstract class BaseFortuneBarAdapter<T : BaseModel> : BaselineAdapter<T>() {

    override fun bindData(holder: BaseViewHolder, position: Int, model: T) {
        super.bindData(holder, position, model)

        // If the holder gives no mStvTypeName view, binding stops here, so layouts without the
        // label are unaffected.
        val typeName = holder.getView(R.id.mStvTypeName) as SuperTextView? ?: return
        // A null typeName leaves the label's current text untouched, which on a recycled row may
        // be an earlier item's text.
        model.typeName?.let { typeName.setText(it) }
        // Names outside these five, including null, keep whatever fill and stroke the label
        // already has.
        when (model.typeName) {
            "动态分享" -> {
                typeName.setSolid(CommonUtils.getColor(R.color.cl_F2E7FF))
                typeName.setStrokeColor(CommonUtils.getColor(R.color.cl_E7D1FF))
            }
            "寻找工友" -> {
                typeName.setSolid(CommonUtils.getColor(R.color.cl_FFEEDC))
                typeName.setStrokeColor(CommonUtils.getColor(R.color.cl_FFDBB3))
            }
            "工艺展示" -> {
                typeName.setSolid(CommonUtils.getColor(R.color.cl_E6F4FF))
                typeName.setStrokeColor(CommonUtils.getColor(R.color.cl_BAD4FF))
            }
            "来找事做" -> {
                typeName.setSolid(CommonUtils.getColor(R.color.cl_E0FFF9))
                typeName.setStrokeColor(CommonUtils.getColor(R.color.cl_ACECE0))
            }
            "问题咨询" -> {
                typeName.setSolid(CommonUtils.getColor(R.color.cl_FFEDF9))
                typeName.setStrokeColor(CommonUtils.getColor(R.color.cl_FFD4F1))
            }
        }
    }
}
