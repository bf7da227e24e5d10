/*
 * Shows one picture slot with a title, lets the user pick or shoot an image, uploads it and
 * reports each add or delete to listeners. Tapping the icon starts selection while no file is held
 * and opens the image viewer once one is; in offline edit mode the tap goes through option(),
 * which uses camera capture and prefers local paths. The held FileModel is shared state: setData,
 * the selection results and the delete button replace it, while getFileModel, isEmpty and
 * uploadMore read it. Call setPicType and setOnModify or setOnMutiModify before the user taps;
 * without an activity, ctx must itself be an AbsActivity.
 */
package briverel.common.widget.common

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.prisavel.base.base.activity.AbsActivity
import com.prisavel.base.utils.BaseUtils
import com.prisavel.base.utils.GlideUtils
import com.briverel.base.Config

import briverel.common.R
import briverel.common.kotlin.click
import briverel.common.kotlin.gone
import briverel.common.kotlin.otherFileName
import briverel.common.kotlin.visible
import briverel.common.model.FileModel
import briverel.common.ui.activity.ImageActivity
import briverel.common.utils.CustomerUtils
import briverel.common.utils.GlideHelper
import briverel.common.utils.OfflineUploadUtils
import briverel.common.utils.OssUploadUtils
import briverel.common.utils.PicType

/**
 * 功能：上传图片模板
 *
 */
class TitlePicWidget(val ctx: Context, attrs: AttributeSet?) :
    LinearLayout(ctx, attrs) {
    private val vIvIcon: ImageView by lazy { findViewById<ImageView>(R.id.vIvIcon) }
    internal val vIvDel: ImageView by lazy { findViewById<ImageView>(R.id.vIvDel) }//删除
    private val vWidgetNoUpload: View by lazy { findViewById<View>(R.id.vWidgetNoUpload) }//未上传
    private val vWidgetTitle: View by lazy { findViewById<View>(R.id.vWidgetTitle) }//标题布局
    private val vTvTitle: TextView by lazy { findViewById<TextView>(R.id.vTvTitle) }//标题
    private val vTvRequiredFlag: TextView by lazy { findViewById<TextView>(R.id.vTvRequiredFlag) }//必填标识

    /**
     * Null until setData or a selection; the delete button sets it to an empty FileModel instead
     * of null.
     */
    private var model: FileModel? = null//文件
    private var picType: PicType = PicType.order
    private var orderId: String? = null
    private var fileName: String? = null
    private var isMuti: Boolean = false//是否是多文件
    internal var onclick: ((type: Int) -> Unit)? = null//修改删除监听
    internal var onPicListClick: ((type: Int, list: List<FileModel>?) -> Unit)? = null//多文件 多选上传
    /**
     * Default icon, shown whenever no picture is held; a null value falls back to resource 0.
     */
    private var src: Int? = null
    private var activity: AbsActivity<*>? = null
    private var notNull: Boolean = false
    private var nextCallback: ((FileModel?) -> Boolean)? = null//选择图片之前拦截
    private var openPicCallback: (() -> Boolean)? = null//查看图片之前拦截

    /**
     * The child views are found lazily, so none of them may be touched before the inflate below
     * has run.
     */
    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_HORIZONTAL
        val array = context.obtainStyledAttributes(attrs, R.styleable.customer)
        val layoutId = array.getResourceId(R.styleable.customer_zt_layoutId, R.layout.widget_title_pic)
        LayoutInflater.from(context).inflate(layoutId, this, true)
        // The value read here is not stored anywhere.
        array.getInt(R.styleable.customer_zt_type, 1)
        var title: String? = null

        title = array.getString(R.styleable.customer_zt_title)
        isMuti = array.getBoolean(R.styleable.customer_zt_isMuti, false)
        src = array.getResourceId(R.styleable.customer_zt_src, R.drawable.ic_flag_jmz)
        notNull = array.getBoolean(R.styleable.customer_zt_notNull, false)
        array.recycle()

        vIvIcon.setImageResource(src ?: 0)

        if (title.isNullOrEmpty()) {
            vWidgetTitle.gone()
        } else {
            vWidgetTitle.visible()
            vTvTitle.text = title
        }
        setNotNull(notNull)

        vIvIcon.click {
            // In offline edit mode the whole tap flow is handled by option().
            if (Config.isOfflineEdit) {
                option()
                return@click
            }
            // A file counts as missing only when it has no id and no local path, so a model
            // holding just a url still starts a new selection here.
            if (model?.id == null && model?.loacalurl.isNullOrEmpty()) {//数据不存在
                val callback = nextCallback
                // A nextCallback returning true cancels the selection.
                if (callback != null && callback.invoke(model)) {
                    return@click
                }
                // The cast throws if no activity was set and ctx is not an AbsActivity.
                val activity = activity ?: ctx as AbsActivity<*>
                CustomerUtils.choicePicByOffline(activity, true, true, isMuti, false, Config.offlineFlag) { data ->
                    data.forEach {
                        // Each picked file is named after fileName, or after the title text when
                        // fileName is empty.
                        it.otherFileName = if (fileName.isNullOrEmpty()) vTvTitle.text.toString() else fileName
                    }
                    OssUploadUtils.uploadList(
                        activity, orderId,
                        picType,
                        data
                    ) {
                        // Only the first uploaded file becomes the held model, but the whole list
                        // goes to onPicListClick; type 1 means added and 2 means deleted.
                        if (it.isNotEmpty()) {
                            vIvDel.visible()
                            model = it[0]
                            glideLoad(model?.url)
                            onclick?.invoke(1)
                            onPicListClick?.invoke(1, it)
                        }
                    }
                }
            } else {
                val callback = openPicCallback
                if (callback != null && callback.invoke()) return@click
                // Online viewing prefers the remote url and falls back to the local path.
                val url = if (model?.url.isNullOrEmpty()) model?.loacalurl else model?.url
                ImageActivity.startImageActivity(ctx, vIvIcon, arrayListOf(url), null, 0)
            }
        }
        //删除
        vIvDel.click {
            // Deleting leaves an empty FileModel, so getNotNullFileModel still returns an object
            // while getFileModel returns null.
            vIvDel.gone()
            model = FileModel()
            vIvIcon.setImageResource(src ?: 0)
            vWidgetNoUpload.gone()
            onclick?.invoke(2)
            onPicListClick?.invoke(2, null)
        }
    }

    fun setPicType(picType: PicType, orderId: String? = null, fileName: String? = null) {
        this.picType = picType
        this.orderId = orderId
        this.fileName = fileName
    }

    /**
     * 离线保修 拍照
     */
    private fun option() {
        // Offline, a file is missing only when both the local path and the url are empty.
        if (model?.loacalurl.isNullOrEmpty() && model?.url.isNullOrEmpty()) {//数据不存在
            val callback = nextCallback
            if (callback != null && callback.invoke(model)) {
                return
            }
            val activity = activity ?: ctx as AbsActivity<*>
            CustomerUtils.takePicOffline(activity, true, false) {
                if (!it.isNullOrEmpty()) {
                    vIvDel.visible()
                    model = it[0]
                    glideLoad(it[0].loacalurl)
                    onclick?.invoke(1)
                    onPicListClick?.invoke(1, it)
                }
            }
        } else {
            val callback = openPicCallback
            if (callback != null && callback.invoke()) return
            // Offline viewing prefers the local path, the reverse of the online branch.
            val path = model?.loacalurl ?: model?.url
            ImageActivity.startImageActivity(ctx, vIvIcon, arrayListOf(path), null, 0)
        }
    }

    fun getRealTitle(): String {
        // Drops every "*" from the title, so "*Photo" becomes "Photo"; used as the fallback file
        // name in uploadMore.
        return vTvTitle.text?.toString()?.replace("*", "") ?: ""
    }

    fun setTitle(text: String?) {
        vTvTitle.text = text
    }

    /**
     * 设置删除监听
     */
    fun setOnModify(activity: AbsActivity<*>? = null, onclick: ((type: Int) -> Unit)? = null) {
        // setOnModify and setOnMutiModify both write activity, so whichever is called last decides
        // it.
        this.activity = activity
        this.onclick = onclick
    }

    fun setOnMutiModify(activity: AbsActivity<*>? = null, onPicListClick: ((type: Int, list: List<FileModel>?) -> Unit)? = null) {
        this.activity = activity
        this.onPicListClick = onPicListClick
    }

    /**
     * 设置默认图标
     */
    fun setSrc(src: Int) {
        // Stored so that later resets from delete or setData show this icon too.
        this.src = src
        vIvIcon.setImageResource(src)
    }


    /**
     * 加载图片
     */
    fun setData(model: FileModel?, isHideDel: Boolean = false) {
        this.model = model
        // The not-uploaded marker is hidden first and is shown again only for a local-only file in
        // the online branch.
        vWidgetNoUpload.gone()
        if (Config.isOfflineEdit) {
            val path = model?.loacalurl ?: model?.url
            if (path.isNullOrEmpty()) {
                vIvIcon.setImageResource(src ?: 0)
                vIvDel.gone()
            } else {
                glideLoad(path)
                vIvDel.visible()
            }
        } else {
            // Online, a model with a url but no id and no local path shows the default icon and no
            // delete button.
            if (model?.id == null && model?.loacalurl.isNullOrEmpty()) {
                vIvIcon.setImageResource(src ?: 0)
                vIvDel.gone()
            } else {
                if (!model?.url.isNullOrEmpty()) {
                    glideLoad(model?.url)
                } else {
                    glideLoad(model?.loacalurl)
                    // A file with a local path but no url is marked as not yet uploaded.
                    vWidgetNoUpload.visible()
                }
                vIvDel.visible()
            }
        }

        // Applied last, so it hides the delete button whatever the branches above decided.
        if (isHideDel) {
            vIvDel.gone()
        }
    }

    internal fun glideLoad(url: String?) {
        val dimen = BaseUtils.getDimen(R.dimen.dp_104)
        var url = url
        // For http addresses, the URL loaded comes from GlideHelper.changeUrl applied to the held
        // model's url at the dp_104 size; local paths are loaded unchanged.
        if (url != null && url.startsWith("http")) {
            url = GlideHelper.instance().changeUrl(model?.url, dimen)
        }
        GlideUtils.loadCorners(vIvIcon, url, BaseUtils.getDimen(R.dimen.dp_6))
    }

    fun getFileModel(): FileModel? {
        // Returns the model only when it has a url or a local path, so the empty model left by
        // delete yields null.
        if (!model?.url.isNullOrEmpty() || !model?.loacalurl.isNullOrEmpty()) {
            return model
        }
        return null
    }

    fun getNotNullFileModel(): FileModel? {
        return model
    }

    /**
     * Offline, emptiness means no local path; online, it means no id, so a file that is local only
     * still counts as empty.
     */
    fun isEmpty(): Boolean {
        if (Config.isOfflineEdit) {
            return model?.loacalurl.isNullOrEmpty()
        }
        return model?.id.isNullOrEmpty()
    }

    fun setNotNull(notNull: Boolean) {
        this.notNull = notNull
        BaseUtils.setVisible(vTvRequiredFlag, if (notNull) 1 else -1)
    }

    fun uploadMore(activity: AppCompatActivity, fileName: String? = null, callback: ((fileModel: FileModel?) -> Unit)? = null) {
        // With nothing held, the callback receives null and no upload starts.
        if (model == null) {
            callback?.invoke(model)
            return
        }
        // An empty fileName falls back to the title with "*" removed.
        val name = if (fileName.isNullOrEmpty()) getRealTitle() else fileName
        model?.otherFileName = name
        // The result goes through setData, which redraws the icon, the delete button and the
        // marker before the callback runs.
        OfflineUploadUtils.startMark(activity, orderId, picType, model!!) {
            setData(it)
            callback?.invoke(it)
        }
    }

    /**
     * Returning true from this callback stops the picture selection.
     */
    fun setNextCallback(nextCallback: ((fileModel: FileModel?) -> Boolean)? = null) {
        this.nextCallback = nextCallback
    }

    /**
     * Returning true from this callback stops the image viewer from opening.
     */
    fun setOpenPic(openPicCallback: (() -> Boolean)? = null) {
        this.openPicCallback = openPicCallback
    }
}
