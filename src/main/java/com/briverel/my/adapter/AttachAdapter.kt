/*
 * Binds attachment items in two modes. Mode 0 is a read-only detail view. Any other mode allows
 * adding and deleting: an item with id "-1" is the add tile, and the other items show a delete
 * button and an upload spinner while their id is empty. Taps go to itemClick with an action code,
 * except office and PDF files, which are opened in an external viewer through ACTION_VIEW.
 * setMaxItem collapses items beyond a limit to zero size.
 */
package com.briverel.my.adapter

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.my.R

import briverel.common.model.AttachModel
import briverel.common.utils.GlideHelper
import briverel.common.utils.StringUtils

class AttachAdapter(
    private val mContext: Context,
    // 0代表详情，1代表添加删除
    private val mType: Int,
    private val mHasName: Boolean = true,
    private val itemClick: (type: Int, model: AttachModel, position: Int, view: View) -> Unit
) : BaseAdapter<AttachModel>() {

    // -1代表不限制
    private var mMaxItem: Int = -1

    override fun inflaterItemLayout(viewType: Int): Int = R.layout.item_attach

    override fun bindData(holder: BaseViewHolder?, position: Int, model: AttachModel?) {
        holder?.let {
            val vAttachIcon = it.getView<ImageView>(R.id.vAttachIcon)
            val vAttachDelete = it.getView<ImageView>(R.id.vAttachDelete)
            val vAttachName = it.getView<TextView>(R.id.vAttachName)
            val vProgress = it.getView<ProgressBar>(R.id.vProgress)
            model?.let { m ->
                if (mType == 0) {
                    vAttachName.text = m.name
                    vAttachDelete.visibility = View.GONE
                    vProgress.visibility = View.GONE
                    showAttachData(vAttachIcon, position, m)
                } else {
                    // In edit mode the label comes from the 1-based position, so position 0 gets
                    // the number 1, not the file name.
                    vAttachName.text = "附件${position + 1}"
                    // The id "-1" marks the placeholder add tile rather than a real file.
                    if (m.id == "-1") {
                        vProgress.visibility = View.GONE
                        vAttachDelete.visibility = View.GONE
                        // INVISIBLE rather than GONE keeps the label's space, so the add tile
                        // lines up with the real items.
                        vAttachName.visibility = View.INVISIBLE
                        vAttachIcon.setImageResource(R.drawable.ic_attach_add)
                        // The add tile skips showAttachData, so tapping its icon sends action 1
                        // instead of opening a preview.
                        vAttachIcon.setOnClickListener { v ->
                            itemClick.invoke(1, m, position, v)
                        }
                    } else {
                        // An empty id is treated as not yet uploaded and shows the spinner. Once
                        // an id is set and the item is bound again, the spinner hides.
                        if (StringUtils.isEmpty(m.id)) {
                            vProgress.visibility = View.VISIBLE
                        } else {
                            vProgress.visibility = View.GONE
                        }
                        vAttachName.visibility = View.VISIBLE
                        vAttachDelete.visibility = View.VISIBLE
                        vAttachDelete.setOnClickListener { v ->
                            itemClick.invoke(0, m, position, v)
                        }
                        showAttachData(vAttachIcon, position, m)
                    }
                }

                // Applied after both mode branches, so it overrides the label visibility each
                // branch set.
                if (!mHasName) {
                    vAttachName.visibility = View.GONE
                }
            }

            // For example, a max of 3 with 5 items collapses positions 3 and 4 to 0x0. The else
            // branch restores WRAP_CONTENT because a recycled holder that was collapsed may be
            // reused for a visible position.
            if (mMaxItem != -1 && position >= mMaxItem) {
                it.itemView.layoutParams = ViewGroup.LayoutParams(0, 0)
            } else {
                it.itemView.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
        }
    }

    private fun showAttachData(imageView: ImageView, position: Int, attach: AttachModel) {
        // The type match is exact and case-sensitive: "PDF" falls to else and is loaded with
        // Glide.
        when (attach.type) {
            "doc", "docx" -> {
                imageView.setImageResource(R.drawable.ic_word)
            }
            "ppt", "pptx" -> {
                imageView.setImageResource(R.drawable.ic_ppt)
            }
            "xls", "xlsx" -> {
                imageView.setImageResource(R.drawable.ic_excel)
            }
            "pdf" -> {
                imageView.setImageResource(R.drawable.ic_pdf)
            }
            else -> {
                // toString turns a null url into the text "null" before it reaches the image
                // loader.
                GlideHelper.instance().load(imageView, attach.url.toString())
            }
        }
        // Every type gets this listener, so all icons bound through this method can be tapped.
        imageView.setOnClickListener { v -> browserAttachment(v, position, attach) }
    }

    private fun browserAttachment(view: View, position: Int, attach: AttachModel) {
        // The same extensions that got file icons are opened externally; everything else goes back
        // to the caller with code 2.
        when (attach.type) {
            "doc", "docx", "pdf", "ppt", "pptx", "xls", "xlsx" -> {
                val uri = Uri.parse(attach.url.toString())
                val intent = Intent(Intent.ACTION_VIEW, uri)
                try {
                    mContext.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    // 没有可打开该附件的应用
                }
            }
            else -> {
                itemClick.invoke(2, attach, position, view)
            }
        }
    }

    /**
     * Does not notify the adapter; the limit takes effect when items are next bound.
     */
    fun setMaxItem(max: Int) {
        mMaxItem = max
    }

    /**
     * Clicks are handled by the per-view listeners set in bindData, so this base hook is left
     * empty.
     */
    override fun onItemClickListener(itemView: View?, pos: Int, model: AttachModel?) {

    }
}
