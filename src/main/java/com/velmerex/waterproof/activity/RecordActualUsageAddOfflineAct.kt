/*
 * Edits the actual-usage rows stored offline for one offline entry, identified by the "offlineId"
 * extra. On start, the saved usage content is parsed from JSON into the list adapter. The add
 * button opens a bottom dialog of template materials and appends a default row for the chosen one.
 * The adapter's rows are written back as JSON through one reused record, with a toast from the
 * save button and silently on back.
 */
package com.velmerex.waterproof.activity

import android.app.Activity
import android.os.Bundle
import com.alibaba.fastjson.JSON
import com.prisavel.base.base.activity.BaseActivity
import com.prisavel.base.utils.DateUtils
import com.velmerex.waterproof.R
import com.velmerex.waterproof.adapter.RecordActualUsageAddAdapter
import com.velmerex.waterproof.databinding.ActRecordActualUsageAddBinding
import com.velmerex.waterproof.model.CategoryModel
import com.velmerex.waterproof.viewmodel.RecordActualUsageAddVM
import com.briverel.base.utils.BaseUtils
import com.briverel.base.utils.ToastUtils
import java.util.Date
import org.jetbrains.anko.startActivity
import briverel.common.ext.setTvRightBtn
import briverel.common.kotlin.click
import briverel.common.kotlin.findItemByIndex
import briverel.common.kotlin.getLongExtra
import briverel.common.kotlin.toJson
import briverel.common.model.RecordActualUsageModel
import briverel.common.sqlite.model.RecordActualUsageOfflineModel
import briverel.common.sqlite.utils.OfflineUtils
import briverel.common.sqlite.utils.RecordActualUsageOfflineUtils
import briverel.common.sqlite.utils.TemplateUtils
import briverel.common.widget.dialog.BottomItemDialog

class RecordActualUsageAddOfflineAct : BaseActivity<ActRecordActualUsageAddBinding, RecordActualUsageAddVM>() {
    private val offlineId: Long by lazy { getLongExtra("offlineId") }
    private val offlineModel by lazy { OfflineUtils.getDetailById(offlineId) }
    /**
     * Read from the stored offline entry and falls back to 1 when that entry or its type is
     * missing; it sets each new row's servicing type and the name looked up from servicingType.
     */
    private val constructionOrTestType: Int by lazy { offlineModel?.waterProofType ?: 1 }
    /**
     * When nothing is saved yet, a fresh record is created; every later save writes through this
     * same instance.
     */
    private val recordActualUsageOfflineModel by lazy { RecordActualUsageOfflineUtils.getDetailByOfflineId(offlineId) ?: RecordActualUsageOfflineModel() }
    private val mRecordActualUsageAddAdapter by lazy { RecordActualUsageAddAdapter(this) }
    //物料编码
    private val categoryList: MutableList<CategoryModel>? by lazy {
        // Null when there is no template or its product list is empty, which makes the add button
        // show a toast instead of opening the dialog.
        TemplateUtils.getDetail()?.waterproofProductList?.takeIf { it.isNotEmpty() }?.let { JSON.parseArray(it, CategoryModel::class.java) }
    }

    //施工类别
    private val servicingType: Array<String> by lazy { BaseUtils.getStringArray(R.array.servicingType) }

    companion object {
        /**
         * Both values travel as intent extras under the keys read back in this activity.
         */
        fun start(act: Activity, offlineId: Long, constructionOrTestType: Int) {
            act.startActivity<RecordActualUsageAddOfflineAct>("offlineId" to offlineId, "constructionOrTestType" to constructionOrTestType)
        }
    }


    override fun initView(savedInstanceState: Bundle?) {
        vAppBarWidget?.setIvTitle("记录实际用量")
        vAppBarWidget?.setTvRightBtn("保存") { save(true) }
        binding?.run {
            vRvContent.addAdapter(mRecordActualUsageAddAdapter)
            mRecordActualUsageAddAdapter.setDelClick {
                // When the delete callback passes 1, the list is reset with null data.
                if (it == 1) vRvContent.setAdapter(mRecordActualUsageAddAdapter, null)
            }
            vRvContent.setAdapter()
            vIvAdd.click {
                if (categoryList.isNullOrEmpty()) {
                    ToastUtils.showToast("不存在物料")
                    return@click
                }
                val dialog = BottomItemDialog<CategoryModel>()
                dialog.setDatas(categoryList)
                dialog.setonItemClickListener { view, position, item ->
                    val model = RecordActualUsageModel()
                    model.servicingType = constructionOrTestType.toString()
                    model.servicingTypeName = servicingType.findItemByIndex(constructionOrTestType, 1)

                    model.materialId = item.materialId
                    model.materialName = item.materialName
                    // Each new row is stamped with the current day as a yyyy-MM-dd string.
                    model.createDate = DateUtils.formatDateByPattern(Date(), "yyyy-MM-dd")
                    // New rows start with quantity 1, a fixed unit and deleteFlag 1, and the user
                    // edits them in the list.
                    model.num = 1
                    model.unit = "罐"
                    model.deleteFlag = 1

                    binding?.run {
                        // The first row goes in through setAdapter to replace the empty list, and
                        // later rows are appended with notifyItem.
                        if (mRecordActualUsageAddAdapter.data.size == 0)
                            vRvContent.setAdapter(mRecordActualUsageAddAdapter, listOf(model))
                        else mRecordActualUsageAddAdapter.notifyItem(model)
                    }
                }
                dialog.show(supportFragmentManager, "mDialogServiceType")
            }
            val content = recordActualUsageOfflineModel.content
            // Null or empty saved content loads the list with null data; otherwise the JSON array
            // is parsed into rows.
            vRvContent.setAdapter(mRecordActualUsageAddAdapter, if (content.isNullOrEmpty()) null else JSON.parseArray(content, RecordActualUsageModel::class.java))
        }
    }

    private fun save(isToast: Boolean = false) {
        recordActualUsageOfflineModel.offlineId = offlineId
        // An empty list is stored as null rather than as an empty JSON array.
        recordActualUsageOfflineModel.content = if (mRecordActualUsageAddAdapter.data.isNotEmpty()) mRecordActualUsageAddAdapter.data.toJson() else null
        // The toast appears only when isToast is set and the insert reports a positive result.
        if (RecordActualUsageOfflineUtils.insert(recordActualUsageOfflineModel) > 0) if (isToast) ToastUtils.showToast("保存成功")
    }

    override fun onIvLeftClick() {
        onBackPressed()
    }

    override fun onBackPressed() {
        // Both the system back and the title bar's left button end here, so edits are saved
        // without a toast before the screen closes.
        save()
        super.onBackPressed()
    }

    override fun initObserve() {

    }
}
