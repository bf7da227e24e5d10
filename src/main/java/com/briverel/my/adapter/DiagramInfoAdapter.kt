/*
 * Shows attachments in a four-column vlayout grid. Each bind sets the name label's visibility by
 * position and shows the remark only when it has a value. It then hands the icon to
 * showAttachData, which picks an icon and a tap action from the attachment type. Word, PDF,
 * PowerPoint and Excel types open their URL through an ACTION_VIEW intent in browserAttachment.
 * Other types are loaded as an image and open ImageActivity on tap.
 */
package com.briverel.my.adapter

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.vlayout.LayoutHelper
import com.alibaba.vlayout.layout.GridLayoutHelper
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.my.R
import briverel.common.model.AttachModel
import briverel.common.ui.activity.ImageActivity
import briverel.common.utils.GlideHelper
import briverel.common.utils.StringUtils

class DiagramInfoAdapter(
    private val mContext: Context,
    private val mHasName: Boolean = true,
    private val itemClick: ((AttachModel) -> Unit)? = null
) :
    BaseAdapter<AttachModel>() {

    override fun onCreateLayoutHelper(): LayoutHelper? {
        /**
         * 参数表示每行的网格数
         */
        val gridLayoutHelper = GridLayoutHelper(4)
        // With auto expand off, a row holding fewer than four items keeps normal cell widths
        // instead of stretching them across the row.
        gridLayoutHelper.setAutoExpand(false)
        return gridLayoutHelper
    }

    override fun inflaterItemLayout(viewType: Int): Int {
        return R.layout.item_diagram_info
    }

    override fun bindData(holder: BaseViewHolder?, position: Int, model: AttachModel?) {
        holder?.let {

            val vAttachIcon = it.getView<ImageView>(R.id.vAttachIcon)
            val vAttachName = it.getView<TextView>(R.id.vAttachName)
            val vRemark = it.getView<TextView>(R.id.vRemark)

            model?.let {
                // The name appears once, on the first cell. Cells 1 to 3 share the first row with
                // it and stay INVISIBLE so they keep the same height. Later rows drop the label
                // with GONE, so position 5, for example, gets GONE.
                if (position == 0) {
                    vAttachName.visibility = View.VISIBLE
                    vAttachName.text = it.name
                } else if (position == 1 || position == 2 || position == 3){
                    vAttachName.visibility = View.INVISIBLE
                }else{
                    vAttachName.visibility = View.GONE
                }
                // When mHasName is false, this overrides the position rule and hides the label on
                // every cell, including position 0.
                if (!mHasName){
                    vAttachName.visibility = View.GONE
                }

                // Both branches set visibility, so a reused cell never keeps the previous item's
                // remark.
                if (StringUtils.isValue(it.remark)){
                    vRemark.visibility = View.VISIBLE
                    vRemark.text = it.remark
                } else{
                    vRemark.visibility = View.GONE
                }

                showAttachData(vAttachIcon,it)
            }
        }
    }

    override fun onItemClickListener(itemView: View?, pos: Int, model: AttachModel?) {

    }


    private fun showAttachData(vAttachIcon: ImageView, attach: AttachModel) {
        // Matching is exact on the type string, so a value such as "PDF" does not match and falls
        // to the image branch.
        when(attach.type){
            "doc","docx" -> {
                vAttachIcon.setImageResource(R.drawable.ic_word)
                vAttachIcon.setOnClickListener {
                    browserAttachment(attach.url.toString())
                }
            }
            "pdf" -> {
                vAttachIcon.setImageResource(R.drawable.ic_pdf)

                vAttachIcon.setOnClickListener {
                    browserAttachment(attach.url.toString())
                }
            }
            "ppt","pptx" -> {
                vAttachIcon.setImageResource(R.drawable.ic_ppt)

                vAttachIcon.setOnClickListener {
                    browserAttachment(attach.url.toString())
                }
            }
            "xls","xlsx" -> {
                vAttachIcon.setImageResource(R.drawable.ic_excel)

                vAttachIcon.setOnClickListener {
                    browserAttachment(attach.url.toString())
                }
            }
            else ->{
                // An id of "-2" gets no image and no click. Clearing both keeps a reused cell from
                // showing the previous item's picture or action.
                if (attach.id != "-2"){
                    GlideHelper.instance().load(vAttachIcon, attach.url)
                    vAttachIcon.setOnClickListener {
                        // The context must be an Activity here, because it is cast before the
                        // call. The tapped view and single-item lists of the URL and the remark
                        // are passed.
                        ImageActivity.startImageActivity(
                            mContext  as Activity, it,
                            arrayListOf(attach.url),
                            arrayListOf(attach.remark),
                            0,true
                        )
                    }
                } else {
                    vAttachIcon.setImageDrawable(null)
                    vAttachIcon.setOnClickListener(null)
                }
            }
        }
    }

    /**
     * 浏览器打开附件
     */
    private fun browserAttachment(string: String) {
        val uri = Uri.parse(string)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        try {
            mContext.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // 没有可打开该附件的应用
        }
    }
}
