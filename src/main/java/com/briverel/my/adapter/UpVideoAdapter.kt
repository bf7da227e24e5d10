/*
 * Shows a four-column grid of attachment tiles (images, or a single video when isUpVideo is set)
 * that the user can pick, upload, retry, preview, delete and annotate. An empty AttachModel stays
 * in the list as the add tile, so every size check subtracts one for it. Picked files go to
 * UpImageSingleUtil, and its callbacks write the returned id and url back into the matching
 * AttachModel before rebinding. Each entry's state comes from its fields: a url means uploaded,
 * only a loacalurl means pending or failed, and flag 1 means an upload is running. Callers read
 * ids and remarks through getIds and getNames and hear about changes through the value callback.
 */
package com.briverel.my.adapter

import android.Manifest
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
import com.briverel.base.permission.OnPermissionSettingCallback
import com.briverel.base.permission.XXPermissions
import com.briverel.base.utils.BaseUtils
import com.briverel.base.utils.ToastUtils
import com.briverel.my.R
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

class UpVideoAdapter(
    val absActivity: AbsActivity,
    val rv: RecyclerView,
    val isAddRemark: Boolean = true,
    val isUpVideo: Boolean = false,
) : BaseAdapter<AttachModel>() {
    /**
     * Placeholder with neither path set, so bindData draws it as the add tile; init inserts it
     * before any real entry.
     */
    private val lastModel: AttachModel by lazy { AttachModel() }
    /**
     * Change callback: called with 0 after a delete and with 1 after each upload callback, whether
     * or not the upload succeeded.
     */
    var value: ((Int) -> Unit)? = null
    /**
     * Built once and reused each time the add tile is tapped in image mode.
     */
    private val mDialogSelImg by lazy { BottomDialog() }
    /**
     * Called right after the add tile starts a pick, without waiting for permissions or a result.
     */
    private var selectType: (() -> Unit)? = null

    init {
        add(lastModel)
    }

    override fun inflaterItemLayout(viewType: Int): Int {
        return R.layout.adapter_up_video
    }

    /**
     * Only entries with a server id count, so the placeholder and failed or pending uploads are
     * left out; with none it returns "" and never calls listToString.
     */
    fun getIds(): String {
        val showDatas = datas.filter { it.id != null }
        val ids = showDatas.map { it.id }
        if (ids.isEmpty()) {
            return ""
        }
        return CommonUtils.listToString(ids)
    }

    /**
     * Keeps entries that have a local or remote path, which drops the placeholder. It also resets
     * flag to 0 on each returned entry, so they read as idle afterwards.
     */
    fun getList(): List<AttachModel> {
        val showDatas = datas.filter { !it.loacalurl.isNullOrEmpty() || !it.url.isNullOrEmpty() }
        for (item in showDatas) item.flag = 0
        return showDatas
    }

    /**
     * Uses the same id filter as getIds, so the remarks line up with the ids; a null remark
     * becomes "" and keeps its slot.
     */
    fun getNames(): String {
        val showDatas = datas.filter { it.id != null }
        val ids = showDatas.map { it.remark ?: "" }
        if (ids.isEmpty()) {
            return ""
        }
        return CommonUtils.listToString(ids)
    }

    /**
     * Both checks hang on getIds, so an entry that has a local file but is not yet uploaded counts
     * as empty.
     */
    fun isNotEmpty(): Boolean {
        val i = getIds().length
        return i > 0
    }

    fun isEmpty(): Boolean {
        return getIds().isEmpty()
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
        //计算宽高
        val lp = mIvIcon.layoutParams
        // Tile height is a quarter of the list width less the margin; for example a 1080 px list
        // with dp_12 at 36 px gives 270 - 36 = 234 px. Only the height is set, and the same params
        // object goes to all three views.
        val w = rv.width / 4 - CommonUtils.getDimen(R.dimen.dp_12)
        lp.height = w
        mIvIcon.layoutParams = lp
        mllyUpFailed.layoutParams = lp
        vLyVideo.layoutParams = lp

        // Holders are recycled, so the video overlay is hidden first and only shown again for
        // video entries.
        BaseUtils.setVisible(vLyVideo, -1)

        //上传单图或增加状态
        val path = if (model.loacalurl.isNullOrEmpty()) {
            model.url
        } else {
            model.loacalurl
        }
        if (path.isNullOrEmpty()) {
            //addImage
            BaseUtils.setVisible(mllyUpFailed, -1)
            mIvIcon.scaleType = ImageView.ScaleType.FIT_XY
            mIvIcon.setImageResource(R.drawable.add_image)
            BaseUtils.setVisible(mTvRemark, -1)
            BaseUtils.setVisible(mIvDel, -1)
            mIvIcon.setOnClickListener {
                // Number of real entries, without the placeholder.
                val size = datas.size - 1
                if (isUpVideo) {
                    // Video mode allows one entry, so any real entry blocks a new recording.
                    if (size > 0) {
                        ToastUtils.showToast("只能上传一个视频")
                        return@setOnClickListener
                    }
                    // Storage permission is asked first; camera and audio are asked only once it
                    // is granted, and recording starts only if both are granted.
                    XXPermissions.requestStorage(absActivity, object : OnPermissionSettingCallback {
                        override fun onPermissionSetting(isGranted: Boolean, never: Boolean) {
                            if (isGranted) {
                                XXPermissions.with(absActivity)
                                    .permission(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                                    .request { permissions, all ->
                                        if (all) {
                                            if (SystemUtils.isHarmonyOs201()) {
                                                PictureHelper.instance().takeVideo(absActivity) {
                                                    upVideo(it)
                                                }
                                            } else {
                                                // The result of this capture intent comes back to
                                                // the activity's own result handler, not to this
                                                // adapter.
                                                var intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
                                                intent.putExtra(
                                                    MediaStore.EXTRA_DURATION_LIMIT, 150
                                                ) //限制录制时间，单位是秒
                                                intent.putExtra(
                                                    MediaStore.EXTRA_VIDEO_QUALITY, 1
                                                ) //设置视频的质量， 0代表低质量 1代表高质量
                                                absActivity.startActivityForResult(intent, 1000)
                                            }
                                        }

                                    }
                            }
                        }

                    })
                    selectType?.invoke()
                    return@setOnClickListener
                }
                // In image mode the limit is nine real entries; when it is reached the picker is
                // not opened.
                if (9 - size == 0) {
                    ToastUtils.showToast("最多上传9张")
                    return@setOnClickListener
                }
                selectImage()
                selectType?.invoke()
            }
        } else {
            //上传失败
            if (model.url.isNullOrEmpty() && !model.loacalurl.isNullOrEmpty()) {
                BaseUtils.setVisible(mllyUpFailed, 1)
                if (model.flag == 0) {
                    BaseUtils.setVisible(mIvAgain, 1)
                    BaseUtils.setVisible(mIvLoading, -1)
                    mTvContent.text = "轻触重试"
                } else {
                    BaseUtils.setVisible(mIvAgain, -1)
                    BaseUtils.setVisible(mIvLoading, 1)
                    mTvContent.text = "上传中"
                }

                //重新上传
                mllyUpFailed.setOnClickListener {
                    // Taps only act while idle (flag 0), which stops a second upload of the same
                    // file while one is running. The view is switched to the uploading state
                    // before the request goes out.
                    if (model.flag == 0) {
                        BaseUtils.setVisible(mIvAgain, -1)
                        BaseUtils.setVisible(mIvLoading, 1)
                        mTvContent.text = "上传中"
                        model.flag = 1
                        if (isUpVideo) {
                            upVideo(model)
                            return@setOnClickListener
                        }
                        upSingle(model)
                    }

                }
                GlideHelper.instance().load(mIvIcon, R.drawable.upfail_icon)
            } else { //上传成功
                BaseUtils.setVisible(mllyUpFailed, -1)
                val loadPath = if (model.loacalurl.isNullOrEmpty()) {
                    model.url
                } else {
                    model.loacalurl
                }
                if (isUpVideo) {
                    BaseUtils.setVisible(vLyVideo, 1)
                    GlideHelper.instance().load(mIvIcon, loadPath)
                } else {
                    GlideHelper.instance().loadOss(mIvIcon, loadPath, lp.height, lp.height)
                }
            }
            BaseUtils.setVisible(mIvDel, 1)
            // Preview lists only uploaded entries. A failed entry is not in that list, so indexOf
            // gives -1 and coerceAtLeast turns it into 0.
            mIvIcon.setOnClickListener {
                val shown = datas.filter { !it.url.isNullOrEmpty() }
                val urls = shown.map { it.url }
                val remkas = shown.map { it.remark ?: "" }
                ImageActivity.startImageActivity(rv.context, mIvIcon, urls, remkas, shown.indexOf(model).coerceAtLeast(0))
            }

            //删除
            mIvDel.setOnClickListener {
                // The upload is not cancelled here; a later callback for this model changes the
                // object but not the list.
                notifyRemove(model)
                value?.invoke(0)
            }
            if (isUpVideo) {
                BaseUtils.setVisible(vLyVideo, 1)
                vLyVideo.setOnClickListener {

                    PictureHelper.instance()
                        .PreviewingVideo2(
                            absActivity, if (model.loacalurl.isNullOrEmpty()) {
                                model.url
                            } else {
                                model.loacalurl
                            }
                        )
                }
            }

            //是否添加备注
            if (isAddRemark && !isUpVideo) {

                //备注
                if (model.url.isNullOrEmpty()) { //本地地址
                    if (!model.loacalurl.isNullOrEmpty()) {
                        BaseUtils.setVisible(mTvRemark, -1)
                    } else {
                        BaseUtils.setVisible(mTvRemark, 1)
                    }
                } else { //网络地址
                    BaseUtils.setVisible(mTvRemark, 1)
                }
                mTvRemark.text = if (model.remark.isNullOrBlank()) "添加备注" else model.remark
                mTvRemark.setOnClickListener {
                    //备注
                    val dialog = InputReasonDialog(absActivity).setTitle("添加备注").setHint("请输入备注内容")
                    dialog.setContent(model.remark ?: "").setMaxLength(20).setLeft("取消")
                        .setRight("确定").setRightListener {
                            model.remark = it
                            notifyDataSetChanged()
                        }.show()
                }
            }
        }
    }

    fun setChange(value: (Int) -> Unit) {
        this.value = value
    }

    fun setSelectType(selectType: () -> Unit) {
        this.selectType = selectType
    }

    /**
     * Four columns, to match the rv.width / 4 sizing in bindData; auto-expand is off so the last
     * row is not stretched.
     */
    override fun onCreateLayoutHelper(): LayoutHelper {
        val layoutHelper = GridLayoutHelper(4)
        layoutHelper.setVGap(BaseUtils.getDimen(R.dimen.dp_2))
        layoutHelper.setMargin(CommonUtils.getDimen(R.dimen.dp_12), 0, 0, 0)
        layoutHelper.setAutoExpand(false)
        return layoutHelper
    }

    /**
     * Passes the real path of each picked file on to the batch upload.
     */
    fun onActivityResult(list: List<LocalMedia>) {
        val urls = list.map { it.realPath }
        upFile(urls)
    }

    /**
     * 上传单张
     */
    private fun upSingle(model: AttachModel) {

        // flag goes back to 0 on success and on failure alike, so a failed retry shows the retry
        // prompt again and a success shows the uploaded image.
        UpImageSingleUtil.instance().postSingle(absActivity, model) { data, isSuccess ->
            if (isSuccess) {
                model.id = data?.id
                model.url = data?.url
                model.imagetype = data?.imagetype
                model.name = data?.name

                value?.invoke(1)
            }
            model.flag = 0
            notifyDataSetChanged()
        }
    }

    /**
     * Re-uploads an existing local video without compressing it again; a null loacalurl is sent as
     * "".
     */
    private fun upVideo(model: AttachModel) {
        val utils = UpImageSingleUtil.instance()
        utils.postNoCompress(absActivity, model.loacalurl ?: "") { data, isSuccess ->
            if (isSuccess) {
                model.id = data?.id
                model.url = data?.url
                model.imagetype = data?.imagetype
                model.name = data?.name

                value?.invoke(1)
            }
            model.flag = 0
            notifyDataSetChanged()
        }
    }

    /**
     * Only the first picked file is uploaded, in keeping with the one-video limit.
     */
    fun upVideo(list: List<LocalMedia>?){
        if (list.isNullOrEmpty()) return
        upVideo(list[0].realPath)
    }

    /**
     * 视频上传
     */
    fun upVideo(url: String?) {
        // The callback finds the entry by loacalurl, so a later call for the same file updates the
        // entry added in the isCompress branch and does not add a second one.
        if (url.isNullOrEmpty()) return
        UpImageSingleUtil.instance().afterCompress(absActivity, url) { data, b ->
            val first = datas.firstOrNull { it.loacalurl == data?.loacalurl }
            if (b) { //上传成功
                if (first != null) {
                    first.id = data?.id
                    first.url = data?.url
                    first.imagetype = data?.imagetype
                    first.name = data?.name
                }
                notifyDataSetChanged()
            } else {
                // Not yet a success but compressed: the returned model is added as uploading (flag
                // 1), using the same remove, add and notifyItem order as notifyItemsNew.
                if (data?.isCompress == 1) { //添加上传失败图标
                    data.flag = 1
                    remove(lastModel)
                    add(data)
                    notifyItem(lastModel)
                } else {
                    // Any other failure puts a matching entry back to idle so the retry prompt
                    // shows.
                    if (first != null) {
                        first.flag = 0
                    }
                    notifyDataSetChanged()
                }
            }

            // Runs after every callback, successful or not.
            value?.invoke(1)
        }
    }

    /**
     * Same flow as the String overload, for a video given by Uri.
     */
    fun upVideo(uri: Uri?){
        uri?:return
        UpImageSingleUtil.instance().afterCompress(absActivity, uri) { data, b ->
            val first = datas.firstOrNull { it.loacalurl == data?.loacalurl }
            if (b) { //上传成功
                if (first != null) {
                    first.id = data?.id
                    first.url = data?.url
                    first.imagetype = data?.imagetype
                    first.name = data?.name
                }
                notifyDataSetChanged()
            } else if (data?.isCompress == 1) {
                data.flag = 1
                remove(lastModel)
                add(data)
                notifyItem(lastModel)
            } else {
                if (first != null) {
                    first.flag = 0
                }
                notifyDataSetChanged()
            }

            value?.invoke(1)
        }
    }

    override fun onItemClickListener(itemView: View, position: Int, model: AttachModel) {

    }

    /**
     * 批量上传图片
     */
    fun upFile(urls: List<String>, value: (() -> Unit)? = null) {
        // Limit check counts new and existing entries: with 7 attached and 3 picked, 10 > 9 shows
        // the toast and nothing is uploaded.
        val size = datas.size - 1
        if (urls.size + size > 9) {
            ToastUtils.showToast("最多上传9张")
            return
        }
        // The activity's loading state stays up until the batch callback, which dismisses it
        // whatever the result.
        absActivity.show()
        UpImageSingleUtil.instance()
            .postX(absActivity, urls, null, null) { dataList, isSuccess ->
                if (!dataList.isNullOrEmpty()) {
                    // Only a non-empty result list is added, so an empty or null result leaves the
                    // grid as it was.
                    notifyItemsNew(dataList)
                }
                this.value?.invoke(1)
                absActivity.dismiss()
            }
    }

    /**
     * Takes the placeholder out before adding, then hands it to notifyItem.
     */
    fun notifyItemsNew(list: List<AttachModel>?) {
        remove(lastModel)
        addAll(list)
        notifyItem(lastModel)
    }

    private fun selectImage() {
        // The camera option (position 0) keeps the limit of 9. The album option (position 1)
        // lowers it to the free slots: with 4 attached, 9 - 4 = 5.
        PictureHelper.instance().setMaxSelectNum(9)
        mDialogSelImg.setDatas(arrayOf("拍照", "相册选择"))
        mDialogSelImg.setonItemClickListener { _, position, data ->
            absActivity ?: return@setonItemClickListener
            if (position == 1) {
                val size = datas.size - 1
                PictureHelper.instance().setMaxSelectNum(9 - size)
            }
            PictureHelper.instance().start(absActivity, position, true, null)
        }
        mDialogSelImg.show(absActivity.supportFragmentManager, "mDialogSelImg")
    }


}
