/*
 * Shows a three-column grid of scene photos, each a FileModel, that ends with a fixed "add" tile.
 * notifyData fills the list, and bindData picks each tile's icon, delete button, rename action and
 * tap action from the model's type, id and url. selectImage uploads a picked photo into a tile.
 * Types 1 to 4 are treated as presets that keep their names, type 10 is the add tile, and items of
 * any other type, or none, can be renamed. The callback receives 1 after a photo is attached and 2
 * when a tile is deleted.
 */
package com.velmerex.other.adapter

import android.view.View
import android.view.ViewGroup
import com.alibaba.vlayout.LayoutHelper
import com.alibaba.vlayout.layout.GridLayoutHelper
import com.prisavel.base.base.activity.AbsActivity
import com.prisavel.base.base.adapter.BindingAdapter
import com.prisavel.base.base.adapter.BindingVH
import com.prisavel.base.rxjava.RxClick
import com.prisavel.base.utils.GlideUtils
import com.velmerex.other.R
import com.velmerex.other.databinding.AdapterVrMakeBinding
import com.briverel.base.utils.BaseUtils
import com.briverel.base.utils.ScreenUtils
import briverel.common.model.FileModel
import briverel.common.ui.activity.ImageActivity
import briverel.common.utils.GlideHelper
import briverel.common.utils.UpImageSingleUtil
import briverel.common.widget.dialog.BottomDialog
import briverel.common.widget.dialog.InputReasonDialog
import briverel.common.widget.image.PictureHelper

class VRMakeAdapter(val act: AbsActivity<*>, val callback: (Int, FileModel) -> Unit) :
    BindingAdapter<AdapterVrMakeBinding, FileModel>() {

    // Trailing "add" item, marked with type 10
    internal val addModel by lazy {
        FileModel().createItem("", 10)
    }

    /**
     * Both branches end with addModel, so the add tile always sits last. A null or empty list gets
     * three named presets of types 2, 3 and 4 instead of an empty grid.
     */
    fun notifyData(list: List<FileModel>?) {
        clear()
        if (list.isNullOrEmpty()) {
            add(FileModel().createItem("卫生间", 2))
            add(FileModel().createItem("厨房", 3))
            add(FileModel().createItem("阳台", 4))
            add(addModel)
        } else {
            addAll(list)
            add(addModel)
        }
        notifyChanged()
    }

    /**
     * Indexed by type minus one, so types 1 to 4 each get their own drawable.
     */
    private val iconList by lazy {
        mutableListOf(R.drawable.ic_vr_jmz, R.drawable.ic_vr_wsj, R.drawable.ic_vr_cf, R.drawable.ic_vr_yt)
    }

    /**
     * Out-of-range types fall back to the first icon. For example, type 3 reads index 2, while
     * type 0 or 7 reads index 0.
     */
    private fun getIconByType(type: Int): Int {
        return if (type <= iconList.size && type > 0) {
            iconList[type - 1]
        } else {
            iconList[0]
        }
    }

    private val mDialogSelImg by lazy {
        BottomDialog()
    }

    override fun onCreateViewBinding(parent: ViewGroup) = inflateBinding(AdapterVrMakeBinding::inflate, parent)

    /**
     * Listeners are set again on every bind, so each click acts on the model currently shown in
     * that row.
     */
    override fun bindData(holder: BindingVH<AdapterVrMakeBinding>, position: Int, model: FileModel?) {
        if (model == null) {
            return
        }
        holder.binding?.run {
            when (model.typeInt()) {
                // The add tile gets visibility flag 0 for the delete icon and shows the add
                // drawable, while every other tile gets flag 1 and a working delete.
                10 -> {
                    BaseUtils.setVisible(vIvDel, 0)
                    GlideUtils.loadRes(vIvIcon, R.drawable.ic_vr_add)
                }
                else -> {
                    BaseUtils.setVisible(vIvDel, 1)
                    // The owner is told first, with code 2, and only then is the item dropped from
                    // the adapter.
                    RxClick.click(vIvDel) {
                        callback(2, model)
                        notifyRemoveRange(model)
                    }
                    // An empty id means nothing has been uploaded yet, so a typed item shows its
                    // preset icon and an untyped one shows the placeholder. An uploaded item loads
                    // its url with rounded corners, sized to a third of the screen width to match
                    // the three columns.
                    if (model.id.isNullOrEmpty()) {
                        if (model.type.isNullOrEmpty()) {
                            GlideUtils.loadRes(vIvIcon, R.drawable.ic_zwt)
                        } else {
                            // A null typeInt() falls back to 1, which gives the first icon.
                            GlideUtils.loadRes(vIvIcon, getIconByType(model.typeInt() ?: 1))
                        }
                    } else {
                        GlideUtils.loadCorners(vIvIcon, GlideHelper.instance().changeUrl(model.url, ScreenUtils.getScreenWidth() / 3), BaseUtils.getDimen(R.dimen.dp_6))
                    }
                }
            }
            vTvName.text = model.name
            // Presets and the add tile have fixed names, so only other items get the trailing edit
            // drawable.
            if (model.typeInt() in 1..4) {
                vTvName.setCompoundDrawables(null, null, null, null)
            } else {
                if (model.typeInt() == 10) {
                    vTvName.setCompoundDrawables(null, null, null, null)
                } else {
                    BaseUtils.getDrawable(R.drawable.ic_vr_modify).also {
                        // setCompoundDrawables draws nothing unless bounds are set, so the
                        // drawable's minimum size is used as its bounds.
                        it.setBounds(0, 0, it.minimumWidth, it.minimumHeight)
                    }.also {
                        vTvName.setCompoundDrawables(null, null, it, null)
                    }
                }
            }

            RxClick.click(vTvName) {
                // Same rule as the edit drawable above: name taps on presets and the add tile are
                // ignored.
                if (model.typeInt() in 1..4 || model.typeInt() == 10) {
                    return@click
                }
                InputReasonDialog(act)
                    .setTitle("场景名称")
                    .setHint("请输入场景名称")
                    .setMaxLength(10)
                    .setContent(model.name ?: "")
                    .setLeft("取消")
                    .setRight("确定")
                    .setRightListener {
                        // The model is changed in place, so the new name is already in data when
                        // the row rebinds.
                        model.name = it
                        // The row is found by identity, so only this item's own row is
                        // refreshed.
                        val indexOfFirst = data.indexOfFirst {
                            it === model
                        }
                        if (indexOfFirst != -1) {
                            updateItem(indexOfFirst)
                        }
                    }.show()
            }

            RxClick.click(vIvIcon) {
                // Presets and untyped items hold photos. With no url, a tap opens the picker and
                // upload; with a url, it opens the image viewer. The return@click only exits if
                // the url has become null in between.
                if (model.typeInt() in 1..4 || model.type.isNullOrEmpty()) {
                    if (model.url.isNullOrEmpty()) {
                        selectImage(model)
                    } else {
                        ImageActivity.startImageActivity(act, vIvIcon, arrayListOf(model.url ?: return@click), null, 0)
                    }
                } else {
                    // Tapping the add tile asks for a scene name; tapping the icon of any other
                    // type does nothing.
                    if (model.typeInt() == 10) {
                        InputReasonDialog(act)
                                .setTitle("场景名称")
                                .setHint("请输入场景名称")
                                .setMaxLength(10)
                                .setContent(model.name ?: "")
                                .setLeft("取消")
                                .setRight("确定")
                                .setRightListener {
                                    val fileModel = FileModel()
                                    fileModel.name = it
                                    // Removing and re-adding addModel puts the new item just
                                    // before it, keeping the add tile last. The new item has no
                                    // type and no id, so it shows the placeholder, can be renamed,
                                    // and its icon tap leads to selectImage.
                                    remove(addModel)
                                    add(fileModel)
                                    add(addModel)
                                    notifyChanged()
                                }
                                .show()
                    }
                }
            }
        }
    }

    /**
     * Picks an image, uploads it without compression and copies the first result's url and id into
     * the given model. Setting id is what makes bindData switch from the preset or placeholder
     * icon to the uploaded photo.
     */
    internal fun selectImage(fileModel: FileModel) {
        PictureHelper.instance()
            .setCompress(false)
            .setMark(false)
            .start(act, 1, false) {
                if (!it.isNullOrEmpty()) {
                    val list = it.map {
                        it.realPath
                    }
                    // Paired with dismissDialog at the end of the upload callback, which runs
                    // whether or not the upload succeeded.
                    act.show()
                    // The uploader comes from instance(), so its earlier state is cleared before
                    // each new upload.
                    UpImageSingleUtil.instance().clear()
                    UpImageSingleUtil.instance().postNoCompress1(act, list, null) { list, isSuccess ->
                        if (isSuccess) {
                            if (!list.isNullOrEmpty()) {
                                fileModel.url = list[0].url
                                fileModel.id = list[0].id
                                notifyChanged()
                                // Code 1 reaches the owner only after the model holds the new url
                                // and id and the grid has been refreshed.
                                callback(1, fileModel)
                            }
                        }
                        act.dismissDialog()
                    }
                }
            }
    }

    private fun selectImage1(fileModel: FileModel) {
        PictureHelper.instance().setMaxSelectNum(9)
        mDialogSelImg.setDatas(arrayOf("拍照", "相册选择"))
        mDialogSelImg.setonItemClickListener { view, position, id ->
                PictureHelper.instance()
                    .setCompress(false)
                    .setMark(false)
                    .start(act, position, false) {
                        if (!it.isNullOrEmpty()) {
                            val paths = it.map {
                                it.realPath
                            }
                            act.show()
                            UpImageSingleUtil.instance().clear()
                            UpImageSingleUtil.instance().postNoCompress1(act, paths, null) { list, isSuccess ->
                                if (isSuccess) {
                                    if (!list.isNullOrEmpty()) {
                                        if (fileModel.typeInt() in 1..4) {
                                            fileModel.url = list[0].url
                                            fileModel.id = list[0].id
                                            notifyChanged()
                                        } else {
                                            list[0].name = "场景名称"
                                            list[0].type = null
                                            remove(addModel)
                                            add(list[0])
                                            add(addModel)
                                            notifyChanged()
                                        }
                                    }
                                }
                                act.dismissDialog()
                            }
                        }
                    }
            }
        mDialogSelImg.show(act.supportFragmentManager, "mDialogSelImg")
    }

    override fun onItemClickListener(itemView: View, pos: Int, model: FileModel?) {
    }

    /**
     * Three columns with 12dp horizontal and vertical gaps. Auto-expand is off, so a short last
     * row is not stretched across the width.
     */
    override fun onCreateLayoutHelper(): LayoutHelper {
        return GridLayoutHelper(3).also {
            it.setAutoExpand(false)
            it.setVGap(BaseUtils.getDimen(R.dimen.dp_12))
            it.setHGap(BaseUtils.getDimen(R.dimen.dp_12))
        }
    }
}
