/*
 * List adapter that shows each QuestionModel's question in an adapter_question row and opens
 * QuestionDetAct for a tapped row, using act as the context.
 */
package com.briverel.my.activity

import android.view.View
import android.widget.TextView
import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.my.R
import com.briverel.my.entity.QuestionModel

class QuestionAdapter(val act: AbsActivity) : BaseAdapter<QuestionModel>() {
    override fun inflaterItemLayout(viewType: Int): Int {
        return R.layout.adapter_question
    }

    override fun bindData(
        holder: BaseViewHolder,
        position: Int,
        model: QuestionModel?
    ) {
        // A null model leaves the row title empty.
        holder.getView<TextView>(R.id.vTvTitle).text = model?.question
    }

    override fun onItemClickListener(
        itemView: View?,
        pos: Int,
        model: QuestionModel?
    ) {
        // model?.id may be null, and it is passed as it is to QuestionDetAct.start.
        QuestionDetAct.start(act, model?.id)
    }
}
