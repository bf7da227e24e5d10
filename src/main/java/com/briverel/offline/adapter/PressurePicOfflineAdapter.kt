/*
 * Shows four photo slots for an offline pressure-test record in a three-column grid, each slot
 * being a FileModel. The first two slots come from JSON stored on the prepare record, which is
 * looked up lazily by offlineId. The last two come from the PressureMainModel passed to
 * notifyOther, which must be called to fill the list. Binding hands each slot to a title widget,
 * writes edited files back into data and forwards the widget's index to the callback set through
 * setOnModify. A next-step callback enforces a minimum interval between the start and end photos.
 */
package com.briverel.offline.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup

import com.alibaba.vlayout.LayoutHelper
import com.alibaba.vlayout.layout.GridLayoutHelper
import com.prisavel.base.base.adapter.BindingAdapter
import com.prisavel.base.base.adapter.BindingVH
import com.prisavel.base.utils.DateUtils
import com.briverel.base.utils.BaseUtils
import com.briverel.base.utils.ToastUtils
import com.briverel.offline.R
import com.briverel.offline.databinding.AdapterPressurePicOfflineBinding

import java.util.Date

import briverel.common.kotlin.gson
import briverel.common.kotlin.isEmptyAll
import briverel.common.model.FileModel
import briverel.common.sqlite.model.PressureMainModel
import briverel.common.sqlite.model.ServicePrepareOfflineModel
import briverel.common.sqlite.utils.ServicePrepareUtils
import briverel.common.utils.LoginHelper

class PressurePicOfflineAdapter(val ctx: Activity, val offlineId: Long?) : BindingAdapter<AdapterPressurePicOfflineBinding, FileModel>() {

    private var onclick: ((Int) -> Unit)? = null

    /**
     * Looked up once, on first access; later changes to the stored record are not re-read by this
     * adapter.
     */
    private val servicePrepareModel: ServicePrepareOfflineModel? by lazy {
        ServicePrepareUtils.getDetailByOfflineId(offlineId)
    }

    private val pressurePic by lazy {
        BaseUtils.getStringArray(R.array.pressurePic)
    }

    /**
     * Absent or empty JSON yields an empty FileModel, so the slot always exists. The same object
     * is reused on every notifyOther call, so edits made to it survive a rebuild.
     */
    private val startPressureImageVO by lazy {
        (servicePrepareModel?.enterPressAttachmentVOStr?.let { if (it.isEmpty()) null else gson.fromJson(it, FileModel::class.java) } ?: FileModel()).apply {
            name = pressurePic[2]
        }
    }

    private val startTestImageVO by lazy {
        (servicePrepareModel?.startPressAttachmentVOStr?.let { if (it.isEmpty()) null else gson.fromJson(it, FileModel::class.java) } ?: FileModel()).apply {
            name = pressurePic[3]
        }
    }

    /**
     * Rebuilds the list in a fixed order: the two prepare photos, then the device photo, then the
     * end test photo. A null pressureMainModel leaves the last two slots empty.
     */
    fun notifyOther(pressureMainModel: PressureMainModel?) {
        clear()

        add(startPressureImageVO)
        add(startTestImageVO)

        add((pressureMainModel?.deviceImageStr?.let { if (it.isEmpty()) null else gson.fromJson(it, FileModel::class.java) }
                ?: FileModel()).apply {
            name = pressurePic[0]
        })

        add((pressureMainModel?.endTestImageStr?.let { if (it.isEmpty()) null else gson.fromJson(it, FileModel::class.java) }
                ?: FileModel()).apply {
            name = pressurePic[4]
        })

        notifyChanged()
    }

    override fun onCreateViewBinding(parent: ViewGroup): AdapterPressurePicOfflineBinding {
        return inflateBinding(AdapterPressurePicOfflineBinding::inflate, parent)
    }

    override fun bindData(holder: BindingVH<AdapterPressurePicOfflineBinding>, position: Int, model: FileModel) {
        holder.binding?.apply {
            vWidgetTitlePic.setTitle(model.name)
            // The flag is true only for positions 0 and 1, the two prepare photos.
            vWidgetTitlePic.setData(model, position < 2)
            vWidgetTitlePic.setOnModify(onclick = { n ->
                vWidgetTitlePic.getFileModel()?.apply {
                    name = model.name
                }
                data[position] = vWidgetTitlePic.getFileModel()
                updateItem(model)
                onclick?.invoke(n)
            })
            // Returning true blocks moving on to the next step
            vWidgetTitlePic.setNextCallback {
                if (model.name == "管路检测结束照片") {
                    val startTime = data.find { it.name == "管路检测开始照片" }
                    if (isEmptyAll(startTime)) {
                        ToastUtils.showToast("请先上传管路检测开始照片")

                        return@setNextCallback true
                    }

                    val date = Date().time
                    // If the start photo has no createTime, 0 is subtracted, so time equals the
                    // current epoch milliseconds and the check below passes.
                    val time = date - (if (startTime?.createTime.isNullOrEmpty()) 0 else DateUtils.dateFormat2Date(startTime?.createTime)?.time ?: 0)

                    // Minimum interval between the start and end photos, in milliseconds
                    if (time < (if (LoginHelper.get().isCanUpload()) 2 else 25) * 60 * 1000) {
                        ToastUtils.showToast("管路检测结束照片与管路检测开始照片的上传时间间隔要大于等于25分钟")

                        return@setNextCallback true
                    }
                }

                return@setNextCallback false
            }
        }
    }

    fun setOnModify(onclick: ((Int) -> Unit)? = null) {
        this.onclick = onclick
    }

    override fun onCreateLayoutHelper(): LayoutHelper {
        return GridLayoutHelper(3).apply {
            // With auto-expand off, a short last row keeps its column width instead of stretching.
            setAutoExpand(false)
            setVGap(BaseUtils.getDimen(R.dimen.dp_20))
        }
    }

    /**
     * Left empty; edits arrive through the widget's modify callback instead.
     */
    override fun onItemClickListener(itemView: View, position: Int, model: FileModel) {
    }
}
