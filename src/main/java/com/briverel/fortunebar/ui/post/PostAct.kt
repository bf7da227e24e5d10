/*
 * An Android screen for writing a post, made of a title and classification held by PostLayout and
 * a body in mInput built from text and image items. Picking photos uploads them through
 * OssUploadUtils and inserts each image, followed by an empty text item, after the focused text
 * field. Saving a draft, publishing and previewing all read mInput.editData; the first two turn it
 * into an HTML string and a joined image-id string for PostPresenter. When opened with isEdit 1,
 * it loads the existing post through the presenter and rebuilds the editor in getPostInfo. The tid
 * comes from the intent and is replaced by the id a saved draft returns, so later saves and
 * publishes target that draft.
 */
package com.briverel.fortunebar.ui.post

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.base.activity.BaseActivity
import com.briverel.base.permission.OnPermissionCallback
import com.briverel.base.permission.XXPermissions
import com.briverel.base.rxbinding.RxClick
import com.briverel.base.rxbus.RxBus
import com.briverel.base.utils.BaseUtils
import com.briverel.base.utils.ToastUtils
import com.briverel.fortunebar.R
import com.briverel.fortunebar.model.PostModel
import com.briverel.fortunebar.model.PreViewModel
import com.briverel.fortunebar.ui.post.presenter.IPost
import com.briverel.fortunebar.ui.post.presenter.PostPresenter
import kotlinx.android.synthetic.main.act_post.*
import briverel.common.model.FileModel
import briverel.common.utils.AndroidBug5497Workaround
import briverel.common.utils.CommonUtils
import briverel.common.utils.CustomerUtils
import briverel.common.utils.OssUploadUtils
import briverel.common.utils.PicType
import briverel.common.widget.dialog.BottomDialog
import briverel.common.widget.dialog.PromptDialog
import briverel.common.widget.image.PictureHelper
import briverel.common.widget.xrichtext.ItemEditView
import briverel.common.widget.xrichtext.RichTextEditor

class PostAct : BaseActivity<PostPresenter>(), IPost {

    /**
     * Post or draft id sent with every save and publish; initView sets it to an empty string when
     * the intent has none, and saveDraftSuc overwrites it.
     */
    private var tid: String? = null

    private val mLayoutPost: PostLayout by lazy {
        PostLayout(this)
    }
    /**
     * Read once from the intent; a value of 1 makes initView load an existing post for editing.
     */
    private val isEdit: Int by lazy {
        intent.getIntExtra("isEdit", 0)
    }

    /**
     * Set just before sending the user to a settings screen, so that onResume runs the permission
     * check once more on return and then clears it.
     */
    private var isOpenSeting = false

    /**
     * Counter of stopped uploads: each upload captures the current value, and a result arriving
     * after a stop is dropped. Example: an upload starts at 0, the user stops it so this becomes
     * 1, and its late callback sees 0 != 1 and inserts nothing.
     */
    private var uploadRound = 0

    override fun getPresenter(): PostPresenter {
        return PostPresenter().attachView(this)
    }


    override fun isUseHeader(): Boolean {
        return false
    }

    override fun isUseStatus(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.act_post
    }

    override fun initView(savedInstanceState: Bundle?) {
        mRootView.setBackgroundColor(BaseUtils.getColor(R.color.white))
        tid = intent.getStringExtra("tid") ?: ""
        mHeaderLayout?.setIvLeft(R.drawable.post_close)
        mHeaderLayout?.setIvTitleTv("", "发布")
        mHeaderLayout?.setTvCancel("预览")
        mHeaderLayout?.setTvRightSelected(true)
        mHeaderLayout?.hideline()
        // Reading the lazy property here creates the workaround on mRlyRoot during setup rather
        // than on first use; onDestroy later releases it.
        mAndroidBug5497Workaround
        mInput.addCView(mLayoutPost)
        mLayoutPost.setOnClassify {
            mLayoutPost.requstDatas(this)
        }
        mLayoutPost.setSelected {
            // Only selections with id "2" or "3" start the location permission flow.
            if (it.id == "2" || it.id == "3") {
                reqPermission()
            }
        }
        mIvAlbum.RxClick {
            onClick(it)
        }
        mIvCamera.RxClick {
            onClick(it)
        }
        mTvsave.RxClick {
            onClick(it)
        }
        mInput.addFirstEdit()

        mProgressLayout.setRxBus(this)
        // Bump the round before stopping, so any result still delivered for the stopped upload
        // fails the round check in onClick.
        mProgressLayout.setOnStopListener {
            uploadRound++
            mPresenter.stopUpFile()
        }

        if (isEdit == 1) {
            setUiLoadLayout()
            request()
        }
        // Event 17 on RxBus closes this screen.
        setRxBus()
    }


    override fun onResume() {
        super.onResume()
        // Runs only after returning from a settings screen opened by one of the permission dialogs
        // below.
        if (isOpenSeting) {
            reqPermission()
            isOpenSeting = false
        }
    }

    private fun reqPermission() {
        XXPermissions.with(this)
            .permission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                    // Acts only when every requested permission is granted; a partial grant does
                    // nothing.
                    if (all) {
                        if (CustomerUtils.isLocationEnable()) {
                            // Both permission and location service are available, so event 25 with
                            // value 0 is posted for RxBus subscribers.
                            RxBus.instance().post(25, 0)
                        } else {
                            PromptDialog(this@PostAct)
                                .setTitle("定位服务未开启")
                                .setContent("请到设置>隐私>定位服务中开启定位服务")
                                .setLeft("暂不开启")
                                .setRight("去设置")
                                .setRightListener {
                                    //  打开定位服务设置界面
                                    isOpenSeting = true
                                    startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                                }
                                .show()
                        }
                    }
                }

                override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                    // Only a permanent denial shows the dialog; an ordinary denial does nothing
                    // and can be asked again on the next selection.
                    if (never) {
                        PromptDialog(this@PostAct)
                            .setTitle("定位服务未开启")
                            .setContent("请到设置>隐私>定位服务中开启定位服务")
                            .setLeft("暂不开启")
                            .setRight("去设置")
                            .setRightListener {
                                //  打开应用权限设置界面
                                isOpenSeting = true
                                XXPermissions.startSetting(this@PostAct, listOf(Manifest.permission.ACCESS_COARSE_LOCATION))
                            }
                            .show()
                    }
                }
            })
    }

    override fun request() {
        mPresenter.getPostInfo(tid ?: "")
    }

    private fun save() {
       // Finds the first body item with any content, text or image; null means the body is empty.
       val boolean = mInput.editData.firstOrNull {
            !it.content.isNullOrEmpty()
        }
        val threadClass = mLayoutPost.getTitle()

        // A draft needs at least a title or some body content.
        if (threadClass.isNullOrEmpty() && boolean == null) {
            ToastUtils.showToast("标题和内容至少填一项")
            return
        }
        show()
        // Falls back to classification id "0" when nothing is selected.
        mPresenter.savedraft(mLayoutPost.getTitle(), mLayoutPost.getSelectModel()?.id ?: "0", createMessage(), getImageIds(), tid)
    }

    private fun onClick(id: Int) {
        when (id) {
            R.id.mTvsave -> {
                save()
            }
            R.id.mIvAlbum, R.id.mIvCamera -> {
                // Picking more photos is blocked while the progress layout reports an upload
                // running.
                if (mProgressLayout.isUping()) {
                    ToastUtils.showToast("图片上传中")
                    return
                }
                // Mode 0 opens the camera and 1 the album.
                PictureHelper.instance().start(this, if (id == R.id.mIvCamera) 0 else 1, true) { medialist ->
                    val loacallist = medialist.map {
                        it.realPath ?: ""
                    }

                    // 记录当前获得焦点的输入框位置，图片插入其后
                    val input = mInput.getallLayout()
                    // Childrenindex keeps its previous value, 1 after each insert, when no text
                    // field has focus.
                    for (index in 0 until input.childCount) {
                        val view = input.getChildAt(index)
                        if (view is ItemEditView) {
                            if (view.editText.isFocused) {
                                Childrenindex = index
                                break
                            }
                        }
                    }
                    mProgressLayout.setProgress(medialist.size)
                    show()
                    // Captured so the callback can tell whether a stop happened after this upload
                    // began.
                    val round = uploadRound
                    OssUploadUtils.uploadList(this, PicType.article, medialist) {
                        // An empty or stopped upload result adds nothing, and UpFailed does nothing either.
                        if (round == uploadRound && it.isNotEmpty()) {
                            UpSuccess(loacallist, it)
                        }
                    }
                }
            }
        }

    }

    /**
     * Collects imgId of items with content whose flag is not 0, i.e. non-text items, and joins
     * them with CommonUtils.listToString; a null result becomes "".
     */
    private fun getImageIds(): String {
        val listStr = mInput.editData
        val list = listStr.filter {
            !it.content.isNullOrEmpty() && it.flag != 0
        }.map {
            it.imgId
        }
        return CommonUtils.listToString(list) ?: ""
    }

    /**
     * Items with empty content are skipped; text is HTML-escaped inside a paragraph, other items
     * become an img tag with their netUrl. Example: text "a&b" then an image at u gives
     * "<p>a&amp;b</p><img width=100% position:relative src=u>".
     */
    private fun createMessage(): String {
        val listStr = mInput.editData
        val html = StringBuffer()
        listStr.forEach {
            if (!it.content.isNullOrEmpty()) {
                if (it.flag == 0) {
                    html.append("<p>")
                    html.append(TextUtils.htmlEncode(it.content))
                    html.append("</p>")
                } else {
                    html.append("<img width=100% position:relative src=")
                    html.append(it.netUrl)
                    html.append(">")
                }
            }
        }
        return html.toString()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun UpSuccess(locallist: List<String>, list: List<FileModel>) {
        addControl(locallist, list)
    }

    override fun UpFailed() {
    }

    /**
     * Clearing isChange lets the close button finish without the save prompt, and keeping the id
     * makes later saves update this draft.
     */
    override fun saveDraftSuc(id: String) {
        mLayoutPost.isChange = false
        this.tid = id
    }

    override fun onTvCancelClick() {
        val listStr = mInput.editData
        val boolean = listStr.firstOrNull {
            !it.content.isNullOrEmpty()
        }
        // Preview is marked effective (1) only when the same three checks that publishing needs
        // all pass.
        val isEffective = if (mLayoutPost.getSelectModel() != null && !mLayoutPost.getTitle().isNullOrEmpty() && boolean != null) {
            1
        } else {
            0
        }
        PreviewPostAct.startAct(this, PreViewModel(mLayoutPost.getTitle(), mLayoutPost.getSelectModel()?.id, mLayoutPost.getSelectModel()?.name, isEffective, tid, mInput.editData))
    }

    override fun onTvRightClick() {
        // Checks run in the order classification, title, content, and the first failure shows its
        // toast and stops.
        if (mLayoutPost.getSelectModel() == null) {
            ToastUtils.showToast("帖子标签不能为空")
            return
        }
        if (mLayoutPost.getTitle().isNullOrEmpty()) {
            ToastUtils.showToast("标题不能为空")
            return
        }
        val listStart = mInput.editData
        val boolean = listStart.firstOrNull {
            !it.content.isNullOrEmpty()
        }
        if (boolean == null) {
            ToastUtils.showToast("内容不能为空")
            return
        }

        show()
        mPresenter.post(mLayoutPost.getTitle(), mLayoutPost.getSelectModel()?.id
            ?: "0", createMessage(), getImageIds(), tid)
    }

    /**
     * The first entry, when text, fills the existing input; images are appended with flag 3,
     * followed by an empty text field when they are last or the next entry has type 1; other text
     * is appended. Entries with an empty message are skipped. Example: text "a", image, image
     * becomes "a", image, "", image, "" when images are type 1.
     */
    override fun getPostInfo(model: PostModel?) {
        model?.let {
            mLayoutPost.setTitleText(it.subject ?: "")
            mLayoutPost.setModel(it.type, it.typeName)
            it.messageInfo?.forEachIndexed { index, modelinfo ->
                if (!modelinfo.message.isNullOrEmpty()) {
                    if (index == 0 && modelinfo.messageType == 0) {
                        mInput.input.setText(modelinfo.message)
                    } else {
                        if (modelinfo.messageType != 0) {
                            mInput.addImageViewAtIndex(mInput.lastIndex, modelinfo.message, modelinfo.message, 3, modelinfo.imageId ?: "", modelinfo.width
                                ?: 0, modelinfo.height ?: 0)
                            if (index + 1 < it.messageInfo!!.size) {
                                if (it.messageInfo!![index + 1].messageType == 1) {
                                    mInput.addEditTextAtIndex(mInput.lastIndex, "", null)
                                }
                            } else {
                                mInput.addEditTextAtIndex(mInput.lastIndex, "", null)
                            }
                        } else {
                            mInput.addEditTextAtIndex(mInput.lastIndex, modelinfo.message, null)
                        }
                    }
                }
            }
        }
    }


    /**
     * Back goes through the same unsaved-changes prompt as the close icon.
     */
    override fun onBackPressed() {
        onIvLeftClick()
    }


    override fun onIvLeftClick() {
        // With unsaved changes, option 0 saves a draft and keeps the screen open, option 1 closes
        // without saving.
        if (mLayoutPost.isChange) {
            mDialogBottom.setDatas(arrayOf("保存到草稿箱", "删除"))
            mDialogBottom.setonItemClickListener { _, position, _ ->
                when (position) {
                    0 -> {
                        save()
                    }
                    1 -> {
                        finish()
                    }
                }
            }
            mDialogBottom.show(supportFragmentManager, "mDialogBottom")
        } else {
            finish()
        }

    }

    private val mDialogBottom: BottomDialog by lazy {
        BottomDialog()
    }

    //region 图片控件添加
    var Childrenindex = 1
    /**
     * Clamps the anchor to at least 1, then puts image i at 1 + Childrenindex + 2i and an empty
     * text field right after it. Example: focus at child 3 with two uploads gives image 4, text 5,
     * image 6, text 7. The anchor is reset to 1 afterwards.
     */
    private fun addControl(loacallist: List<String>, urls: List<FileModel>) {
        urls.forEachIndexed { index, _ ->
            if (Childrenindex <= 1) {
                Childrenindex = 1
            }
            mInput.addImageViewAtIndex(1 + Childrenindex + index * 2, loacallist.get(index), urls[index].url, 2, urls[index].id, urls[index].imageWidth
                ?: 0, urls[index].imageHeight ?: 0)
            mInput.addEditTextAtIndex(1 + Childrenindex + 1 + index * 2, "", null)
        }
        Childrenindex = 1
    }
    //endregion

    override fun finish() {
        super.finish()
        // Slide-out animation pairing with the slide-in set by startAct.
        overridePendingTransition(0, R.anim.slide_out_bottom)
    }

    companion object {
        /**
         * The type becomes the isEdit extra, and tid is added only when non-null.
         */
        fun startAct(act: AbsActivity, type: Int, tid: String? = null) {
            val intent = Intent(act, PostAct::class.java)
            intent.putExtra("isEdit", type)
            tid?.let {
                intent.putExtra("tid", it)
            }
            act.startActivity(intent)
            act.overridePendingTransition(R.anim.slide_in_bottom, 0)
        }
    }

    private val mAndroidBug5497Workaround by lazy {
        AndroidBug5497Workaround(findViewById(R.id.mRlyRoot))
    }

    override fun onDestroy() {
        // Release the workaround before the base class tears the activity down.
        mAndroidBug5497Workaround.destory()
        super.onDestroy()
    }

    private fun setRxBus() {
        RxBus.instance().registerRxBus(this, 17) {
            finish()
        }
    }
}
