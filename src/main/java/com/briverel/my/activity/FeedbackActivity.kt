/*
 * Collects a feedback category, a written comment and optional image attachments, and submits them
 * through FeedbackPresenter. The header's cancel button opens FeedbackListActivity instead. The
 * category comes from a bottom dialog and is stored as "1" or "2" in mFeedbackType. Attachments
 * are uploaded as soon as they are picked. Submission checks the category, the text and the upload
 * state in that order. A successful submit arrives in ontFeedbackData, which shows a toast and
 * closes the screen.
 */
package com.briverel.my.activity

import android.os.Bundle
import com.luck.picture.lib.entity.LocalMedia
import com.briverel.base.base.activity.BaseActivity
import com.briverel.base.rxbinding.RxClick
import com.briverel.base.utils.ToastUtils
import com.briverel.my.R
import com.briverel.my.entity.FeedbackEntity
import com.briverel.my.presenter.FeedbackPresenter
import com.briverel.my.view.IFeedbackView
import kotlinx.android.synthetic.main.activity_feedback.*
import org.jetbrains.anko.startActivity
import briverel.common.helper.upload.UploadCallBack
import briverel.common.helper.upload.UploadHelper
import briverel.common.model.AttachModel
import briverel.common.utils.OssUploadUtils
import briverel.common.utils.PicType
import briverel.common.utils.StringUtils
import briverel.common.widget.attach.OnAttachClickListener
import briverel.common.widget.dialog.BottomDialog
import briverel.common.widget.image.PictureHelper

/**
 * 用户反馈
 */

class FeedbackActivity : BaseActivity<FeedbackPresenter>(), IFeedbackView {


    companion object {
        const val ID = "id"
        const val TYPE = "type"
    }

    private val mId by lazy { intent.getStringExtra(ID) }
    private val mType by lazy { intent.getIntExtra(TYPE, 0) }

    /**
     * The chosen category as a string (list position + 1). It stays null until the user picks one,
     * which makes the submit check fail.
     */
    private var mFeedbackType: String? = null
    private val mDialogBottom by lazy { BottomDialog() }

    override fun getPresenter() = FeedbackPresenter().attachView(this)


    override fun getLayoutId(): Int {
        return R.layout.activity_feedback
    }


    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout.setIvTitle("用户反馈")
        mHeaderLayout.setTvCancel("历史反馈")

        initData()
    }

    override fun onTvCancelClick() {
        super.onTvCancelClick()
        startActivity<FeedbackListActivity>()

    }


    private fun initData() {
        // The attachment listener is registered before the click handlers, so the add button works
        // from the first frame.
        initAttachView()


        // Both views send their clicks to onClick, which tells them apart by the clicked view's
        // id.
        vFeedbackType.RxClick { onClick(it) }
        vSubmit.RxClick { onClick(it) }
    }

    // 按被点击 View 的 id 分发点击事件
    fun onClick(v: Int) {
        when (v) {
            vFeedbackType.id -> {
                mDialogBottom.setDatas(arrayOf("优化建议", "问题反馈"))
                // Picking "问题反馈" at position 1 stores "2", and its tag becomes the row's
                // right-hand text. The listener is set again on each tap, replacing the previous
                // one.
                mDialogBottom.setonItemClickListener { _, position, tag ->

                    mFeedbackType = (position + 1).toString()

                    vFeedbackType.setRightTextContent(tag)

                }

                mDialogBottom.show(supportFragmentManager, "")

            }
            vSubmit.id -> {
                // Each failed check shows a toast and returns, so the presenter is called only
                // once all three checks pass.
                if (StringUtils.isEmpty(mFeedbackType)) {
                    ToastUtils.showToast("请选择反馈类型!")
                    return
                }

                val content = vFeedbackContent.text.toString().trim()

                if (StringUtils.isEmpty(content)) {
                    ToastUtils.showToast("请填写反馈意见!")
                    return
                }

                // Submission is refused while the attachment view reports an upload still in
                // progress.
                if (vAttachmentView.uploadingState()) {
                    ToastUtils.showToast("附件上传中，请稍后!")
                    return
                }

                show()

                // mFeedbackType is known to be non-empty here. The attachment ids are read from
                // the attachment view at the moment of submit.
                mPresenter.getFeedbackData(mFeedbackType.toString(), content, vAttachmentView.getAttachmentIds())

            }
        }
    }

    private fun initAttachView() {
        vAttachmentView.setOnAttachClickListener(object : OnAttachClickListener {
            override fun onAttachAddClick(attachSize: Int) {
                // Limits the picker to the remaining slots. For example, with 3 attachments
                // already present, at most 6 more can be picked, for a total of 9.
                PictureHelper.instance().setMaxSelectNum(9 - attachSize)

                // Picked items are first added to the attachment view. They are then uploaded, and
                // the upload result is written back into the same view by id.
                UploadHelper().showPhotoSelectedDialog(this@FeedbackActivity, true) { localList ->
                    vAttachmentView.getAttachmentDataByImageItem(localList)
                    OssUploadUtils.uploadList(this@FeedbackActivity, PicType.feedback, localList) {

                        vAttachmentView.setAttachmentFileModelDataById(it)
                    }
                }
            }

            override fun onAttachDeleteClick(attachSize: Int) {
            }
        })
    }

    /**
     * Uploads an externally supplied file list through UploadHelper. A null or empty list returns
     * early, and a null result leaves the attachment view unchanged.
     */
    fun onFileResult(localList: List<LocalMedia>?) {
        if (localList.isNullOrEmpty()) return

        UploadHelper().uploadFile(this, vAttachmentView.getAttachmentDataByImageItem(localList), false,
            object : UploadCallBack {
                override fun onAttachmentData(result: List<AttachModel>?) {
                    if (result != null) {
                        vAttachmentView.setAttachmentDataById(result)
                    }
                }
            })
    }

    override fun onComplete() {
    }

    override fun onError() {
    }


    /**
     * The returned string is not used. Any call here counts as success and ends the activity.
     */
    override fun ontFeedbackData(result: String?) {
        ToastUtils.showToast("提交成功!")
        finish()
    }

    override fun ontFeedbackInfoData(result: FeedbackEntity?) {
    }

    override fun ontFeedbackListData(result: List<FeedbackEntity>?) {
    }


}
