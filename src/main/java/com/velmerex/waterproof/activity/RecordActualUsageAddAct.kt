/*
 * Shows and edits the material usage recorded for one order, with entries added from a category
 * picker and saved through the view model. The order id and type from the launch extras pick both
 * the server list and a locally stored offline record. When that record holds user data, its JSON
 * content replaces the server list before the list is shown. New rows are built from the category
 * picked in a bottom dialog, and saving sends the adapter's current rows. After a successful save
 * the rows are stored offline, the screen closes and a bus event is posted.
 */
package com.velmerex.waterproof.activity

import android.app.Activity
import android.os.Bundle
import com.alibaba.fastjson.JSON
import com.prisavel.base.base.activity.BaseActivity
import com.prisavel.base.rxbus.RxBus
import com.prisavel.base.utils.DateUtils
import com.velmerex.waterproof.R
import com.velmerex.waterproof.adapter.RecordActualUsageAddAdapter
import com.velmerex.waterproof.databinding.ActRecordActualUsageAddBinding
import com.velmerex.waterproof.model.CategoryModel
import com.velmerex.waterproof.viewmodel.RecordActualUsageAddVM
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.utils.BaseUtils
import com.briverel.base.utils.ToastUtils
import java.util.Date
import org.jetbrains.anko.startActivity
import briverel.common.ext.setTvRightBtn
import briverel.common.kotlin.click
import briverel.common.kotlin.findItemByIndex
import briverel.common.kotlin.getIntExtra
import briverel.common.kotlin.getStringExtra
import briverel.common.kotlin.toJson
import briverel.common.model.RecordActualUsageModel
import briverel.common.sqlite.model.OfflineModel
import briverel.common.sqlite.model.RecordActualUsageOfflineModel
import briverel.common.sqlite.utils.OfflineUtils
import briverel.common.sqlite.utils.RecordActualUsageOfflineUtils
import briverel.common.widget.dialog.BottomItemDialog

class RecordActualUsageAddAct : BaseActivity<ActRecordActualUsageAddBinding, RecordActualUsageAddVM>() {

    companion object {

        /**
         * Puts both values under the extra keys that the lazy properties below read back; orderId
         * may be null.
         */
        fun start(act: Activity, orderId: String?, constructionOrTestType: Int) {
            act.startActivity<RecordActualUsageAddAct>("orderId" to orderId,
                    "constructionOrTestType" to constructionOrTestType)
        }

    }

    private val orderId by lazy { getStringExtra("orderId") }

    /**
     * Falls back to 1 when the extra is absent; this number selects the offline record, is written
     * into each new row and indexes the servicingType names.
     */
    private val constructionOrTestType by lazy { getIntExtra("constructionOrTestType", 1) }

    private val mRecordActualUsageAddAdapter by lazy { RecordActualUsageAddAdapter(this) }

    private val servicingType by lazy { BaseUtils.getStringArray(R.array.servicingType) }

    //离线Model
    private val offlineModel by lazy { OfflineUtils.getDetailByOrderId(orderId, constructionOrTestType) }
    //离线记录实际用量
    private val offlineDetModel by lazy { RecordActualUsageOfflineUtils.getDetailByOfflineId(offlineModel?.id) }

    /**
     * Holds the server list, or the offline list that replaces it.
     */
    private var list: List<RecordActualUsageModel>? = null

    override fun initView(savedInstanceState: Bundle?) {
        vAppBarWidget?.setIvTitle("记录实际用量")
        // Sends the adapter's rows, including rows added but never saved; the outcome arrives
        // through saveLiveData.
        vAppBarWidget?.setTvRightBtn("保存") {
            show()
            mViewModel?.save(orderId, mRecordActualUsageAddAdapter.data)
        }

        binding?.run {
            vRvContent.addAdapter(mRecordActualUsageAddAdapter)
            // Only a callback value of 1 rebinds the list, with null; other values leave it as it
            // is.
            mRecordActualUsageAddAdapter.setDelClick {
                if (it == 1) {
                    vRvContent.setAdapter(mRecordActualUsageAddAdapter, null)
                }
            }
            vRvContent.setAdapter()

            vIvAdd.click {
                show()
                mViewModel?.getCategoryList(orderId)
            }
        }
        setUiLoadLayout()
        request()
    }

    override fun request() {
        mViewModel?.getUsageList(orderId, constructionOrTestType)
    }

    override fun initObserve() {
        // The local copy is written before finish so the offline record matches what was just
        // saved.
        liveDataObserve(mViewModel?.saveLiveData) {
            saveOffline()
            ToastUtils.showToast("保存成功")
            finish()
            RxBus.post(51, 1)
        }
        liveDataObserve(mViewModel?.usageListLiveData) {
            list = it
            // Must run before binding, because it may swap list for the offline copy.
            setOfflineDataToOnline()
            binding?.run {
                vRvContent.setAdapter(mRecordActualUsageAddAdapter, list)
            }
        }
        liveDataObserve(mViewModel?.categoryLiveData) {
            val dialog = BottomItemDialog<CategoryModel>()
            dialog.setDatas(it)
            dialog.setonItemClickListener(BaseAdapter.OnItemClickListener<CategoryModel> { _, _, model ->
                RecordActualUsageModel().apply {
                    servicingType = this@RecordActualUsageAddAct.constructionOrTestType.toString()
                    servicingTypeName = this@RecordActualUsageAddAct.servicingType.findItemByIndex(this@RecordActualUsageAddAct.constructionOrTestType, 1)
                    materialId = model.materialId
                    materialName = model.materialName
                    createDate = DateUtils.formatDateByPattern(Date(), "yyyy-MM-dd")
                    num = 1
                    unit = "罐"
                    deleteFlag = 1
                }.also {
                    binding?.run {
                        // An empty adapter is bound with a one-item list, while a filled one gets
                        // the row through notifyItem.
                        if (mRecordActualUsageAddAdapter.data.size == 0) {
                            vRvContent.setAdapter(mRecordActualUsageAddAdapter, listOf(it))
                        } else {
                            mRecordActualUsageAddAdapter.notifyItem(it)
                        }
                    }
                }
            })
            dialog.show(supportFragmentManager, "mDialogServiceType")
        }
    }

    /**
     * 覆盖本地数据到线上
     */
    private fun setOfflineDataToOnline() {
        // Without offline user data, the server list stays as it is.
        if (!OfflineUtils.isUserOfflineData(offlineDetModel)) return
        // Empty or null content sets list to null, not back to the server list.
        list = offlineDetModel?.content?.takeIf { it.isNotEmpty() }?.run {
            JSON.parseArray(this, RecordActualUsageModel::class.java)
        }
        OfflineUtils.showPromptUpload(activity, offlineDetModel) {
            show()
            // Saves the adapter's rows; saveOffline is called without a flag, so only the toast
            // below is shown.
            mViewModel?.save(orderId, mRecordActualUsageAddAdapter.data) {
                saveOffline()
                ToastUtils.showToast("保存成功")
            }
        }
    }

    /**
     * 存储离线数据
     */
    private fun saveOffline(isToast: Boolean = false) {
        if (!OfflineUtils.isUserOfflineData(offlineDetModel)) return
        offlineDetModel?.offlineId = offlineModel?.id
        offlineDetModel?.content = mRecordActualUsageAddAdapter.data?.toJson()
        // Every call in this class uses the default false, so this toast is never shown from here,
        // even when insert returns a positive count.
        if (RecordActualUsageOfflineUtils.insert(offlineDetModel, 1) > 0 && isToast) {
            ToastUtils.showToast("保存成功")
        }
    }

}
