/*
 * Shows a four-column grid of uploaded image attachments that always ends with an add-image tile,
 * and caps the set at 9 images. Tapping the add tile opens the picture picker, whose result goes
 * through onActivityResult to upFile. upFile uploads the files and inserts the returned models
 * ahead of that tile. The value callback fires after each upload or delete. getIds and getNames
 * turn the current items into strings for the caller.
 */
package com.briverel.orderform.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.vlayout.LayoutHelper
import com.alibaba.vlayout.layout.GridLayoutHelper
import com.luck.picture.lib.entity.LocalMedia
import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.base.rxbus.RxBus
import com.briverel.base.utils.BaseUtils
import com.briverel.base.utils.ToastUtils
import com.briverel.orderform.R
import briverel.common.model.AttachModel
import briverel.common.ui.activity.ImageActivity
import briverel.common.utils.CommonUtils
import briverel.common.utils.GlideHelper
import briverel.common.utils.UpImageSingleUtil
import briverel.common.widget.dialog.BottomDialog
import briverel.common.widget.dialog.InputReasonDialog
import briverel.common.widget.image.PictureHelper

/**
 * Describe: 上传图片 附件
 */
class UploadAdapter(
    val absActivity: AbsActivity,
    val rv: RecyclerView,
    val isAddRemark: Boolean = true
) :
    BaseAdapter<AttachModel>() {
    /**
     * Placeholder model shown as the add tile; init adds it first, and notifyItemsNew takes it out
     * so new items land in front of it.
     */
    private val lastModel: AttachModel by lazy { AttachModel() }
    private val mDialogSelImg: BottomDialog by lazy { BottomDialog() }

    //获取所有的id
    fun getIds(): String {
        // Entries whose id is null are skipped, so only attachments that carry an id are counted.
        val c = datas.filter { it.id != null }.map { it.id }
        return if (c.isEmpty()) "" else CommonUtils.listToString(c)
    }

    //获取所有的备注名字
    fun getNames(): String {
        // Uses the same id filter as getIds, so names line up one-to-one with ids; a null remark
        // becomes an empty string.
        val c = datas.filter { it.id != null }.map { it.remark ?: "" }
        return if (c.isEmpty()) "" else CommonUtils.listToString(c)
    }

    fun isNotEmpty(): Boolean {
        return getIds().isNotEmpty()
    }

    fun isEmpty(): Boolean {
        return getIds().isEmpty()
    }

    /**
     * Change listener, invoked after a successful upload and after a delete.
     */
    private var value: (() -> Unit)? = null
    fun setChange(value: (() -> Unit)) {
        this.value = value
    }

    init {
        add(lastModel)
    }

    private var selectType: (() -> Unit)? = null
    fun setSelectType(selectType: (() -> Unit)) {
        this.selectType = selectType
    }

    override fun inflaterItemLayout(viewType: Int): Int {
        return R.layout.adapter_upload
    }

    override fun onItemClickListener(itemView: View, pos: Int, model: AttachModel) {
    }

    override fun bindData(holder: BaseViewHolder, position: Int, model: AttachModel) {
        val mIvIcon = holder.getView(R.id.mIvIcon) as ImageView
        val mIvDel = holder.getView(R.id.mIvDel) as ImageView
        val mTvRemark = holder.getView(R.id.mTvRemark) as TextView

        val p = mIvIcon.layoutParams
        // Makes each cell a quarter of the list width minus a margin. For example, a 1080px list
        // gives 270px minus dp_12.
        p.height = (rv.width / 4 - CommonUtils.getDimen(R.dimen.dp_12))
        mIvIcon.layoutParams = p
        if (position == datas.size - 1) {//最后一个
            mIvIcon.scaleType = ImageView.ScaleType.FIT_XY
            mIvIcon.setImageResource(R.drawable.add_image)
            BaseUtils.setVisible(mTvRemark, -1)
            BaseUtils.setVisible(mIvDel, -1)
            mIvIcon.setOnClickListener {
                // remaining slots, the last item being the add button
                val size: Int = 9 - (datas.size - 1)
                if (size==0){
                    ToastUtils.showToast("最多上传9张")
                    return@setOnClickListener
                }
                selectImage()
                selectType?.invoke()
            }
        } else {
            // Loads the image with the square cell height as both width and height.
            GlideHelper.instance().loadOss(mIvIcon, model.url, p.height, p.height)
            BaseUtils.setVisible(mIvDel, 1)
            mIvIcon.setOnClickListener {
                // Preview URLs skip entries with an empty url, and the names use the id filter;
                // position is passed as the starting index.
                val urls = datas.filter { it.url.isNullOrEmpty().not() }.map { it.url }
                val names = datas.filter { it.id != null }.map { it.remark ?: "" }
                ImageActivity.startImageActivity(rv.context, mIvIcon, urls, names, position)
            }
            mIvDel.setOnClickListener {
                notifyRemove(model)
                value?.invoke()
            }
            if (isAddRemark) {
                BaseUtils.setVisible(mTvRemark, 1)
                mTvRemark.text = if (model.remark.isNullOrBlank()) "添加备注" else model.remark
                mTvRemark.setOnClickListener {
                    // Remark is limited to 20 characters; confirming writes it into the model and
                    // redraws every item.
                    InputReasonDialog(absActivity)
                        .setTitle("添加备注").setHint("请输入备注内容").setContent(model.remark ?: "")
                        .setMaxLength(20)
                        .setLeft("取消").setRight("确定").setRightListener {
                            model.remark = it
                            notifyDataSetChanged()
                        }.show()
                }
            }
        }
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        // Four columns with vertical gap dp_2, a left margin only, and no auto-expanding of
        // partial rows.
        return GridLayoutHelper(4).apply {
            setVGap(BaseUtils.getDimen(R.dimen.dp_2))
            setMargin(CommonUtils.getDimen(R.dimen.dp_12), 0, 0, 0)
            setAutoExpand(false)
        }
    }

    fun upFile(urls: List<String>, onSuccess: (() -> Unit)? = null) {
        // Subtracting 1 leaves out the add tile. For example, 6 images leave room for 3 more, but
        // 4 selected files make 10 and are rejected.
        val size = urls.size + datas.size - 1
        if (size > 9) {
            ToastUtils.showToast("最多上传9张")
            return
        }
        // A loading state is shown here; the upload callback dismisses it whether or not any
        // models came back.
        absActivity.show()
        val ups = UpImageSingleUtil.instance()
        ups.postX(absActivity, urls, null) { list, _ ->
            if (!list.isNullOrEmpty()) {
                notifyItemsNew(list)
                value?.invoke()
            }
            absActivity.dismiss()
        }
    }

    fun notifyItemsNew(list: List<AttachModel>) {
        remove(lastModel)
        addAll(list)
        notifyItem(lastModel)
    }

    private fun selectImage() {
        PictureHelper.instance().setMark(true).start(absActivity, 0, true
        ) {
            // When at least one picture was chosen, the count is broadcast on RxBus under event
            // 5001 before uploading.
            if (it.size > 0) RxBus.instance().post(5001, it.size)
            onActivityResult(it)
        }
    }

    fun onActivityResult(list: List<LocalMedia>) {
        // Uploads each picked file by its real local path.
        this.upFile(list.map { it.realPath })
    }

}
