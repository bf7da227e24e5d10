/*
 * Screen for writing a reply to a thread, optionally quoting an earlier post, using a block editor
 * (et_input) of text and image entries. startAct passes the thread and quote data as extras, and
 * initView wires the editor so the header post button is enabled only while some block has
 * non-blank content. Picked images go through PictureHelper and then OssUploadUtils, and the
 * results come back into UpSuccess, which appends them to the editor. Posting turns the blocks
 * into HTML plus a list of image ids and hands both to the presenter's reply. The uploadRound
 * counter ties each upload callback to the round it started in, so results from a stopped upload
 * are dropped.
 */
package com.briverel.fortunebar.ui.comment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.base.activity.BaseActivity
import com.briverel.base.rxbinding.RxAfterTextChange
import com.briverel.base.rxbinding.RxClick
import com.briverel.base.utils.BaseUtils
import com.briverel.base.utils.ToastUtils
import com.briverel.fortunebar.R
import com.briverel.fortunebar.ui.comment.presenter.CommentPresenter
import com.briverel.fortunebar.ui.comment.presenter.IComment

import kotlinx.android.synthetic.main.act_comment.*

import briverel.common.model.FileModel
import briverel.common.utils.AndroidBug5497Workaround
import briverel.common.utils.CommonUtils
import briverel.common.utils.OssUploadUtils
import briverel.common.utils.PicType
import briverel.common.widget.image.PictureHelper

class CommentAct : BaseActivity<CommentPresenter>(), IComment {
    override fun getPresenter() = CommentPresenter().attachView(this)!!

    private val tid by lazy { intent.getStringExtra("tid") ?: "" }

    private val quotepid by lazy { intent.getStringExtra("quotepid") ?: "" }

    private val author by lazy { intent.getStringExtra("author") ?: "" }

    /**
     * The key is capitalized, unlike the others, and must match the extra name written in
     * startAct.
     */
    private val comment by lazy { intent.getStringExtra("Comment") ?: "" }

    private val mAndroidBug5497Workaround by lazy { AndroidBug5497Workaround(rly_root) }

    /**
     * Bumped each time the user stops an upload; an upload callback only applies its result if the
     * value is unchanged since that upload began.
     */
    private var uploadRound = 0

    override fun getLayoutId(): Int = R.layout.act_comment

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout?.setIvTitleTv("", "发表")
        mHeaderLayout?.setIvLeft(R.drawable.post_close)
        mHeaderLayout?.hideline()
        // The quote panel gets -1 when no quoted text was passed, and 1 plus the author and text
        // otherwise.
        if (comment.isEmpty())
            BaseUtils.setVisible(lly_comment, -1)
        else {
            BaseUtils.setVisible(lly_comment, 1)
            tv_cuser.text = "$author :"
            tv_comment.text = comment
        }
        // Touch the lazy so the keyboard layout workaround is installed
        mAndroidBug5497Workaround
        et_input.addFirstEdit()
        // Each text change rechecks whether the post button should be enabled.
        RxAfterTextChange(et_input.input)
                .subscribe {
                    isCanPost()
                }
        RxClick(iv_sel_img) {
            selimage(it)
        }
        RxClick(iv_sel_camera) {
            selimage(it)
        }
        et_input.postDelayed({
            BaseUtils.showSoftinput(et_input.input)
        }, 200)
        mProgressLayout.setRxBus(this)
        // The round is bumped before the presenter is told to stop, so the pending callback from
        // selimage sees a mismatch and ignores its result.
        mProgressLayout.setOnStopListener {
            uploadRound++
            mPresenter.stopUpFile()
        }
    }

    override fun onTvRightClick() {
        // isSelect follows the state last set by isCanPost, so clicks do nothing until there is
        // content, and posting is refused while an upload is still running.
        if (!mHeaderLayout.isSelect) return
        if (mProgressLayout.isUping) {
            ToastUtils.showToast("图片上传中")
            return
        }
        post()
    }



    private fun selimage(i: Int) {
        if (mProgressLayout.isUping) {
            ToastUtils.showToast("图片上传中")
            return
        }
        // 0 opens the camera, 1 the gallery
        val pickMode = if (i == R.id.iv_sel_camera) 0 else 1
        PictureHelper.instance()
                .start(this, pickMode, true) { list ->
                    val localList = list.map { it.realPath ?: "" }
                    mProgressLayout.setProgress(localList.size)
                    show()
                    // Captured before the upload starts and compared inside the callback.
                    val round = uploadRound
                    OssUploadUtils.uploadList(this, PicType.article, list){
                        // An empty or stopped upload result adds nothing to the editor.
                        if (round == uploadRound && it.isNotEmpty()){
                            UpSuccess(localList,it)
                        }

                    }
                }

    }


    private fun post() {
        show()
        val message = createMessage()
        val picIds = getImageIds()
        mPresenter.reply(tid, message, quotepid, picIds)
    }

    /**
     * Keeps only image blocks (non-zero flag) with non-empty content, in editor order; a null
     * result from listToString becomes "".
     */
    private fun getImageIds(): String {
        val datas = et_input.editData
                .filter { !it.content.isNullOrEmpty() }
                .filter {
                    it.flag != 0
                }.map { it.imgId }
        return CommonUtils.listToString(datas) ?: ""
    }


    /**
     * Text blocks (flag 0) become paragraphs with HTML-escaped content, even when empty, so "a<b"
     * becomes "<p>a&lt;b</p>". Image blocks with content become an img tag pointing at their
     * netUrl.
     */
    private fun createMessage(): String {
        val datas = et_input.editData
        val content = StringBuffer()
        datas.forEach {
            if (it.flag == 0) {
                content.append("<p>")
                content.append(TextUtils.htmlEncode(it.content))
                content.append("</p>")
            } else if (!it.content.isNullOrEmpty()) {
                content.append("<img width=100% position:relative src=")
                content.append(it.netUrl)
                content.append(">")
            }

        }

        return content.toString()
    }

    /**
     * At least one block must have content that is non-blank after trimming. This can be a text
     * block or an image block whose content is set.
     */
    private fun isCanPost() {
        val datas = et_input.editData
        val filter = datas.count {
            it.content.trim().isNotEmpty()
        }
        val btnsel = filter > 0
        mHeaderLayout?.setTvRightSelected(btnsel)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

    }

    private fun postImges(images: MutableList<String>) {
        mProgressLayout.setProgress(images)
        mPresenter.upImages(images)
    }

    override fun UpSuccess(datas: List<String>, list: List<FileModel>) {
        addControl(datas, list)
        isCanPost()
    }

    /**
     * Local paths and uploaded files are paired by index over urls.size, so the local list must be
     * at least as long as the upload result. Each image is followed by an empty text block so
     * typing can continue after it.
     */
    private fun addControl(loacallist: List<String>, urls: List<FileModel>) {
        val size = urls.size
        for (i in 0 until size) {
            et_input.addImageViewAtIndex(et_input.lastIndex,
                    loacallist[i], urls[i].url, 2, urls[i].id)
            et_input.addEditTextAtIndex(et_input.lastIndex, "")

        }

    }

    override fun finish() {
        super.finish()
        // Slide-out counterpart of the slide_in_bottom used in startAct.
        overridePendingTransition(0, R.anim.slide_out_bottom)
    }

    override fun onDestroy() {
        mAndroidBug5497Workaround.destory()
        super.onDestroy()
    }

    override fun UpFailed() {
    }

    override fun isUseHeader() = false
    override fun isUseStatus() = false


    companion object {

        /**
         * Quote extras are written only when quotepid is non-null; author and comment are then
         * written even if null, and the lazy readers turn a missing value into "".
         */
        fun startAct(act: AbsActivity, tid: String? = null, quotepid: String? = null, author: String? = null, comment: String? = null) {
            val pIntent = Intent(act, CommentAct::class.java)
            if (tid != null) {
                pIntent.putExtra("tid", tid)
            }
            if (quotepid != null) {
                pIntent.putExtra("quotepid", quotepid)
                pIntent.putExtra("author", author)
                pIntent.putExtra("Comment", comment)
            }

            act.startActivity(pIntent)
            act.overridePendingTransition(R.anim.slide_in_bottom, 0)

        }
    }
}
