/*
 * Shows a four-column grid of attachment thumbnails for an order form, with a blank placeholder
 * model kept at the end as the add button. Tapping the placeholder starts camera video capture in
 * video mode, or opens a bottom dialog for camera or album in image mode. The host activity passes
 * picked files back through onActivityResult or the upVideo overloads. Uploads go through
 * UpImageSingleUtil, and each callback copies id, url, type and name onto a model and redraws the
 * grid. A model's flag is 1 while its upload runs and 0 when idle or retryable.
 */
package com.briverel.orderform.adapter

import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.alibaba.vlayout.LayoutHelper
import com.alibaba.vlayout.layout.GridLayoutHelper
import com.luck.picture.lib.entity.LocalMedia
import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.base.permission.XXPermissions
import com.briverel.base.utils.BaseUtils
import com.briverel.base.utils.ToastUtils
import com.briverel.orderform.R

import java.io.File

import briverel.common.model.AttachModel
import briverel.common.ui.activity.ImageActivity
import briverel.common.utils.CommonUtils
import briverel.common.utils.GlideHelper
import briverel.common.utils.SystemUtils
import briverel.common.utils.UpImageSingleUtil
import briverel.common.widget.dialog.BottomDialog
import briverel.common.widget.dialog.InputReasonDialog
import briverel.common.widget.image.PictureHelper
import briverel.common.widget.view.AnimImageView

/**
 * rv's width sizes every cell, isAddRemark enables the remark label under uploaded images, and
 * isUpVideo switches the grid to single-video capture and preview.
 */
class UploadPipeImageAdapter(val absActivity: AbsActivity, val rv: RecyclerView, val isAddRemark: Boolean = true, val isUpVideo: Boolean = false) : BaseAdapter<AttachModel>() {

    // 末尾的“添加”占位项
    private val lastModel by lazy {
        return@lazy AttachModel()
    }

    /**
     * The placeholder is added at construction so an empty grid still shows the add cell; it has
     * no local or remote path, so bindData draws it as the add button.
     */
    init {
        add(lastModel)
    }

    /**
     * Receives 1 after any upload attempt finishes and 0 after a delete.
     */
    private var value: ((Int) -> Unit)? = null
    /**
     * Runs as soon as the add cell is tapped, before any permission, dialog or picker result
     * arrives.
     */
    private var selectType: (() -> Unit)? = null

    /**
     * 是否有上传成功的文件
     */
    fun isNotEmpty() = getIds().isNotEmpty()

    /**
     * One dialog instance is reused for every tap on the add cell.
     */
    private val mDialogSelImg: BottomDialog by lazy { BottomDialog() }

    fun isEmpty(): Boolean {
        // True while no model has an id, even if local files are still uploading or have failed.
        return getIds().isEmpty()
    }

    fun setChange(value: (Int) -> Unit) {
        this.value = value
    }

    fun setSelectType(selectType: () -> Unit) {
        this.selectType = selectType
    }

    /**
     * 成功后的id
     */
    fun getIds(): String {
        // The placeholder and unfinished uploads have a null id, so only server-confirmed items
        // are joined; with no such item the result is "".
        val listOf = getDatas().filter { it.id != null }.map { it.id!! }.toList()
        return if (listOf.isEmpty()) {
            ""
        } else CommonUtils.listToString(listOf)
    }

    /**
     * 已选择的文件列表
     */
    fun getList(): List<AttachModel> {
        // A model needs a local or remote path to be kept, which drops the placeholder.
        val filter = getDatas().filter { !it.loacalurl.isNullOrEmpty() || !it.url.isNullOrEmpty() }.toList()
        // This resets flag on the adapter's own models, so an item that was uploading shows the
        // retry state on its next bind.
        filter.forEach { it.flag = 0 }
        return filter
    }

    /**
     * 成功后的名称
     */
    fun getNames(): String {
        // Filtered by id like getIds, with "" for a missing remark, so names and ids stay in the
        // same order.
        val listOf = getDatas().filter { it.id != null }.map { it.remark ?: "" }.toList()
        return if (listOf.isEmpty()) {
            ""
        } else CommonUtils.listToString(listOf)
    }

    override fun inflaterItemLayout(viewType: Int): Int {
        return R.layout.adapter_upload_pipe
    }

    /**
     * Empty because each cell sets its own click listeners in bindData.
     */
    override fun onItemClickListener(itemView: View, pos: Int, model: AttachModel) {

    }

    override fun bindData(holder: BaseViewHolder, position: Int, model: AttachModel) {
        val mIvIcon = holder.getView(R.id.mIvIcon) as ImageView
        val mIvDel = holder.getView(R.id.mIvDel) as ImageView
        val mTvRemark = holder.getView(R.id.mTvRemark) as TextView
        val mIvAgain = holder.getView(R.id.mIvAgain) as ImageView
        val mIvLoading = holder.getView(R.id.mIvLoading) as AnimImageView
        val mTvContent = holder.getView(R.id.mTvContent) as TextView
        val mllyUpFailed = holder.getView(R.id.mllyUpFailed) as LinearLayout
        val vLyVideo = holder.getView(R.id.vLyVideo) as RelativeLayout
        // Example: a 1080 px wide list with dp_12 at 36 px gives 270 − 36 = 234 px per cell.
        val height = rv.width / 4 - CommonUtils.getDimen(R.dimen.dp_12)
        // The same params object is set on the icon, the failure overlay and the video frame, so
        // all three get this height.
        val layoutParams = mIvIcon.layoutParams
        layoutParams.height = height
        mIvIcon.layoutParams = layoutParams
        mllyUpFailed.layoutParams = layoutParams
        vLyVideo.layoutParams = layoutParams
        // Hidden by default because views are recycled; it is shown again below only in video
        // mode.
        BaseUtils.setVisible(vLyVideo, -1)
        // The local file wins over the remote url; an empty result means this is the placeholder
        // cell.
        val urlPath = if (model.loacalurl.isNullOrEmpty()) model.url else model.loacalurl
        if (urlPath.isNullOrEmpty()) {
            BaseUtils.setVisible(mllyUpFailed, -1)
            mIvIcon.scaleType = ImageView.ScaleType.FIT_XY
            mIvIcon.setImageResource(R.drawable.add_image)
            BaseUtils.setVisible(mTvRemark, -1)
            BaseUtils.setVisible(mIvDel, -1)
            mIvIcon.setOnClickListener {
                if (isUpVideo) {
                    // Size minus the placeholder; one existing video blocks adding another.
                    val currentCount = getDatas().size - 1
                    if (currentCount > 0) {
                        ToastUtils.showToast("只能上传一个视频")
                        return@setOnClickListener
                    }
                    // Storage is asked first, then camera and audio; capture starts only after
                    // both grants.
                    XXPermissions.requestStorage(absActivity) { isAllGranted, isGranted ->
                        if (isAllGranted) {
                            XXPermissions.with(absActivity).permission("android.permission.CAMERA", "android.permission.RECORD_AUDIO").request { permissions, allGranted ->
                                if (allGranted) {
                                    if (SystemUtils.isHarmonyOs201()) {
                                        PictureHelper
                                                .instance()
                                                .takeVideo(absActivity, null)
                                    } else {
                                        // System capture with a 150 second limit and high quality;
                                        // the result comes back to the activity under request code
                                        // 1000.
                                        val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
                                        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 150)
                                        intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1)
                                        absActivity.startActivityForResult(intent, 1000)
                                    }
                                }
                            }
                        }
                    }
                    selectType?.invoke()

                } else {
                    val currentCount = getDatas().size - 1
                    // Remaining slots out of 9; with 9 items present this is 0 and the picker is
                    // not opened.
                    val i = 9 - currentCount
                    if (i == 0) {
                        ToastUtils.showToast("最多上传9张")
                        return@setOnClickListener
                    }
                    selectImage()
                    selectType?.invoke()
                }

            }
        } else {
            // A local file without a remote url means the upload is either running or has failed.
            if (model.url.isNullOrEmpty() && !model.loacalurl.isNullOrEmpty()) {
                BaseUtils.setVisible(mllyUpFailed, 1)
                // flag 为 0 时可重试，否则正在上传
                if (model.flag == 0) {
                    BaseUtils.setVisible(mIvAgain, 1)
                    BaseUtils.setVisible(mIvLoading, -1)
                    mTvContent.text = "轻触重试"
                } else {
                    BaseUtils.setVisible(mIvAgain, -1)
                    BaseUtils.setVisible(mIvLoading, 1)
                    mTvContent.text = "上传中"
                }
                // Only an idle item retries; setting flag to 1 first makes further taps do nothing
                // until the upload callback resets it.
                mllyUpFailed.setOnClickListener {
                    if (model.flag == 0) {
                        BaseUtils.setVisible(mIvAgain, -1)
                        BaseUtils.setVisible(mIvLoading, 1)
                        mTvContent.text = "上传中"
                        model.flag = 1
                        if (isUpVideo) {
                            upVideo(model)

                        } else {
                            upSingle(model)

                        }
                    }
                }
                GlideHelper.instance().load(mIvIcon, R.drawable.upfail_icon)
            } else {
                BaseUtils.setVisible(mllyUpFailed, -1)
                val url = if (model.loacalurl.isNullOrEmpty()) model.url else model.loacalurl
                if (isUpVideo) {
                    BaseUtils.setVisible(vLyVideo, 1)
                    GlideHelper.instance().load(mIvIcon, url)
                } else {
                    // Loaded at the cell height for both width and height.
                    GlideHelper.instance().loadOss(mIvIcon, url, layoutParams.height, layoutParams.height)
                }
            }
            BaseUtils.setVisible(mIvDel, 1)
            mIvIcon.setOnClickListener {
                val sourceList = getDatas().filter { !it.url.isNullOrEmpty() }.map { it.url!! }
                val remarkList = getDatas().filter { it.id != null }.map { it.remark ?: "" }
                // Counts uploaded items before this position, so with [uploaded, pending,
                // uploaded] the third cell opens the viewer at index 1 of the url list.
                val sourceIndex = getDatas().take(position).count { !it.url.isNullOrEmpty() }
                ImageActivity.startImageActivity(rv.context, mIvIcon, sourceList.toList(), remarkList.toList(), sourceIndex)
            }
            mIvDel.setOnClickListener {
                // The item is removed, then the listener is told 0.
                notifyRemove(model)
                value?.invoke(0)
            }
            if (isUpVideo) {
                BaseUtils.setVisible(vLyVideo, 1)
                vLyVideo.setOnClickListener {
                    // Previews the remote url, not the local file.
                    PictureHelper.instance().PreviewingVideo2(absActivity, model.url)
                }
            }
            if (isAddRemark && !isUpVideo) {
                // The remark label stays hidden until the upload has a remote url.
                if (model.url.isNullOrEmpty() && !model.loacalurl.isNullOrEmpty()) {
                    BaseUtils.setVisible(mTvRemark, -1)
                } else {
                    BaseUtils.setVisible(mTvRemark, 1)
                }
                mTvRemark.text = if (model.remark.isNullOrBlank()) "添加备注" else model.remark
                mTvRemark.setOnClickListener {
                    // Remarks are capped at 20 characters; confirming stores the text and redraws
                    // the whole list.
                    InputReasonDialog(absActivity).setTitle("添加备注")
                        .setHint("请输入备注内容").setContent(model.remark ?: "").setMaxLength(20).setLeft("取消")
                        .setRight("确定").setRightListener {
                            model.remark = it
                            notifyDataSetChanged()
                        }.show()
                }
            }

        }
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        // Four columns, matching the width / 4 cell height, with no automatic column expansion.
        return GridLayoutHelper(4).apply {
            setVGap(BaseUtils.getDimen(R.dimen.dp_2))
            setMargin(CommonUtils.getDimen(R.dimen.dp_12), 0, 0, 0)
            setAutoExpand(false)
        }
    }

    /**
     * On success the server fields are copied onto the same model; flag returns to 0 either way,
     * so a failure shows "tap to retry".
     */
    private fun upSingle(model: AttachModel) {
        UpImageSingleUtil.instance().postSingle(absActivity, model) { attachModel, isSuccess ->
            if (isSuccess) {
                model.id = attachModel?.id
                model.url = attachModel?.url
                model.imagetype = attachModel?.imagetype
                model.name = attachModel?.name
                value?.invoke(1)
            }
            model.flag = 0
            notifyDataSetChanged()

        }
    }

    /**
     * Uploads the model's existing local file without compression, for video retries; the callback
     * is handled the same way as upSingle.
     */
    private fun upVideo(model: AttachModel) {
        UpImageSingleUtil.instance().postNoCompress(absActivity, model.loacalurl ?: "") { attachModel, isSuccess ->
            if (isSuccess) {
                model.id = attachModel?.id
                model.url = attachModel?.url
                model.imagetype = attachModel?.imagetype
                model.name = attachModel?.name
                value?.invoke(1)
            }
            model.flag = 0
            notifyDataSetChanged()
        }
    }

    fun upVideo(list: List<LocalMedia>?) {
        if (list.isNullOrEmpty()) {
            return
        }
        // Only the first picked item is uploaded.
        val media = list[0]
        upVideo(media.realPath)

    }

    fun upVideo(url: String?) {
        if (url.isNullOrEmpty()) {
            return
        }
        // Each callback finds the matching row by comparing local paths.
        UpImageSingleUtil.instance().afterCompress(absActivity, url) { attachModel, isSuccess ->
            val first = getDatas().firstOrNull() { it.loacalurl == attachModel?.loacalurl }
            if (isSuccess) {
                if (first != null) {
                    first.id = attachModel?.id
                    first.url = attachModel?.url
                    first.imagetype = attachModel?.imagetype
                    first.name = attachModel?.name
                    // After a successful upload the local file is deleted and loacalurl is
                    // cleared, so the cell is drawn from the remote url.
                    if (!first.loacalurl.isNullOrEmpty()) {
                        val file = File(first.loacalurl)
                        if (file.exists()) {
                            file.delete()
                        }
                    }
                    first.loacalurl = null

                }
                notifyDataSetChanged()
            } else {
                if (attachModel != null) {
                    // A not-success callback with isCompress 1 inserts the returned model as a new
                    // row flagged as uploading, ahead of the placeholder; a later success callback
                    // can then find it by local path.
                    if (attachModel.isCompress == 1) {
                        attachModel.flag = 1
                        remove(lastModel)
                        add(attachModel)
                        notifyItem(lastModel)

                    } else {
                        // Any other failure turns the matching row, if any, back to retryable.
                        first?.flag = 0
                        notifyDataSetChanged()

                    }


                } else {
                    first?.flag = 0
                    notifyDataSetChanged()

                }

            }
            // Called after every callback, success or not.
            value?.invoke(1)
        }
    }

    fun upVideo(uri: Uri?) {
        if (uri == null) {
            return
        }
        // Same flow as the path overload, except that on success the local path is kept and no
        // file is deleted.
        UpImageSingleUtil.instance().afterCompress(absActivity, uri) { attachModel, isSuccess ->
            val first = getDatas().firstOrNull() { it.loacalurl == attachModel?.loacalurl }
            if (isSuccess) {
                if (first != null) {
                    first.id = attachModel?.id
                    first.url = attachModel?.url
                    first.imagetype = attachModel?.imagetype
                    first.name = attachModel?.name
                }
                notifyDataSetChanged()
            } else {
                if (attachModel != null) {
                    if (attachModel.isCompress == 1) {
                        attachModel.flag = 1
                        remove(lastModel)
                        add(attachModel)
                        notifyItem(lastModel)

                    } else {
                        first?.flag = 0
                        notifyDataSetChanged()

                    }

                } else {
                    first?.flag = 0
                    notifyDataSetChanged()

                }

            }
            value?.invoke(1)
        }
    }

    fun upFile(urls: List<String>, onSuccess: (() -> Unit)? = null) {
        // Example: three items plus the placeholder give size 4, so picking 7 more gives 7 + 4 − 1
        // = 10 and is rejected.
        if (urls.size + getDatas().size - 1 > 9) {
            ToastUtils.showToast("最多上传9张")
            return
        }
        // show() here is paired with dismiss() in the upload callback.
        absActivity.show()
        UpImageSingleUtil.instance().clearX()
        UpImageSingleUtil.instance().postX(absActivity, urls, null, null) { models, isSuccess ->
            if (!models.isNullOrEmpty()) {
                // Returned models are appended even when isSuccess is false, as long as the list
                // is not empty.
                notifyItemsNew(models)
            }
            value?.invoke(1)
            absActivity.dismiss()
        }

    }


    fun notifyItemsNew(list: List<AttachModel>) {
        // The placeholder is taken out before appending, and then passed to notifyItem.
        remove(lastModel)
        addAll(list)
        notifyItem(lastModel)
    }

    /**
     * 选择图片
     */
    private fun selectImage() {
        // The camera option keeps the limit at 9; the album option lowers it to the remaining
        // slots, for example 9 − 4 = 5.
        PictureHelper.instance().setMaxSelectNum(9)
        mDialogSelImg.setDatas(arrayOf("拍照", "相册选择"))
        mDialogSelImg.setonItemClickListener { view, pos, text ->
            if (absActivity == null) {
                return@setonItemClickListener
            }
            if (pos == 1) {
                val currentCount = getDatas().size - 1
                PictureHelper.instance().setMaxSelectNum(9 - currentCount)
            }
            // The tapped position is passed on as the picker mode, with 0 for the camera and 1 for
            // the album.
            PictureHelper.instance().start(absActivity, pos, true, null)
        }

        mDialogSelImg.show(absActivity.supportFragmentManager, "mDialogSelImg")
    }

    fun onActivityResult(list: List<LocalMedia>) {
        // The local paths go through upFile, which enforces the 9-item limit.
        val realPaths = list.map { it.realPath }
        upFile(realPaths)
    }

}
