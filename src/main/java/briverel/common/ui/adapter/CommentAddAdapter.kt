/*
 * Binds comment entries into a list whose first row also shows the section title; an entry with id
 * "-1" is drawn as an empty placeholder instead of its date and remark.
 */
package briverel.common.ui.adapter

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder

import briverel.common.R
import briverel.common.model.CommentModel

/**
 * current package:briverel.common.ui.adapter
 */
class CommentAddAdapter(
    private val mContext: Context,
    private val itemClick: ((CommentModel) -> Unit)
) : BaseAdapter<CommentModel>() {

    override fun inflaterItemLayout(viewType: Int): Int {
        return R.layout.item_comment_add
    }

    override fun bindData(holder: BaseViewHolder?, position: Int, model: CommentModel?) {
        holder?.let {

            var vContent = it.getView<LinearLayout>(R.id.vContent)
            var vContentEmpty = it.getView<LinearLayout>(R.id.vContentEmpty)
            var vCommentTitle = it.getView<TextView>(R.id.vCommentTitle)
            var vCommentDate = it.getView<TextView>(R.id.vCommentDate)
            var vCommentContent = it.getView<TextView>(R.id.vCommentContent)
            model?.let {

                // Only position 0 shows the title, and it is set on every bind because rows are
                // recycled.
                if (position == 0) vCommentTitle.visibility = View.VISIBLE else vCommentTitle.visibility = View.GONE
                // An id of "-1" marks a placeholder entry; both visibilities are set on each bind
                // so a recycled row never shows both parts at once.
                if ("-1" == it.id) {
                    vContent.visibility = View.GONE
                    vContentEmpty.visibility = View.VISIBLE
                } else {
                    vContentEmpty.visibility = View.GONE
                    vContent.visibility = View.VISIBLE
                    //创建日期
                    vCommentDate.text = it.createTime
                    //评价内容
                    vCommentContent.text = it.remark
                }
            }
        }
    }

    override fun onItemClickListener(itemView: View?, pos: Int, model: CommentModel?) {

    }

}
