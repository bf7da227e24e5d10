/*
 * Lets the user build an offline list of service pictures grouped by room, stored as one JSON
 * string under the offline id from the intent. onResume parses the stored content into the
 * adapter, or seeds a header item and saves it when nothing is stored. Adding a room from the
 * dictionary dialog, deleting one, and going back each serialize the whole adapter list through
 * save(). The stored record is loaded lazily once, so every save writes into that same model
 * object.
 */
package com.velmerex.waterproof.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.fastjson.JSON
import com.prisavel.base.base.activity.BaseActivity
import com.velmerex.waterproof.R
import com.velmerex.waterproof.adapter.ServicePictureEntryOfflineAdapter
import com.velmerex.waterproof.databinding.ActServicePictureEntryBinding
import com.velmerex.waterproof.viewmodel.ServicePictureVM
import com.briverel.base.utils.ToastUtils
import briverel.common.kotlin.click
import briverel.common.kotlin.getLongExtra
import briverel.common.kotlin.toJson
import briverel.common.model.DictModel
import briverel.common.model.ServicePictureModel
import briverel.common.sqlite.model.ServicePicFsOfflineModel
import briverel.common.sqlite.utils.OfflineUtils
import briverel.common.sqlite.utils.ServicePicFsOfflineUtils
import briverel.common.ui.adapter.DividerAdapter
import briverel.common.utils.DictUtils
import briverel.common.widget.dialog.BottomItemDialog

/**
 * 录入服务图片
 */
class ServicePictureEntryOfflineAct :
    BaseActivity<ActServicePictureEntryBinding, ServicePictureVM>() {

    private val offlineId: Long by lazy {
        getLongExtra("offlineId")
    }

    private val offlineModel by lazy {
        OfflineUtils.getDetailById(offlineId)
    }

    /**
     * 施工或验收类型
     */
    internal val constructionOrTestType by lazy {
        // Falls back to type 1 when there is no offline record or its type is null.
        offlineModel?.waterProofType ?: 1
    }

    /*
        * 适配器
        * */
    internal val mServicePictureEntryOfflineAdapter: ServicePictureEntryOfflineAdapter by lazy {
        ServicePictureEntryOfflineAdapter(this, offlineId)
    }

    override fun initView(savedInstanceState: Bundle?) {
        vAppBarWidget?.setIvTitle("服务图片")

        binding?.let { mBinding ->
            mBinding.vRvContent.addAdapter(mServicePictureEntryOfflineAdapter)
            // After a delete, rooms of the same type are renamed in list order, so "Kitchen1",
            // "Kitchen2", "Kitchen3" minus the second becomes "Kitchen1", "Kitchen2". A null type
            // is matched as 1.
            mServicePictureEntryOfflineAdapter.setDelClick { type ->
                // 重新编号同类型的房间名称
                mServicePictureEntryOfflineAdapter.data.filter {
                    it.roomType == (type ?: 1)
                }.forEachIndexed { index, any ->
                    any.roomName = any.roomTypeName + (index + 1)
                }
                mServicePictureEntryOfflineAdapter.notifyChanged()

                // 保存
                save()
            }
            // The divider is registered after the content adapter, and setAdapter applies both to
            // the list.
            mBinding.vRvContent.addAdapter(DividerAdapter(R.dimen.dp_100))
            mBinding.vRvContent.setAdapter()

            mBinding.vIvAdd.click {
                DictUtils.getDictListByCode(
                    activity as AppCompatActivity,
                    "roomType"
                ) {
                    val mDialogServiceType =
                        BottomItemDialog<DictModel>()
                    mDialogServiceType.setDatas(it)
                    mDialogServiceType.setonItemClickListener { _, _, model ->
                        // 添加列表
                        val size = mServicePictureEntryOfflineAdapter.data.filter {
                            it.roomType == (model.code?.toIntOrNull() ?: 1)
                        }.size
                        mServicePictureEntryOfflineAdapter.notifyItem(ServicePictureModel().apply {
                            roomName = model.name + (size + 1)
                            roomTypeName = model.name
                            roomType = model.code?.toIntOrNull() ?: 1
                            servicingType = constructionOrTestType.toString()
                        })

                        // 保存
                        save()
                    }
                    mDialogServiceType.show(supportFragmentManager, "mDialogServiceType")
                }
            }

        }
    }

    /*
        * 数据详情
        * */
    private val servicePicFsOfflineModel by lazy {
        // A fresh model is used when nothing is stored, so save() always has an object to fill in
        // and insert.
        ServicePicFsOfflineUtils.getDetailByOfflineId(offlineId) ?: ServicePicFsOfflineModel()
    }

    override fun initObserve() {

    }

    override fun onResume() {
        super.onResume()
        // 加载数据
        val contentArray = servicePicFsOfflineModel.content?.takeIf {
            it.isNotEmpty()
        }?.let {
            JSON.parseArray(it, ServicePictureModel::class.java)
        }

        // Clearing first keeps items from being duplicated each time the screen resumes.
        mServicePictureEntryOfflineAdapter.clear()
        if (contentArray.isNullOrEmpty()) {
            mServicePictureEntryOfflineAdapter.notifyItem(
                ServicePictureModel.createHeaderPic(
                    constructionOrTestType
                )
            )

            // 保存
            save()
        } else {
            mServicePictureEntryOfflineAdapter.notifyItems(contentArray)
        }
    }

    /*
           * 保存
           * */
    private fun save(isToast: Boolean = false) {
        servicePicFsOfflineModel.apply {
            offlineId = this@ServicePictureEntryOfflineAct.offlineId
            content = mServicePictureEntryOfflineAdapter.data.toJson()
            // The toast appears only when isToast is set and insert returns a positive value.
            // Every call in this class uses the default false.
            if (ServicePicFsOfflineUtils.insert(this) > 0 && isToast) {
                ToastUtils.showToast("保存成功")
            }
        }
    }

    override fun onIvLeftClick() {
        // The left icon goes through onBackPressed so that it also saves.
        onBackPressed()
    }

    override fun onBackPressed() {
        // Saving runs before super so the list is stored before the screen closes.
        save()

        super.onBackPressed()
    }
}
