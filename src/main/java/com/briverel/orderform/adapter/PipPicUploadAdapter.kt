/*
 * Binds each PipingPicModel as a section row with a title, a nested four-column picture grid and
 * add or delete controls. Picture edits in the nested PipPicUploadItemAdapter are written back
 * into model.pics and reported through change with 1. Adding or removing a custom section changes
 * this adapter's own list and reports change with 2. A new custom section is inserted directly
 * after the row whose add control was tapped, and the add control refuses once five custom
 * sections exist across the whole list.
 */
package com.briverel.orderform.adapter

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.base.rxbinding.RxClick
import com.briverel.base.utils.BaseUtils
import com.briverel.base.utils.ToastUtils
import com.briverel.orderform.R

import briverel.common.model.PipingPicModel
import briverel.common.widget.dialog.InputReasonDialog

/**
 * change receives 1 after the pictures inside a section change and 2 after a section is inserted
 * or removed.
 */
class PipPicUploadAdapter(
    val act: AbsActivity,
    val change: (Int) -> Unit
) : BaseAdapter<PipingPicModel>() {
    override fun inflaterItemLayout(viewType: Int): Int {
        return R.layout.adapter_pip_pic_upload
    }

    override fun onItemClickListener(itemView: View, pos: Int, model: PipingPicModel?) {

    }

    override fun bindData(holder: BaseViewHolder, position: Int, model: PipingPicModel) {
        val mTvTag = holder.getView<TextView>(R.id.vTvTag)
        val vTvTitle = holder.getView<TextView>(R.id.vTvTitle)
        val vTvAdd = holder.getView<TextView>(R.id.vTvAdd)
        val vTvDel = holder.getView<TextView>(R.id.vTvDel)
        val vRvContent = holder.getView<RecyclerView>(R.id.vRvContent)
        // The layout manager and nested adapter are rebuilt on every bind, so a recycled row never
        // keeps the grid of the model it showed before.
        vRvContent.layoutManager = GridLayoutManager(act, 4)
        val pic = PipPicUploadItemAdapter(act)
        pic.setChange {
            // keep only pictures that have a remote or a local url
            val b = pic.getDatas().filter { !it.url.isNullOrEmpty() || !it.loacalurl.isNullOrEmpty() }
            model.pics = b.toMutableList()
            change.invoke(1)
        }
        // The fresh adapter is cleared and then filled from model.pics, and a null list is treated
        // as empty.
        pic.clear()
        pic.notifyItemsNew(model.pics.orEmpty())
        vRvContent.adapter = pic
        when (model.required) {
            1 -> {
                BaseUtils.setVisible(mTvTag, 1)
            }
            else -> {
                BaseUtils.setVisible(mTvTag, -1)
            }
        }
        vTvTitle.text = model.typeName
        // Only canInsertCustom equal to 1 shows the add control, and custom sections are created
        // with 2, so a custom section cannot spawn further sections.
        when (model.canInsertCustom) {
            1 -> {
                BaseUtils.setVisible(vTvAdd, 1)
                vTvAdd.RxClick {
                    // The count covers every row in this adapter, not just this section, so with
                    // five custom rows anywhere the toast is shown and no dialog opens.
                    val size = getDatas().count { it.isCustom == 1 }
                    if (size >= 5) {
                        ToastUtils.showToast("最多添加5组自定义区域")
                    } else {
                        InputReasonDialog(act)
                            .setTitle("名称")
                            .setHint("请输入名称")
                            .setMaxLength(20)
                            .setLeft("取消")
                            .setRight("确定")
                            .setRightListener {
                                // The dialog text becomes the section name, and the new section is
                                // required, custom and starts with an empty picture list.
                                val module = PipingPicModel().apply {
                                    typeName = it
                                    required = 1
                                    type = 1
                                    isCustom = 1
                                    canInsertCustom = 2
                                    pics = mutableListOf()
                                }
                                // Inserting at position + 1 places the new section right after the
                                // row that was tapped, and notifyChanged refreshes every row.
                                getDatas().add(position + 1, module)
                                notifyChanged()
                                change.invoke(2)
                            }.show()
                    }
                }
            }
            else -> {
                BaseUtils.setVisible(vTvAdd, -1)
            }
        }
        when (model.isCustom) {
            1 -> {
                BaseUtils.setVisible(vTvDel, 1)
                // Only custom sections get a delete control, and the row is removed by its model
                // object rather than by position.
                vTvDel.RxClick {
                    notifyRemove(model)
                    change.invoke(2)
                }
            }
            else -> {
                BaseUtils.setVisible(vTvDel, -1)
            }
        }
    }
}
