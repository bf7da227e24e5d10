/*
 * Shows an order's VR scene photos in a three-column vlayout grid, where a null item draws as an
 * add tile and every other FileModel draws as a thumbnail with a name, a delete button and a
 * not-uploaded badge. Tapping the add tile opens the picture picker, uploads the chosen images to
 * OSS for orderId, renames them through getVrName and appends them with notifyData. Additions
 * reach callback with type 1 and deletions with type 2, so the owner can keep its own list in
 * step. ctx must also be an AppCompatActivity, Activity, FragmentActivity and LifecycleOwner,
 * because it is cast to each.
 */
package com.velmerex.other.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import com.alibaba.vlayout.LayoutHelper
import com.alibaba.vlayout.layout.GridLayoutHelper
import com.prisavel.base.base.activity.AbsActivity
import com.prisavel.base.base.adapter.BindingAdapter
import com.prisavel.base.base.adapter.BindingVH
import com.prisavel.base.toast.ToastUtils
import com.prisavel.base.utils.BaseUtils
import com.prisavel.base.utils.GlideUtils
import com.prisavel.base.utils.ScreenUtils
import com.velmerex.other.R
import com.velmerex.other.databinding.AdapterZcVrMakeXBinding
import briverel.common.kotlin.otherFileName
import briverel.common.kotlin.click
import briverel.common.kotlin.gone
import briverel.common.kotlin.toImageName
import briverel.common.kotlin.visible
import briverel.common.model.FileModel
import briverel.common.ui.activity.ImageActivity
import briverel.common.utils.DictUtils
import briverel.common.utils.GlideHelper
import briverel.common.utils.OssUploadUtils
import briverel.common.utils.PicType
import briverel.common.widget.image.PictureHelper
import briverel.common.widget.popup.CustomerInPutSelectedPopup

class ZcVrMakeXAdapter(
    val ctx: AbsActivity<*>,
    val orderId: String?,
    val callback: (type: Int, List<FileModel>) -> Unit
) :
    BindingAdapter<AdapterZcVrMakeXBinding, FileModel>() {

    override fun onCreateViewBinding(parent: ViewGroup): AdapterZcVrMakeXBinding {
        return inflateBinding(AdapterZcVrMakeXBinding::inflate, parent)
    }


    /**
     * Appends freshly uploaded files; null is passed to remove first and to notifyItem afterwards,
     * since bindData treats a null entry as the add tile.
     */
    fun notifyData(data: List<FileModel>?) {
        remove(null)
        addAll(data)
        notifyItem(null)
    }

    override fun bindData(
        holder: BindingVH<AdapterZcVrMakeXBinding>,
        position: Int,
        item: FileModel?
    ) {
        holder.binding?.let { binding ->
            if (item == null) {
                binding.vIvDel.gone()
                binding.vWidgetName.gone()
                binding.vIvIcon.setImageResource(R.drawable.ic_add_3)
                binding.vIvIcon.click {
                    // The limit counts every entry in data: with 51 entries this shows a toast and
                    // stops, while at 50 the picker below still opens and allows one more.
                    if (data.size > 50) {
                        ToastUtils.show("VR上传照片数量不能超过50张")
                        return@click
                    }
                    selectImage(
                    )
                }
            } else {
                binding.vWidgetName.visible()
                binding.vWidgetName.click {
                    // Options for the name popup come from the houseType1 dictionary; on OK the
                    // new name is written into the model and the row is found by identity, so an
                    // equal but distinct FileModel is never refreshed in its place.
                    DictUtils.getDictListByCode(ctx as AppCompatActivity,"houseType1"){
                        //编辑场景名称
                        CustomerInPutSelectedPopup.create(ctx as Activity)
                            .setData(it)
                            .setTitle("场景名称")
                            .setText(item.name)
                            .setOkClick {
                                item.name = it
                                val ix = data.indexOfFirst { c -> c === item }
                                if (ix != -1) {
                                    updateItem(ix)
                                }
                            }
                            .show()

                    }

                }
                // Normalises the name and writes it back into the model on every bind, so the
                // stored name changes even without an edit.
                item.name = item.name.toImageName()
                binding.vTvName.text = item.name
                binding.vIvDel.visible()
                binding.vIvDel.click {
                    // Callback type 2 marks a removal and carries only the deleted file.
                    notifyRemove(item)
                    callback.invoke(2, listOf(item))
                }
                // An empty url means the file is not uploaded yet, so the badge shows and the
                // local path is loaded; otherwise the remote url is resized for a quarter of the
                // screen width.
                if (item.url.isNullOrEmpty()) {
                    binding.vWidgetNoUpload.visible()
                    GlideUtils.loadCorners(
                        binding.vIvIcon,
                        item.loacalurl,
                        BaseUtils.getDimen(R.dimen.dp_6)
                    )
                } else {
                    binding.vWidgetNoUpload.gone()
                    GlideUtils.loadCorners(
                        binding.vIvIcon,
                        GlideHelper.instance().changeUrl(item.url, ScreenUtils.getWidth() / 4),
                        BaseUtils.getDimen(R.dimen.dp_6)
                    )
                }

                binding.vIvIcon.click {
                    // Keeps only entries with a remote or local path, which drops the null add
                    // tile; the viewer gets the remote url where present and the local one
                    // otherwise, along with the names and the tapped item's index within this
                    // filtered list.
                    val vals = data.filter {
                        !it?.url.isNullOrEmpty() || !it?.loacalurl.isNullOrEmpty()
                    }
                    val urls = vals.map {
                        if (it?.url.isNullOrEmpty()) it?.loacalurl else it?.url
                    }
                    val otherList = vals.map {
                        it.name
                    }
                    ImageActivity.startImageActivity(
                        ctx,
                        binding.vIvIcon,
                        urls,
                        otherList,
                        vals.indexOfFirst { c -> c === item },
                        false
                    )
                }

            }
        }


    }


    private fun selectImage() {
        PictureHelper.instance()
            .setMaxSelectNum(51 - data.size)
            .setShowCreateTime(true)
            .setCompress(true, 80, 1)
            .setMark(false)
            .start(ctx as FragmentActivity?, 1, true) { result ->
                if (result.isNullOrEmpty()) {
                    return@start
                }
                //设置保存的原图文件名
                result.forEach {
                    // Following the note above, the saved original file name becomes the image's
                    // date-added time.
                    it.otherFileName = "${it.dateAddedTime}"
                }
                OssUploadUtils.uploadList(
                    ctx as LifecycleOwner,
                    orderId,
                    PicType.orderV2,
                    result
                ) {
                    // An empty upload result changes nothing and triggers no callback.
                    if (it.isEmpty()) {
                        return@uploadList
                    }
                    it.forEach {
                        it.name = getVrName(it.name)
                    }
                    notifyData(it)
                    callback.invoke(1, it)
                }
            }

    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        // Three fixed columns with a dp_15 gap between cells.
        val layoutHelper = GridLayoutHelper(3)
        layoutHelper.setAutoExpand(false)
        layoutHelper.setGap(BaseUtils.getDimen(R.dimen.dp_15))
        return layoutHelper
    }

    override fun onItemClickListener(itemView: View, position: Int, data: FileModel?) {

    }

    companion object {
        fun getVrName(name: String?): String {
            // Only a name with exactly one hyphen is cut down to its second part: "12-CMP_room"
            // gives "CMP_room", which becomes "room" once the prefix is stripped and before
            // toImageName runs. "a-b-c" keeps the whole name, and null falls back to the current
            // time in milliseconds.
            val list = name?.split("-")
            val vr = if (list != null && list.size == 2) {
                list[1]
            } else {
                name ?: "${System.currentTimeMillis()}"
            }
            return vr.replace("CMP_", "").toImageName()
        }
    }
}
