/*
 * Offers a bottom sheet for picking photos and entry points for uploading local files as
 * attachments. The photo dialog hands the tapped entry to PictureHelper, which reports results to
 * the caller's listener. The upload methods pass the file list to UploadPresenter with a
 * ReqSubscriber whose success forwards the parsed AttachModel list to an UploadCallBack. The two
 * upload paths differ only in failure handling: uploadVideo reports null on error or failure, and
 * upload reports nothing.
 */
package briverel.common.helper.upload

import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.https.ReqCallBack
import com.briverel.base.https.ReqSubscriber

import briverel.common.R
import briverel.common.model.AttachModel
import briverel.common.widget.dialog.BaseNiceDialog
import briverel.common.widget.dialog.BottomDialog
import briverel.common.widget.dialog.NiceDialog
import briverel.common.widget.dialog.ViewConvertListener
import briverel.common.widget.dialog.ViewHolder
import briverel.common.widget.image.PictureHelper

class UploadHelper {

    /**
     * One lazily built BottomDialog is reused, and each call to the dialog method replaces its
     * items and click listener.
     */
    private val mDialogBottom: BottomDialog by lazy {
        BottomDialog()
    }


    /**
     *   选择资源：拍照 或者 相册
     * @context AbsActivity
     * @isMuli Boolean  是否多选 默认 false
     * @listener PictureHelper.OnResultCallbackListener
     */
    fun showPhotoSelectedDialog(context: AbsActivity,
                                isMuli: Boolean = false,
                                listener: PictureHelper.OnResultCallbackListener) {
        // Delegates with cropping turned off.
        showPhotoSelectedDialog(context, isMuli, false, listener)
    }

    /**
     *   选择资源：拍照 或者 相册 (加拍照裁剪)
     * @context AbsActivity
     * @isMuli Boolean  是否多选 默认 false
     * @listener PictureHelper.OnResultCallbackListener
     */

    fun showPhotoSelectedDialog(context: AbsActivity,
                                isMuli: Boolean = false,
                                isEnableCrop: Boolean = false,
                                listener: PictureHelper.OnResultCallbackListener) {

        mDialogBottom.setDatas(arrayOf("拍照", "相册选择"))
        // The tapped entry's index is passed unchanged to PictureHelper. With cropping on,
        // startAvatar is used instead, and it takes no multi-select flag.
        mDialogBottom.setonItemClickListener { view, i, s ->

            if (!isEnableCrop)
                PictureHelper.instance().start(context, i, isMuli, listener)
            else {
                PictureHelper.instance().startAvatar(context, i, listener)
            }
        }

        mDialogBottom.show(context.supportFragmentManager, "")
    }





    /**
     * 上传资源
     * @context AbsActivity
     * @uriData List<String>
     * @isCompress Boolean
     * @callBack UploadCallBack
     */
    fun uploadFile
                (
            context: AbsActivity,
            uriData: List<String>,
            isCompress: Boolean,
            callBack: UploadCallBack

    ) {
        // Uploads at once, without the confirmation dialog that showSignDialog shows.
        upload(context, uriData, isCompress, callBack)

    }

    /**
     * Asks for confirmation first: only vConfirm starts the upload, and vCancel dismisses the
     * dialog without calling callBack.
     */
    private fun showSignDialog(
            context: AbsActivity,
            uriData: List<String>,
            isCompress: Boolean,
            callBack: UploadCallBack) {
        NiceDialog.init().setLayoutId(R.layout.dialog_prot_upload)
                .setConvertListener(object : ViewConvertListener() {
                    override fun convertView(holder: ViewHolder, dialog: BaseNiceDialog) {

                        holder.setOnClickListener(R.id.vConfirm) {
                            dialog.dismiss()
                            upload(context, uriData, isCompress, callBack)
                        }

                        holder.setOnClickListener(R.id.vCancel) {
                            dialog.dismiss()
                        }

                    }

                })
                .setDimAmount(0.3f).setShowBottom(false).show(context.supportFragmentManager)

    }


    private fun upload(
            context: AbsActivity,
            uriData: List<String>,
            isCompress: Boolean,
            callBack: UploadCallBack) {
        // isCompress is passed through, and UploadPresenter uses it to decide whether images are
        // compressed before sending.
        UploadPresenter<List<AttachModel>>().getUploadingData(
                context,
                uriData,
                isCompress,
                ReqSubscriber(object : ReqCallBack<List<AttachModel>>() {
                    // Only success is overridden, so on an error or a failed response callBack is
                    // not called, and only ReqCallBack's own handling runs.
                    override fun OnSuccess(t: List<AttachModel>) {
                        callBack.onAttachmentData(t)
                    }

                }.setIspaging().setKey("infos")))
    }

    fun uploadVideo(
            context: AbsActivity,
            uriData: List<String>,
            isCompress: Boolean,
            callBack: UploadCallBack) {
        UploadPresenter<List<AttachModel>>().getUploadingData(
                context,
                uriData,
                isCompress,
                ReqSubscriber(object : ReqCallBack<List<AttachModel>>() {
                    override fun OnSuccess(t: List<AttachModel>) {
                        callBack.onAttachmentData(t)
                    }

                    // Both failure paths keep the base handling and then report null, so callers
                    // must accept a null list.
                    override fun onError(e: Throwable?) {
                        super.onError(e)
                        callBack.onAttachmentData(null)
                    }

                    override fun OnFailed(code: Int) {
                        super.OnFailed(code)
                        callBack.onAttachmentData(null)
                    }

                }.setIspaging().setKey("infos")))
    }
}
