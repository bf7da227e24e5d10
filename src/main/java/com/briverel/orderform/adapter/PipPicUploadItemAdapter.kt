/*
 * Shows a four-column grid of photo or video attachments, with a trailing empty AttachModel acting
 * as the "add" tile, and uploads each picked file through UpImageSingleUtil. Picking starts from
 * the add tile: images go through selectImage, onActivityResult and upFile, while videos are
 * recorded by the camera and come back through the public upVideo overloads. Each tile shows one
 * of three states: add (no url at all), local-only (uploading or failed, chosen by flag), or
 * uploaded (has url). The callback set by setChange receives 0 after a delete and 1 after an
 * upload attempt.
 */
package com.briverel.orderform.adapter

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.vlayout.LayoutHelper
import com.alibaba.vlayout.layout.GridLayoutHelper
import com.luck.picture.lib.entity.LocalMedia
import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.base.permission.XXPermissions
import com.briverel.base.rxbus.RxBus
import com.briverel.base.utils.BaseUtils
import com.briverel.base.utils.ScreenUtils
import com.briverel.base.utils.ToastUtils
import com.briverel.orderform.R

import java.io.File

import briverel.common.model.AttachModel
import briverel.common.ui.activity.ImageActivity
import briverel.common.utils.CommonUtils
import briverel.common.utils.GlideHelper
import briverel.common.utils.UpImageSingleUtil
import briverel.common.widget.dialog.BottomDialog
import briverel.common.widget.dialog.InputReasonDialog
import briverel.common.widget.image.PictureHelper
import briverel.common.widget.view.AnimImageView

/**
 *  上管明细
 */
class PipPicUploadItemAdapter(val absActivity: AbsActivity,
    /*是否有备注*/
                                   val isAddRemark:Boolean=true,
                                   val isUpVideo:Boolean = false) : BaseAdapter<AttachModel>() {
    /**
     * Empty placeholder with no url and no loacalurl, so bindData draws it as the add tile; it is
     * added in init and taken out before new items are appended.
     */
    private val lastModel by lazy { AttachModel() }
    /**
     * Tile edge in pixels, one quarter of the screen width minus dp_12 to match the four-column
     * grid; for example, a 1080px screen with dp_12 at 36px gives 270 - 36 = 234.
     */
    private val width by lazy { ScreenUtils.getScreenWidth()/4-CommonUtils.getDimen(R.dimen.dp_12) }
    init {
        add(lastModel)
    }

    private var selectType:(()->Unit)?=null
    private val mDialogSelImg: BottomDialog by lazy {
        BottomDialog()
    }

    /**
     * Only items that finished uploading carry an id, so the placeholder and failed or pending
     * tiles are left out; returns an empty string when nothing has been uploaded.
     */
    fun getIds()=datas.filter { it.id!=null }.map { it.id }.let { if (it.isEmpty()) "" else CommonUtils.listToString(it) }

    /*获取显示的list*/
    fun getList():List<AttachModel>{
        // The placeholder has neither url, so it is filtered out; failed or pending local items
        // stay in.
        val lists = datas.filter { !it.loacalurl.isNullOrEmpty()||!it.url.isNullOrEmpty() }
        // Side effect: each returned item's flag is reset to 0, which makes a pending tile render
        // as failed on the next bind.
        lists.forEach { it.flag = 0 }
        return lists
    }

    /**
     * Uses the same id filter as getIds, so the names line up one-to-one with the ids; a null
     * remark becomes "".
     */
    fun getNames()=datas.filter { it.id!=null }.map { it.remark?:"" }.let { if (it.isEmpty()) "" else CommonUtils.listToString(it) }
    fun isNotEmpty()=getIds().isNotEmpty()
    /**
     * Both checks go through getIds, so items that are still uploading or failed count as empty.
     */
    fun isEmpty()=getIds().isEmpty()

    override fun inflaterItemLayout(viewType: Int)=R.layout.adapter_upload_pipe


    override fun bindData(holder: BaseViewHolder, position: Int, model: AttachModel) {
        val mIvIcon = holder.getView(R.id.mIvIcon) as ImageView
        val mIvDel = holder.getView(R.id.mIvDel) as ImageView
        val mTvRemark = holder.getView(R.id.mTvRemark) as TextView
        val mIvAgain = holder.getView(R.id.mIvAgain) as ImageView
        val mIvLoading = holder.getView(R.id.mIvLoading) as AnimImageView
        val mTvContent = holder.getView(R.id.mTvContent) as TextView
        val mllyUpFailed = holder.getView(R.id.mllyUpFailed) as LinearLayout
        val vLyVideo = holder.getView(R.id.vLyVideo) as RelativeLayout
        val layoutParams = mIvIcon.layoutParams
        // The same square size is applied to the icon, the failure overlay and the video overlay
        // so they all cover one tile.
        layoutParams.height=width
        mIvIcon.layoutParams=layoutParams
        mllyUpFailed.layoutParams=layoutParams
        vLyVideo.layoutParams=layoutParams
        BaseUtils.setVisible(vLyVideo, -1)
        val real = if (model.loacalurl.isNullOrEmpty()) model.url else model.loacalurl
        // No local or remote path means this is the placeholder add tile.
        if (real.isNullOrEmpty()) {
                BaseUtils.setVisible(mllyUpFailed, -1)
                mIvIcon.scaleType = ImageView.ScaleType.FIT_XY
                mIvIcon.setImageResource(R.drawable.add_image)
                BaseUtils.setVisible(mTvRemark, -1)
                BaseUtils.setVisible(mIvDel, -1)
                mIvIcon.setOnClickListener {
                    // Excludes the placeholder from the count, so size is the number of real
                    // attachments.
                    val size = datas.size-1
                    // Video mode allows a single attachment: once one exists (size > 0), only a
                    // toast is shown.
                    if(isUpVideo){
                        //视频
                        if(size>0){
                            ToastUtils.showToast("只能上传一个视频")
                        }else{
                            XXPermissions.requestStorage(absActivity) { isGetPermission, isCant ->
                                if (isGetPermission) {
                                    XXPermissions.with(absActivity).permission(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                                            .request { permissions, all ->
                                                if (all) {
                                                    //配置跳转相机Intent
                                                    val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE)
                                                    //设置录制视频最大录制时长s（不设置默认不做限制）
                                                    intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT,150)
                                                    // Requests the high-quality video capture setting;
                                                    // the recording limit above is 150 seconds.
                                                    intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1)
                                                    // The recording comes back to the activity under
                                                    // request code 1000, not to this adapter.
                                                    absActivity.startActivityForResult(intent, 1000)
                                                }
                                            }
                                }
                            }
                            // Runs as soon as requestStorage returns, whatever the permission
                            // outcome.
                            selectType?.invoke()
                        }
                    }else{
                        //图片
                        val num = 9 - size
                        // With 9 attachments plus the placeholder, size is 9 and num is 0, so
                        // picking is refused.
                        if (num == 0) {
                            ToastUtils.showToast("最多上传9张")
                        } else {
                            selectImage()
                            selectType?.invoke()
                        }
                    }
                }
        } else {
            // Local file with no remote url: the upload is either pending or failed, depending on
            // flag.
            if (model.url.isNullOrEmpty()&&!model.loacalurl.isNullOrEmpty()) {
                BaseUtils.setVisible(mllyUpFailed, 1)
                // A flag of 0 here means failed; any other value means an upload is in progress.
                if (model.flag==0){
                    //上传失败
                    mTvContent.text="轻触重试"
                    BaseUtils.setVisible(mIvAgain, 1)
                    BaseUtils.setVisible(mIvLoading, -1)
                }else{
                    mTvContent.text="上传中"
                    BaseUtils.setVisible(mIvAgain, -1)
                    BaseUtils.setVisible(mIvLoading, 1)
                }
                mllyUpFailed.setOnClickListener {
                    // Retrying is only possible from the failed state; setting flag to 1 first
                    // stops repeated taps from starting a second upload.
                    if (model.flag==0){
                        BaseUtils.setVisible(mIvAgain, -1)
                        BaseUtils.setVisible(mIvLoading, 1)
                        mTvContent.text="上传中"
                        model.flag = 1
                        if(isUpVideo){
                            upVideo(model)
                        }else{
                            upSingle(model)
                        }
                    }
                }
                GlideHelper.instance().load(mIvIcon, R.drawable.upfail_icon)
            } else {
                BaseUtils.setVisible(mllyUpFailed, -1)
                val real1 = if (model.loacalurl.isNullOrEmpty()) model.url else model.loacalurl
                if(isUpVideo){
                    BaseUtils.setVisible(vLyVideo, 1)
                    GlideHelper.instance().load(mIvIcon, real1)
                }else{
                    GlideHelper.instance().loadOss(mIvIcon, real1, width, width)
                }
            }
                // Everything below runs for both local-only and uploaded tiles.
                BaseUtils.setVisible(mIvDel, 1)
                mIvIcon.setOnClickListener {
                    val list = datas.filter { !it.url.isNullOrEmpty()}.map { it.url }
                    val listRemark = datas.filter { it.id!=null }.map { it.remark?:"" }
                    // The start index counts uploaded items before this position, so it points
                    // into the url-filtered list; for example, items [uploaded, failed, uploaded]
                    // at position 2 give index 1.
                    ImageActivity.startImageActivity(absActivity, mIvIcon, list, listRemark,datas.take(position).count { !it.url.isNullOrEmpty() })
                }
                mIvDel.setOnClickListener {
                    // After the removal, the change callback is told 0.
                    notifyRemove(model)
                    value?.invoke(0)
                }
                //设置监听
                if(isUpVideo){
                    BaseUtils.setVisible(vLyVideo, 1)
                    vLyVideo.setOnClickListener {
                        //视频全屏播放
                        PictureHelper.instance().PreviewingVideo2(absActivity,model.url)
                    }
                }
                // Remarks are only offered for images, and the label is hidden while the image
                // exists only locally.
                if (isAddRemark&&!isUpVideo){
                    val url = model.url
                    if (url.isNullOrEmpty()){
                        if (!model.loacalurl.isNullOrEmpty()){
                            BaseUtils.setVisible(mTvRemark, -1)
                        }else{
                            BaseUtils.setVisible(mTvRemark, 1)
                        }
                    }else{
                        BaseUtils.setVisible(mTvRemark, 1)
                    }
                    val remark = model.remark

                    mTvRemark.text=if (remark.isNullOrBlank())"添加备注" else model.remark
                    mTvRemark.setOnClickListener {
                        InputReasonDialog(absActivity)
                                .setTitle("添加备注")
                                .setHint("请输入备注内容")
                                .setContent(model.remark?:"")
                                .setMaxLength(20)
                                .setLeft("取消")
                                .setRight("确定")
                                .setRightListener(fun(content: String?) {
                                    model.remark=content
                                    // Rebinds every tile so the label shows the new remark, or
                                    // "添加备注" when the remark is blank.
                                    notifyDataSetChanged()
                                }).show()
                    }
                }
        }


    }
    override fun onCreateLayoutHelper(): LayoutHelper {
        // setAutoExpand(false) keeps tiles in a short last row at one quarter width instead of
        // stretching them.
        return GridLayoutHelper(4).apply {
            setVGap(BaseUtils.getDimen(R.dimen.dp_2))
            setMargin(CommonUtils.getDimen(R.dimen.dp_12),0,0,0)
            setAutoExpand(false)
        }
    }

    /**
     * 上传图片
     */
    private fun upSingle(model: AttachModel){
        // On success the server's id, url, type and name are copied onto the same model object.
        // flag goes back to 0 in either case, so a failed upload shows "轻触重试" because url is still
        // empty.
        UpImageSingleUtil.instance().postSingle(absActivity,model) { result: AttachModel?, success: Boolean ->
                if(success){
                    //上传图片成功
                    model.id = result?.id
                    model.url = result?.url
                    model.imagetype = result?.imagetype
                    model.name = result?.name
                    value?.invoke(1)
                }
                model.flag = 0
                notifyDataSetChanged()
        }
    }
    /**
     * 上传视频不压缩
     */
    private fun upVideo(model: AttachModel){
        // Retry path for video: uploads the local path without compression, or "" when loacalurl
        // is null, then follows the same success and flag handling as upSingle.
        UpImageSingleUtil.instance().postNoCompress(absActivity,model.loacalurl?:"") { result: AttachModel?, success: Boolean ->
                if(success){
                    //上传视频成功
                    model.id = result?.id
                    model.url = result?.url
                    model.imagetype = result?.imagetype
                    model.name = result?.name
                    value?.invoke(1)
                }
                model.flag = 0
                notifyDataSetChanged()
        }

    }
    /**
     * 从相册选择视频
     */
    fun upVideo(list: List<LocalMedia>?){
        if (list.isNullOrEmpty()) return
        // Only the first picked entry is used, in line with the one-video limit.
        upVideo(list[0].realPath)
    }
    /**
     * 相机拍照视频
     */
    fun upVideo(url:String?){
        if (url.isNullOrEmpty()) return
        //进行压缩
        UpImageSingleUtil.instance().afterCompress(absActivity,url) { result: AttachModel?, success: Boolean ->
                val model = datas.firstOrNull { it.loacalurl == result?.loacalurl }
                if (success){
                    //上传图片成功
                    if(model!=null){
                        model.id = result?.id
                        model.url = result?.url
                        model.imagetype = result?.imagetype
                        model.name = result?.name
                        //删除本地视频
                        model.loacalurl?.run {
                            val file = File(this)
                            if(file.exists()){
                                file.delete()  //删除本地源文件
                            }
                        }
                        model.loacalurl = null

                    }
                    notifyDataSetChanged()
                }else{
                    // A failed callback with isCompress == 1 is turned into a new tile with flag 1
                    // (uploading) in place of the placeholder; a later success for the same local
                    // path is then found by the lookup above.
                    if(result!=null&&result.isCompress==1){
                        result.flag = 1
                        remove(lastModel)
                        add(result)
                        notifyItem(lastModel)
                    }else{
                        //上传图片失败
                        model?.flag = 0
                        notifyDataSetChanged()
                    }
                }
                // The change callback gets 1 on every outcome, including failures.
                value?.invoke(1)
        }


    }

    /**
     * 相机拍照视频
     */
    fun upVideo(uri: Uri?){
        // Same flow as the String overload, except that on success the local path is kept and no
        // file is deleted; bindData still shows the remote state because url is set.
        if (uri==null) return

        //进行压缩
        UpImageSingleUtil.instance().afterCompress(absActivity,uri) { result: AttachModel?, success: Boolean ->
                val model = datas.firstOrNull { it.loacalurl == result?.loacalurl }
                if (success){
                    //上传图片成功
                    if(model!=null){
                        model.id = result?.id
                        model.url= result?.url
                        model.imagetype = result?.imagetype
                        model.name = result?.name
                    }
                    notifyDataSetChanged()
                }else{
                    if(result!=null&&result.isCompress==1){
                        result.flag = 1
                        remove(lastModel)
                        add(result)
                        notifyItem(lastModel)
                    }else{
                        //上传图片失败
                        model?.flag = 0
                        notifyChanged()
                    }
                }
                value?.invoke(1)
        }

    }

    /*在原有的基础上添加 appendAll*/
    fun upFile(urls: List<String>,onSuccess:(()->Unit)?=null){
        // The subtraction excludes the placeholder; for example, 6 existing plus 4 new is 10,
        // which is over 9 and refused.
        if(urls.size+datas.size-1>9){
            ToastUtils.showToast("最多上传9张")
            return
        }
        // A loading dialog covers the batch upload; it is dismissed in the callback whether or not
        // the upload succeeded.
        absActivity.show()
        // Called before every postX so each batch starts from a cleared state inside
        // UpImageSingleUtil.
        UpImageSingleUtil.instance().clearX()

        UpImageSingleUtil.instance().postX(absActivity,urls,null,null) { result: List<AttachModel>?, success: Boolean ->
                if (result!=null&&result.isNotEmpty()){
                    // Only non-empty results are appended; the callback still receives 1 either
                    // way.
                    notifyItemsNew(result)
                }
                value?.invoke(1)
                absActivity.dismiss()
        }
    }

    /**
     * Change listener shared by deletion (0) and every upload path (1).
     */
    private var value: ((Int) -> Unit)? = null
    fun setChange(value: (Int) -> Unit){
        this.value = value
    }
    fun setSelectType(selectType: ()->Unit){
        this.selectType = selectType
    }

    fun notifyItemsNew(list: List<AttachModel>){
        // The placeholder is removed before the new items are added, and it is then passed to
        // notifyItem.
        remove(lastModel)
        addAll(list)
        notifyItem(lastModel)
    }

    /**
     * Left empty because all tile clicks are wired inside bindData.
     */
    override fun onItemClickListener(itemView: View?, pos: Int, model: AttachModel?) {

    }


    /**
     * 从相册选择图片
     */
    private fun selectImage() {
        PictureHelper.instance()
                .setMark(true)
                .start(absActivity,0,true) { list ->
                        if(list.size>0){
                            // RxBus event 47 carries the number of picked items, and is sent only
                            // when something was picked.
                            RxBus.instance().post(47,list.size)
                        }
                        onActivityResult(list)
                }


    }



    /**
     * Converts picked media to file paths and hands them to upFile, which applies the nine-item
     * limit.
     */
    private fun onActivityResult(list: List<LocalMedia>){
        val list1 = ArrayList<String>()
        for (localMedia in list) {
            list1.add(localMedia.realPath)
        }
        upFile(list1)
    }
}
