/*
 * Binds each TypeInfoModel to an adapter_type_info_1 row, showing its typeIcon through GlideHelper
 * and its typeName as the title. On a row tap it opens ThemeAct for that model, with the activity
 * given at construction as the launching context.
 */
package com.briverel.fortunebar.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.fortunebar.R
import com.briverel.fortunebar.model.TypeInfoModel
import com.briverel.fortunebar.ui.theme.ThemeAct

import briverel.common.utils.GlideHelper

//栏目信息
class TypeInfoAapter(val act: AbsActivity) : BaseAdapter<TypeInfoModel>() {

    override fun inflaterItemLayout(viewType: Int): Int = R.layout.adapter_type_info_1

    override fun bindData(holder: BaseViewHolder, position: Int, model: TypeInfoModel) {
        val mIvIcon = holder.getView(R.id.mIvIcon) as ImageView
        val mTvTitle = holder.getView(R.id.mTvTitle) as TextView
        GlideHelper.instance().load(mIvIcon, model.typeIcon)
        mTvTitle.text = model.typeName
    }

    override fun onItemClickListener(itemView: View?, pos: Int, model: TypeInfoModel) {
        // typeName and typeId are passed exactly as the model holds them, with no ?: "" fallback
        // like the other adapters use.
        ThemeAct.startAct(act, model.typeName, model.typeId)
    }
}
