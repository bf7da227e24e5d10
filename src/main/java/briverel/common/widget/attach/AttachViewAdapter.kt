/*
 * Binds attachment items to a list item layout in one of two modes: read-only display when the
 * type is 0, or an edit mode with an add tile and delete buttons. bindData sets the visibility of
 * the name, delete button, progress bar and video badge for each item. It then hands the icon to
 * showAttachData, whose click handler routes to browserAttachment. Taps are reported through
 * itemClick with an action code: 0 for delete, 1 for add, 2 for opening a non-document item.
 * isUpVideo and the max item count are read at bind time, so they apply only to items bound after
 * they change.
 */
package briverel.common.widget.attach

import android.app.Activity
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
import com.briverel.base.utils.BaseUtils
import briverel.common.R
import briverel.common.model.AttachModel
import briverel.common.utils.GlideHelper
import briverel.common.utils.StringUtils
import briverel.common.widget.image.PictureHelper

/**
 * 说明：适配器
 *
 */
class AttachViewAdapter(private val mContext: Context,
                        private val mType: Int,
                        private val mHasName: Boolean = true,
                        private val itemClick: (Int, AttachModel, position: Int, view: View) -> Unit)
    : BaseAdapter<AttachModel>() {

    /**
     * A value of -1 means no limit. Otherwise positions at or past the limit are shrunk to zero
     * size but stay in the data; for example, with a limit of 9, position 9 is hidden.
     */
    private var mMaxItem: Int = -1

    override fun inflaterItemLayout(viewType: Int): Int {
        return R.layout.item_view_attach
    }

    /**
     * When true, items with a real id show the video badge, and tapping the icon opens a video
     * preview instead of an external viewer.
     */
    var isUpVideo = false

    override fun bindData(holder: BaseViewHolder?, position: Int, model: AttachModel?) {
        if (holder != null) {
            val icon = holder.getView<ImageView>(R.id.vAttachIcon)
            val delete = holder.getView<ImageView>(R.id.vAttachDelete)
            val attachName = holder.getView<TextView>(R.id.vAttachName)
            val vProgress: ProgressBar = holder.getView(R.id.vProgress)
            val vIvVideo: ImageView = holder.getView(R.id.vIvVideo)


            model?.apply {
                // Type 0 is read-only and shows the real file name with no delete button or
                // progress bar. Any other type is edit mode and labels items by number, so
                // position 0 shows "附件1".
                if (mType == 0) {
                    attachName.text = name

                    delete.visibility = View.GONE
                    vProgress.visibility = View.GONE
                    showAttachData(icon, position, this)
                } else {
                    attachName.text = "附件" + (position + 1)
                    // An id of "-1" marks the add placeholder tile, which shows only the add icon
                    // and reports action 1.
                    if (id == "-1") {
                        vProgress.visibility = View.GONE
                        delete.visibility = View.GONE
                        attachName.visibility = View.INVISIBLE
                        icon.setImageResource(R.drawable.ic_attach_add)
                        icon.setOnClickListener {
                            itemClick.invoke(1, this, position, it)
                        }
                    } else {
                        // An item with an empty id shows the progress bar, while items that have
                        // an id hide it.
                        if (StringUtils.isEmpty(id)) {
                            vProgress.visibility = View.VISIBLE
                        } else {
                            vProgress.visibility = View.GONE
                        }


                        attachName.visibility = View.VISIBLE
                        delete.visibility = View.VISIBLE
                        delete.setOnClickListener {
                            itemClick.invoke(0, this, position, it)
                        }
                        showAttachData(icon, position, this)
                    }
                }

                // This runs after both branches, so it overrides any name visibility set above.
                if (!mHasName) {//不显示文件名称
                    attachName.visibility = View.GONE
                }
            }

            // The badge shows only for a non-empty id that is not the "-1" placeholder.
            if (isUpVideo) {
                if (StringUtils.isEmpty(model?.id)) {
                    BaseUtils.setVisible(vIvVideo, -1)
                } else if (model?.id == "-1") {
                    BaseUtils.setVisible(vIvVideo, -1)
                } else {
                    BaseUtils.setVisible(vIvVideo, 1)

                }
            } else {
                BaseUtils.setVisible(vIvVideo, -1)
            }

            // -2 is WRAP_CONTENT. The else branch is needed because a recycled view may still
            // carry the 0x0 params it got at a hidden position.
            if (mMaxItem != -1 && position >= mMaxItem) {//超出最大item数量时隐藏
                holder.itemView.layoutParams = ViewGroup.LayoutParams(0, 0)
            } else {
                holder.itemView.layoutParams = ViewGroup.LayoutParams(-2, -2)
            }
        }
    }

    /**
     * 设置最大item数量
     */
    fun setMaxItem(max: Int) {
        mMaxItem = max
    }

    private fun showAttachData(imageView: ImageView, position: Int, attach: AttachModel) {
        // Office extensions map to fixed icons. Every other type is treated as an image and loaded
        // from its url.
        when (attach.type) {
            "doc" -> {
                imageView.setImageResource(R.drawable.ic_word)
            }
            "pdf" -> {
                imageView.setImageResource(R.drawable.ic_pdf)
            }
            "ppt" -> {
                imageView.setImageResource(R.drawable.ic_ppt)
            }
            "xls" -> {
                imageView.setImageResource(R.drawable.ic_excel)
            }
            "docx" -> {
                imageView.setImageResource(R.drawable.ic_word)
            }
            "pptx" -> {
                imageView.setImageResource(R.drawable.ic_ppt)
            }
            "xlsx" -> {
                imageView.setImageResource(R.drawable.ic_excel)
            }
            else -> {
                GlideHelper.instance().load(imageView, attach.url.toString())
            }
        }
        imageView.setOnClickListener {
            if (isUpVideo) {
                // This cast requires the adapter to have been built with an Activity context.
                PictureHelper.instance().PreviewingVideo2(mContext as Activity, attach.url)
            } else {
                browserAttachment(it, position, attach)
            }
        }
    }

    /**
     * 使用外部应用打开附件
     */
    private fun browserAttachment(view: View, position: Int, attach: AttachModel) {
        // Document types are opened in an external app with ACTION_VIEW, and if no app can handle
        // them nothing happens. Other types are passed back as action 2 for the caller to handle.
        when (attach.type) {
            "doc", "pdf", "ppt", "xls", "docx", "pptx", "xlsx" -> {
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
     * Left empty because clicks are wired onto the icon and delete views in bindData.
     */
    override fun onItemClickListener(itemView: View, pos: Int, model: AttachModel) {}


}
