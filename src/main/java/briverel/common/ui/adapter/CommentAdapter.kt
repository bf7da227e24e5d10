/*
 * Binds orders into a comment layout: when the comment mode flag is "1", each row shows the
 * order's star rating, label tags and remark, otherwise only the empty placeholder is shown. Rows
 * are recycled, so the branch with no comment hides the stars and clears the tags and text rather
 * than leaving a previous row's values in place.
 */
package briverel.common.ui.adapter

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder

import briverel.common.R
import briverel.common.model.OrderModel
import briverel.common.utils.StringUtils
import briverel.common.widget.comment.CommentView
import briverel.common.widget.flow.JFlowEntity
import briverel.common.widget.flow.JFlowLayout
import briverel.common.widget.flow.JFlowUtils

/**
 * 评价Adapter
 * current package:briverel.common.ui.adapter
 */
class CommentAdapter(
    private val mContext: Context, private val mIsComment: String,
    private val itemClick: ((OrderModel) -> Unit)
) : BaseAdapter<OrderModel>() {

    override fun inflaterItemLayout(viewType: Int): Int {
        return R.layout.item_comment
    }

    override fun bindData(holder: BaseViewHolder?, position: Int, model: OrderModel?) {
        holder?.let {

            var vContent = it.getView<LinearLayout>(R.id.vContent)
            var vEmptyContent = it.getView<LinearLayout>(R.id.vEmptyContent)
            var vCommentFlow = it.getView<JFlowLayout>(R.id.vCommentFlow)
            var vCommentStar = it.getView<CommentView>(R.id.vCommentStar)
            var vCommentDec = it.getView<TextView>(R.id.vCommentDec)
            var vFeedbackContent = it.getView<TextView>(R.id.vFeedbackContent)
            model?.let {

                vCommentFlow.setOnClickListener(null)

                // A new helper is built on each bind around this row's tag layout.
                val flowLayout = JFlowUtils(vCommentFlow, false)
                if ("1" == mIsComment) {
                    vContent.visibility = View.VISIBLE
                    vEmptyContent.visibility = View.GONE

                    model.orderComment?.let {

                        vCommentStar?.visibility = View.VISIBLE
                        //星级
                        if (StringUtils.isValue(it.star)) {
                            // Only whole-number stars from 1 to 5 are drawn out of 5, so "3" sets
                            // level 3 while "0" or "7" leave the star view as it was.
                            it.star?.let { star ->
                                val orderStar = star.toInt()
                                if (1 <= orderStar && orderStar < 6) vCommentStar?.setLevel(5, orderStar, false)
                            }

                        }
                        //评价标签
                        it.label?.let {
                            val entityList = ArrayList<JFlowEntity>()
                            // Each entity keeps its position from the split array, so blank items
                            // are skipped but leave gaps: items "a", "", "b" give entities with
                            // index 0 and 2.
                            val array = StringUtils.getArrayByString(it)
                            array?.forEachIndexed { index, item ->
                                if (StringUtils.isValue(item)) {
                                    entityList.add(JFlowEntity(index, item))
                                }
                            }
                            flowLayout.initJFlowData(entityList, false)
                        }

                        //评价内容
                        vFeedbackContent.text = it.remark
                    } ?: run {
                        // INVISIBLE keeps the star row's space while hiding the stars.
                        vCommentStar?.visibility = View.INVISIBLE
                        flowLayout.initJFlowData(ArrayList<JFlowEntity>(), false)
                        vFeedbackContent.text = null
                    }

                } else {
                    // In the non-comment mode the order's data is not read at all.
                    vContent.visibility = View.GONE
                    vEmptyContent.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onItemClickListener(itemView: View?, pos: Int, model: OrderModel?) {

    }

}
