/*
 * Shows one video slot for a customer record. A placeholder entry renders an add button, and a
 * filled entry renders a rounded thumbnail with delete and preview. bindData picks the online or
 * offline path from Config.isOfflineEdit. Online adds go through upload, which picks a video and
 * sends it to OSS, while offline adds only record a local file. setPicType should be called before
 * the user taps add so upload uses the right picType, orderId and fileName, and every add or
 * removal ends by calling modify.
 */
package briverel.common.ui.adapter

import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity

import com.alibaba.vlayout.base.BaseViewHolder
import com.prisavel.base.base.activity.AbsActivity
import com.prisavel.base.base.adapter.BaseAdapter
import com.prisavel.base.utils.BaseUtils
import com.prisavel.base.utils.GlideUtils
import com.briverel.base.Config
import com.briverel.base.utils.ToastUtils

import briverel.common.R
import briverel.common.kotlin.click
import briverel.common.kotlin.gone
import briverel.common.kotlin.otherFileName
import briverel.common.kotlin.visible
import briverel.common.model.FileModel
import briverel.common.utils.CustomerUtils
import briverel.common.utils.OssUploadUtils
import briverel.common.utils.PicType
import briverel.common.widget.image.PictureHelper

class CustomerVideoAdapter(
    val ctx: AppCompatActivity,
    val modify: (() -> Unit)? = null
) : BaseAdapter<FileModel>() {

    /**
     * Starts with a null entry, which bindData treats as the add button because a null or url-less
     * model shows the add icon.
     */
    init {
        add(null)
    }

    override fun inflaterItemLayout(viewType: Int): Int {
        return R.layout.adapter_customer_video
    }

    /**
     * Both add paths use this to put the chosen or uploaded files in place of the null
     * placeholder.
     */
    fun notifyData(data: List<FileModel>) {
        remove(null)
        addAll(data)
        notifyItem(null)
    }

    /**
     * 图片类型
     */
    private var picType: PicType = PicType.order
    private var orderId: String? = null
    private var fileName: String? = null

    /**
     * Returns this so it can be chained after construction; arguments left out reset orderId and
     * fileName to null.
     */
    fun setPicType(
        picType: PicType,
        orderId: String? = null,
        fileName: String? = null
    ): CustomerVideoAdapter {
        this.picType = picType
        this.orderId = orderId
        this.fileName = fileName
        return this
    }

    override fun bindData(holder: BaseViewHolder, position: Int, model: FileModel?) {
        if (Config.isOfflineEdit) {
            bindDataOffline(holder, position, model)
            return
        }
        val vIvDel: ImageView = holder.getView(R.id.vIvDel)
        val vIvIcon: ImageView = holder.getView(R.id.vIvIcon)

        // A null model also lands here, since null?.url and null?.loacalurl are both null.
        if (model?.url.isNullOrEmpty() && model?.loacalurl.isNullOrEmpty()) {
            vIvDel.gone()

            vIvIcon.setImageResource(R.drawable.ic_add_3)
            vIvIcon.click {
                // Any entry beyond the add slot means a video is already present, so a second pick
                // is refused with a toast.
                if (data.size > 1) {
                    ToastUtils.showToast("只能上传一个视频")
                } else {
                    upload()
                }
            }
            return
        }
        val noUpload = holder.getView<View>(R.id.vWidgetNoUpload)
        // A file with only a local path has not been uploaded yet, so the not-uploaded marker
        // shows.
        if (model?.url.isNullOrEmpty()) {
            noUpload.visible()
        } else {
            noUpload.gone()
        }
        vIvDel.visible()
        vIvDel.click {
            //移除
            notifyRemove(model)
            modify?.invoke()
        }

        // Online mode prefers the server url: url "" with loacalurl "/sdcard/a.mp4" loads the
        // local path, and otherwise url wins.
        val url =
            if (model?.url.isNullOrEmpty()) model?.loacalurl else model?.url
        GlideUtils.loadCorners(vIvIcon, url, BaseUtils.getDimen(R.dimen.dp_6))
        vIvIcon.click {
            PictureHelper.instance().PreviewingVideo(ctx, url)
        }
    }

    /**
     * Unlike the online path, this never touches the not-uploaded marker and prefers loacalurl
     * over url.
     */
    private fun bindDataOffline(holder: BaseViewHolder, position: Int, model: FileModel?) {
        val vIvDel: ImageView = holder.getView(R.id.vIvDel)
        val vIvIcon: ImageView = holder.getView(R.id.vIvIcon)

        if (model?.url.isNullOrEmpty() && model?.loacalurl.isNullOrEmpty()) {
            vIvDel.gone()
            vIvIcon.setImageResource(R.drawable.ic_add_3)
            vIvIcon.click {
                if (data.size > 1) {
                    ToastUtils.showToast("只能上传一个视频")
                } else {
                    // Only a successful pick replaces the placeholder; on failure the list is left
                    // as it is.
                    CustomerUtils.setLocalVideo(
                        ctx
                    ) { success: Boolean, b: FileModel ->
                        if (success) {
                            notifyData(listOf(b))
                            modify?.invoke()
                        }
                    }
                }
            }
            return
        }
        //只显示删除按钮
        vIvDel.visible()
        vIvDel.click {
            //移除
            notifyRemove(model)
            modify?.invoke()
        }
        val url =
            if (model?.loacalurl.isNullOrEmpty()) model?.url else model?.loacalurl
        GlideUtils.loadCorners(vIvIcon, url, BaseUtils.getDimen(R.dimen.dp_6))
        vIvIcon.click {
            PictureHelper.instance().PreviewingVideo(ctx, url)
        }
    }


    override fun onItemClickListener(itemView: View, position: Int, model: FileModel?) {
    }

    private fun uploadPic() {
        CustomerUtils.takePic(
            ctx as AbsActivity<*>,
            isShowCommon = false,
            isShowCamera = false
        ) {
            notifyData(it)
            modify?.invoke()
        }
    }

    /**
     * Tags each picked file with fileName and uploads the list under orderId and picType; only the
     * files returned by the upload are added.
     */
    private fun upload() {
        CustomerUtils.choiceVideoByOffline(
            ctx,
            false,
            Config.offlineFlag,
        ) { list ->
            list.forEach { it.otherFileName = fileName }

            OssUploadUtils.uploadVideoList(ctx, orderId, true, picType, list) {
                notifyData(it)
                modify?.invoke()
            }
        }
    }
}
