/*
 * Screen for uploading piping pictures and an optional video for the record given by the intent's
 * id and type. It joins three adapters into one recycler view, registers RxBus handlers and asks
 * the presenter for existing data, which comes back through getInfo and fills the adapters. Each
 * picture change from the adapter recounts the total and the pictures without a url, then posts a
 * status text on RxBus code 6000. Submitting checks the network, failed uploads and picture count
 * before calling the presenter, and leaving the screen shows a prompt while isChange is set.
 */
package com.briverel.orderform.ui.situation

import android.content.Intent
import android.os.Bundle
import com.briverel.base.Config
import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.base.activity.BaseActivity
import com.briverel.base.rxbus.RxBus
import com.briverel.base.utils.ToastUtils
import com.briverel.orderform.R
import com.briverel.orderform.adapter.PipPicUploadAdapter
import com.briverel.orderform.adapter.PipPicUploadItemAdapter
import com.briverel.orderform.adapter.TitleAdapter
import com.briverel.orderform.model.PipingPicAndVideoModel
import com.briverel.orderform.model.TestSituationModel
import com.briverel.orderform.ui.situation.presenter.IUploadPipeImage
import com.briverel.orderform.ui.situation.presenter.UploadPipeImagePresenter
import java.io.File
import briverel.common.utils.NetworkUtils
import briverel.common.widget.dialog.PromptDialog
import briverel.common.widget.image.PictureHelper
import briverel.common.widget.recyclerview.SuperRecyclerView

/**
 * 上传管路图
 */
class PipPicUploadAct : BaseActivity<UploadPipeImagePresenter>(), IUploadPipeImage {
    /**
     * Read lazily from the "id" extra, falling back to an empty string, and passed unchanged to
     * every presenter call.
     */
    private val id: String by lazy {
        intent.getStringExtra("id") ?: ""
    } //id
    private val type: Int by lazy {
        intent.getIntExtra("type", 0)
    } //进入的类型
    /**
     * Both counters are recomputed from the adapter data by countUpImage; a picture counts as
     * failed when its url is null or empty.
     */
    private var total = 0//总上传图片
    private var totalUpFail = 0//失败的图片
    /**
     * Decides whether leaving asks for confirmation; adapter callbacks, progress events and the
     * progress click set it, and only the completion callback of save clears it.
     */
    private var isChange = false
    /**
     * The adapter callback recounts on every change, and when its argument is 1 it also uploads at
     * once through save.
     */
    private val mPipPicUploadAdapter: PipPicUploadAdapter by lazy {//管路图
        PipPicUploadAdapter(this) {
            isChange = true
            countUpImage()
            if (it == 1) {
                save()
            }
        }
    }
    private val mVideoAdapter: TitleAdapter by lazy {
        TitleAdapter("视频说明")
    }

    private val mVideoUploadPipeImageAdapter: PipPicUploadItemAdapter by lazy {
        PipPicUploadItemAdapter(this, false, true)
    }//视频

    override fun getPresenter(): UploadPipeImagePresenter {
        return UploadPipeImagePresenter().attachView(this)
    }

    override fun getLayoutId(): Int = R.layout.act_pip_pic_upload


    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout?.setIvTitleTv("上传管路图", "提交")
        mHeaderLayout?.setTvRightSelected(true)
        findViewById<SuperRecyclerView>(R.id.vRvContent).addAdapter(mPipPicUploadAdapter)
        findViewById<SuperRecyclerView>(R.id.vRvContent).addAdapter(mVideoAdapter)
        findViewById<SuperRecyclerView>(R.id.vRvContent).addAdapter(mVideoUploadPipeImageAdapter)
        findViewById<SuperRecyclerView>(R.id.vRvContent).setAdapter()
        setProgress()
        mProgress?.setOnClickListener {
            isChange = true
            putCache(true)
            countUpImage()
        }
        setRxBus()
        request()
    }

    override fun request() {//管路图
        mPresenter.getInfo(type, id)
    }

    /**
     * Example: groups holding 3 and 2 pictures, one without a url, give totalUpFail 1 and total 5,
     * and post "1张图片上传失败…(1/5)" on 6000; with no failures an empty string is posted instead.
     */
    private fun countUpImage(isFirst: Boolean = false, i: Int = 0) {
        if (!isFirst) isChange = true
        var i = 0
        mPipPicUploadAdapter.datas.forEach {
            it.pics?.forEach { m ->
                if (m.url.isNullOrEmpty()) i++
            }
        }
        totalUpFail = i
        countTotal()
        if (totalUpFail > 0) {
            RxBus.instance().post(
                6000,
                "$totalUpFail" + "张图片上传失败，点我保留此次上传内容(${totalUpFail}/$total)"
            )
        } else {
            RxBus.instance().post(
                6000,
                ""
            )
        }
    }

    override fun upImageSuc() {
    }

    /**
     * Groups whose pics list is null add nothing to the sum.
     */
    private fun countTotal() {
        var i = 0
        mPipPicUploadAdapter.datas.forEach {
            it.pics?.let { m ->
                i += m.size
            }
        }
        total = i
    }

    /**
     * The service address is stored globally before the adapters are filled and is reset in
     * onDestroy; the video header and list are shown only when attachs holds a non-empty video.
     */
    override fun getInfo(model: TestSituationModel) {//管路图
        Config.serviceAddress = model.serviceAddr
        mPipPicUploadAdapter.clear()
        mPipPicUploadAdapter.notifyItems(model.pipingPics)
        model.attachs?.let {
            val video = it.video
            if (!video.isNullOrEmpty()) {
                mVideoAdapter.show()
                mVideoUploadPipeImageAdapter.clear()
                mVideoUploadPipeImageAdapter.notifyItemsNew(video)
            }
        }
    }


    /**
     * With no pictures there is nothing to lose, so back closes directly; otherwise it follows the
     * same prompt path as the header's left icon.
     */
    override fun onBackPressed() {//给提示
        if (total == 0) {
            super.onBackPressed()
        } else {
            onIvLeftClick()
        }
    }

    override fun onDestroy() {
        Config.serviceAddress = ""
        super.onDestroy()
    }

    /**
     * The dialog text depends on whether failed pictures remain; in both dialogs the right button
     * calls putCache and the left one finishes the activity.
     */
    override fun onIvLeftClick() {
        if(isChange) {
            if (totalUpFail > 0) {
                PromptDialog(this).setContent("内容正在上传中，退出会导致上传失败，确认要退出吗？）").setLeft("取消")
                    .setRight("保留").setRightListener { putCache() }
                    .setLeftListener { finish() }
                    .show()
            } else {
                PromptDialog(this).setContent("内容提交失败！是否保存此次提交内容？").setRight("确定").setRightListener { putCache() }
                    .setLeftListener { finish() }
                    .setLeft("取消").show()
            }
        }else{
            finish()
        }

    }

    /**
     * Stops with a toast when no group holds a picture; otherwise it builds a model from the
     * picture groups and the video list.
     */
    private fun putCache(isLk: Boolean = false) {
        var i = 0
        mPipPicUploadAdapter.datas.forEach {
            it.pics?.let { m ->
                i += m.size
            }
        }
        if (i == 0) {
            ToastUtils.showToast("至少保存一张图片")
            return
        }
        val model = PipingPicAndVideoModel()
        model.pipingPics = mPipPicUploadAdapter.datas
        model.video = mVideoUploadPipeImageAdapter.getList()
    }

    /**
     * Checks run in order: connectivity, remaining failed pictures, then at least one picture;
     * show() comes only after all three pass.
     */
    override fun onTvRightClick() {//提交服务
        if (!NetworkUtils.isConnected(this)) {
            ToastUtils.showToast("网络故障，您上传的图片提交失败！")
            RxBus.instance().post(
                6000,
                "网络故障，提交" + total + "张图片失败，点我保留此次提交内容"
            )
            return
        }
        if (totalUpFail > 0) {
            PromptDialog(this).setTitle("提交失败").setContent(
                "您有" + totalUpFail + "张图片未成功上传，请确保该张图片正确上传或删除该张图片后，再次提交！"
            ).setRight("确定").isSingle().show()
            return
        }
        var i = 0
        mPipPicUploadAdapter.datas.forEach {
            it.pics?.let { m ->
                i += m.size
            }
        }
        if (i == 0) {
            ToastUtils.showToast("至少上传一张图片")
            return
        }
        show()
        mPresenter.uploadPipingPics(id, mVideoUploadPipeImageAdapter.getIds(), mPipPicUploadAdapter.datas)
    }

    /**
     * Uploads without the submit checks; isChange is cleared only when the presenter invokes the
     * completion callback.
     */
    fun save() {
        mPresenter.uploadPipingPics(
            id,
            mVideoUploadPipeImageAdapter.getIds(),
            mPipPicUploadAdapter.datas,
            {
                isChange = false
            })
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The uri from request 1000 goes to the video adapter; when data is null, a null uri is
        // passed on.
        if (requestCode == 1000) {
            val uri = data?.data
            mVideoUploadPipeImageAdapter.upVideo(uri)
        }
    }

    /**
     * Code 46 replaces the title, 47 updates the progress bar and marks a change, and 40 opens a
     * video preview only when the file exists.
     */
    private fun setRxBus() {
        RxBus.instance().registerRxBus(this, 46) { s: String ->
            mHeaderLayout?.setTitle(s)
        }
        RxBus.instance().registerRxBus(this, 47) { progress: Int ->
            isChange = true
            mProgress?.setProgress(progress)
        }//进度条
        RxBus.instance().registerRxBus(this, 40) { file: File ->//视频预览
            if (file.exists()) {
                PictureHelper.instance().PreviewingVideo(this, file.path)
            }
        }
    }


    companion object {

        /**
         * A null serviceType is stored as 1; id and type are read back by the lazy fields.
         */
        fun start(act: AbsActivity, type: Int, id: String, serviceType: Int?) {
            val intent = Intent(act, PipPicUploadAct::class.java)
            intent.putExtra("id", id)
            intent.putExtra("type", type)
            intent.putExtra("serviceType", serviceType ?: 1)
            act.startActivity(intent)
        }

    }
}
