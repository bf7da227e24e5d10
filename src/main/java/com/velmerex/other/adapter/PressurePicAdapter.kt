/*
 * Shows the four photos of a pipeline pressure test in a three-column grid, with each slot a
 * FileModel bound to one photo widget. notifyData rebuilds the list from a SmartModel in a fixed
 * slot order, and notifyDataOther then lays locally saved photos over slots 2 and 3, so notifyData
 * must run first. Edits made in a widget are written back into the adapter's list and reported
 * through onclick. The widget's next callback blocks the end-test photo until the start-test photo
 * is uploaded and enough time has passed.
 */
package com.velmerex.other.adapter

import android.view.View
import android.view.ViewGroup

import com.alibaba.vlayout.LayoutHelper
import com.alibaba.vlayout.layout.GridLayoutHelper
import com.prisavel.base.base.activity.AbsActivity
import com.prisavel.base.base.adapter.BindingAdapter
import com.prisavel.base.base.adapter.BindingVH
import com.prisavel.base.utils.DateUtils
import com.velmerex.other.R
import com.velmerex.other.databinding.AdapterPressurePicBinding
import com.velmerex.other.model.SmartModel
import com.briverel.base.utils.BaseUtils
import com.briverel.base.utils.ToastUtils

import java.util.Date

import briverel.common.kotlin.gson
import briverel.common.model.FileModel
import briverel.common.sqlite.model.PressureMainModel
import briverel.common.utils.LoginHelper
import briverel.common.utils.PicType

/**
 * 管路检测
 * @property ctx AbsActivity<*>
 * @property orderId String?
 * @property type Int
 * @property pressurePic Array<String>
 * @property onclick Function1<Int, Unit>?
 * @property uploadCallback Function0<Unit>?
 */
class PressurePicAdapter(
    val ctx: AbsActivity<*>,
    val orderId: String?,
    val type: Int = 1
) : BindingAdapter<AdapterPressurePicBinding, FileModel>() {

    /**
     * Item titles are read from this array at indices 2, 3, 0 and 4, so it needs at least five
     * entries.
     */
    private val pressurePic by lazy { BaseUtils.getStringArray(R.array.pressurePic) }

    //点击事件
    private var onclick: ((Int) -> Unit)? = null

    //上传回调
    private var uploadCallback: (() -> Unit)? = null

    //用本地记录的照片刷新第3、4项
    fun notifyDataOther(task: PressureMainModel?) {
        // Fewer than four items means notifyData has not filled the slots yet, so indexing slots 2
        // and 3 would fail.
        if (data.size < 4) return
        // A missing JSON string falls back to a fresh FileModel, and only a record with a local
        // url replaces slot 2.
        val deviceImage =
            (if (task?.deviceImageStr.isNullOrEmpty()) null else gson.fromJson(
                task?.deviceImageStr,
                FileModel::class.java
            ))
                ?: FileModel()
        if (!deviceImage.loacalurl.isNullOrEmpty()) {
            // The server id and url are copied onto the local record, so the replacement keeps the
            // uploaded identity while showing the local file.
            deviceImage.id = data[2].id
            deviceImage.url = data[2].url
            data[2] = deviceImage
        }

        val endimage =
            (if (task?.endTestImageStr.isNullOrEmpty()) null else gson.fromJson(
                task?.endTestImageStr,
                FileModel::class.java
            ))
                ?: FileModel()
        if (!endimage.loacalurl.isNullOrEmpty()) {
            endimage.id = data[3].id
            endimage.url = data[3].url
            data[3] = endimage
        }

        notifyChanged()
    }

    fun notifyData(task: SmartModel?) {
        // The list is cleared first so repeated calls do not append, and a null task leaves it
        // empty.
        clear()
        task?.also {
            // Only the first photo of each list is used. Slot order is start pressure, start test,
            // device, end test, which does not follow the order of the title array.
            add((if (it.startPressureImage.isNullOrEmpty()) FileModel() else it.startPressureImage?.get(
                0
            ))
                .apply { this?.name = pressurePic[2] })

            add((if (it.startTestImage.isNullOrEmpty()) FileModel() else it.startTestImage?.get(
                0
            ))
                .apply { this?.name = pressurePic[3] })

            add((if (it.deviceImage.isNullOrEmpty()) FileModel() else it.deviceImage?.get(
                0
            ))
                .apply { this?.name = pressurePic[0] })

            add((if (it.endTestImage.isNullOrEmpty()) FileModel() else it.endTestImage?.get(0))
                .apply { this?.name = pressurePic[4] })
        }
        notifyChanged()
    }

    fun setOnModify(onclick: ((Int) -> Unit)? = null) {
        this.onclick = onclick
    }

    fun setUploadCallback(uploadCallback: (() -> Unit)? = null) {
        this.uploadCallback = uploadCallback
    }

    override fun onCreateViewBinding(parent: ViewGroup) =
        inflateBinding(AdapterPressurePicBinding::inflate, parent)

    override fun onItemClickListener(itemView: View, position: Int, model: FileModel) {

    }

    override fun bindData(
        holder: BindingVH<AdapterPressurePicBinding>,
        position: Int,
        model: FileModel
    ) {
        holder.binding?.run {
            vWidgetTitlePic.setTitle(model.name)
            vWidgetTitlePic.setPicType(PicType.order, orderId)
            vWidgetTitlePic.setData(model, type == 1 && position < 2)
            vWidgetTitlePic.setOnModify {
                val fileModel = vWidgetTitlePic.getNotNullFileModel()
                fileModel?.name = model.name
                // The title is copied onto the new file so the name-based lookup in the next
                // callback still finds this slot.
                data[position] = fileModel
                onclick?.invoke(1)
            }
            // Returning true blocks the next step, and only the item with the end-test title is
            // checked.
            vWidgetTitlePic.setNextCallback {
                return@setNextCallback if (model.name == "管路检测结束照片") {//管路检测结束 时间间隔要大于30分钟
                    var flag = false
                    val model_begin = data.find { it.name == "管路检测开始照片" }
                    if (model_begin?.url.isNullOrEmpty()) {
                        flag = true
                        ToastUtils.showToast("请先上传管路检测开始照片")
                    } else {
                        val now = Date().time
                        // A missing or unparsable start time becomes 0, so the elapsed time is
                        // large and the gap check passes.
                        val createTime =
                            if (model_begin?.createTime.isNullOrEmpty()) 0 else DateUtils.dateFormat2Date(
                                model_begin?.createTime
                            )?.time ?: 0
                        val time = if (LoginHelper.get().isCanUpload()) 1 else 30
                        // For example, with a start at 10:00, a check at 10:20 and a time of 30,
                        // 20 minutes is less than 30, so the step is blocked.
                        if (now - createTime < 1000 * 60 * time) {
                            flag = true
                            ToastUtils.showToast("管路检测结束照片与管路检测开始照片的上传时间间隔要大于30分钟")
                        }
                    }
                    flag
                } else false
            }

        }
    }

    /**
     * Auto-expand is off so items in a short last row keep their column width.
     */
    override fun onCreateLayoutHelper(): LayoutHelper = GridLayoutHelper(3).apply {
        setAutoExpand(false)
        setVGap(BaseUtils.getDimen(R.dimen.dp_20))
    }

}
