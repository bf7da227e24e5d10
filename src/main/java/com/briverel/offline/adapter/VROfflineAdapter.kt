/*
 * Shows picked VR scene photos as a three-column grid of FileModel tiles, where a null model is
 * drawn as the add tile. Tapping the add tile opens the picture picker. The chosen media become
 * FileModel entries with a local path and a name taken from the file name, and they are passed
 * back through notifyData. Each photo tile can be renamed from the houseType1 dictionary popup,
 * deleted, or opened in ImageActivity. The adapter reads and changes the data list that
 * BindingAdapter holds.
 */
package com.briverel.offline.adapter

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.vlayout.LayoutHelper
import com.alibaba.vlayout.layout.GridLayoutHelper
import com.prisavel.base.base.adapter.BindingAdapter
import com.prisavel.base.base.adapter.BindingVH
import com.prisavel.base.toast.ToastUtils
import com.prisavel.base.utils.BaseUtils
import com.prisavel.base.utils.GlideUtils
import com.briverel.offline.R
import com.briverel.offline.databinding.AdapterVrOfflineBinding
import briverel.common.kotlin.click
import briverel.common.kotlin.gone
import briverel.common.kotlin.visible
import briverel.common.model.FileModel
import briverel.common.ui.activity.ImageActivity
import briverel.common.utils.DictUtils
import briverel.common.utils.OssUploadUtils
import briverel.common.widget.image.PictureHelper
import briverel.common.widget.popup.CustomerInPutSelectedPopup

class VROfflineAdapter(val ctx: AppCompatActivity) :
    BindingAdapter<AdapterVrOfflineBinding, FileModel>() {


    override fun onCreateViewBinding(parent: ViewGroup): AdapterVrOfflineBinding {
        return inflateBinding(AdapterVrOfflineBinding::inflate, parent)
    }

    /**
     * Drops the null entry and appends the given files, then calls notifyItem(null) with the same
     * null marker that bindData draws as the add tile.
     */
    fun notifyData(data: List<FileModel>?) {
        remove(null)
        addAll(data)
        notifyItem(null)
    }


    override fun bindData(
        holder: BindingVH<AdapterVrOfflineBinding>,
        position: Int, model: FileModel?
    ) {
        val binding = holder.binding ?: return
        // A null model gets the add icon with no name or delete widgets, and its tap checks the
        // count limit before it opens the picker.
        if (model == null) {
            binding.vIvDel.gone()
            binding.vWidgetName.gone()
            binding.vIvIcon.setImageResource(R.drawable.ic_add_3)
            binding.vIvIcon.click {
                if (data.size > 50) {
                    ToastUtils.show("VR上传照片数量不能超过50张")
                } else {
                    selectImage()
                }
            }
        } else {

            binding.vWidgetName.visible()
            binding.vWidgetName.click {
                DictUtils.getDictListByCode(
                    ctx,
                    "houseType1"
                ) { names ->
                    CustomerInPutSelectedPopup.create(ctx)
                        .setData(names)
                        .setTitle("场景名称")
                        .setText(model.name)
                        .setOkClick {
                            // Writes the chosen name into the model in place and asks the adapter
                            // to rebind that one item.
                            model.name = it
                            updateItem(model)
                        }
                        .show()
                }
            }

            binding.vTvName.text = model.name
            binding.vIvDel.visible()
            binding.vIvDel.click {
                notifyRemove(model)
            }
            GlideUtils.loadCorners(
                binding.vIvIcon,
                model.loacalurl,
                BaseUtils.getDimen(R.dimen.dp_6)
            )
            binding.vIvIcon.click {
                ImageActivity.startImageActivity(
                    ctx,
                    binding.vIvIcon,
                    data
                        .filter {
                            // Only entries with a non-empty local path go to the viewer, while
                            // position is passed unchanged.
                            !it?.loacalurl.isNullOrEmpty()
                        }
                        .map {
                            it?.loacalurl
                        },
                    null,
                    position
                )
            }
        }

    }

    private fun selectImage() {
        // The picker limit is 51 minus the current list size, so with 11 entries it allows 40 more
        // picks.
        PictureHelper.instance()
            .setMaxSelectNum(51 - data.size)
            .setShowCreateTime(true)
            .setCompress(true, 70, 1).setMark(false)
            .start(ctx, 1, true) {
                notifyData(it?.map { localMedia ->
                    OssUploadUtils.localMedia2FileModel(localMedia).apply {
                        loacalurl = localMedia.realPath
                        // A name like "abc-living.jpg" splits into two parts and keeps
                        // "living.jpg". Any other number of dashes keeps the full file name. The
                        // .jpg and .png endings are then removed, so the example becomes "living".
                        name = localMedia.fileName?.split("-").run {
                            if (this != null && size == 2) {
                                get(1)
                            } else {
                                localMedia.fileName
                            }
                        }.replace(".jpg", "")
                            .replace(".png", "")
                    }
                })
            }
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        // Three columns with a dp_15 gap. Auto-expand is off, so a short last row is not
        // stretched.
        return GridLayoutHelper(3).apply {
            setAutoExpand(false)
            setGap(BaseUtils.getDimen(R.dimen.dp_15))
        }
    }

    /**
     * Row clicks do nothing here, because each tile sets its own click handlers in bindData.
     */
    override fun onItemClickListener(itemView: View, position: Int, model: FileModel?) {
    }
}
