/*
 * Edits the service-preparation record of one offline order: pictures, anti-fake photos, entry and
 * start pressure, work site and a fixed pipe-condition option. setOfflineData loads the stored
 * ServicePrepareOfflineModel, or an empty one, into the views. Any edit calls save(), which only
 * raises isChange. saveOffline copies the views back into that same model and inserts it through
 * ServicePrepareUtils. The right-hand button saves and shows a toast. Going back saves silently,
 * and only when something changed. The pressure-test button goes through PressureSDKUtils, keyed
 * by the derived orderId.
 */
package com.velmerex.waterproof.activity

import android.app.Activity
import android.os.Bundle
import com.alibaba.fastjson.JSON
import com.prisavel.base.base.activity.BaseActivity
import com.prisavel.base.widget.textview.TextSpan
import com.velmerex.waterproof.R
import com.velmerex.waterproof.adapter.AntiFakeAdapter
import com.velmerex.waterproof.adapter.ServicePreparePicAdapter
import com.velmerex.waterproof.databinding.ActServicePrepareBinding
import com.velmerex.waterproof.viewmodel.ServicePrepareVM
import com.briverel.base.utils.ToastUtils
import org.jetbrains.anko.startActivity
import briverel.common.ext.setTvRightBtn
import briverel.common.helper.router.RouterHelper
import briverel.common.kotlin.click
import briverel.common.kotlin.getLongExtra
import briverel.common.kotlin.gson
import briverel.common.kotlin.toJson
import briverel.common.model.AntiFakeModel
import briverel.common.model.DictModel
import briverel.common.model.FileModel
import briverel.common.sqlite.model.OfflineModel
import briverel.common.sqlite.model.ServicePrepareOfflineModel
import briverel.common.sqlite.utils.OfflineUtils
import briverel.common.sqlite.utils.ServicePrepareUtils
import briverel.common.ui.adapter.OptionItemAdapter
import briverel.common.utils.DictUtils
import briverel.common.utils.PressureSDKUtils

class ServicePrepareOfflineAct :
    BaseActivity<ActServicePrepareBinding, ServicePrepareVM>() {

    companion object {
        /**
         * The value goes under the key "offlineId", which is the key the offlineId field reads
         * back.
         */
        fun start(act: Activity, offlineId: Long) {
            act.startActivity<ServicePrepareOfflineAct>("offlineId" to offlineId)
        }
    }

    private val offlineId: Long by lazy { getLongExtra("offlineId") }

    /**
     * The picture adapter is keyed by the derived orderId, not by the raw offlineId.
     */
    private val mServicePreparePicAdapter: ServicePreparePicAdapter by lazy {
        ServicePreparePicAdapter(
            this,
            orderId
        )
    }

    /**
     * Any change reported by the anti-fake adapter marks the record dirty.
     */
    private val mAntiFakeAdapter: AntiFakeAdapter by lazy {
        AntiFakeAdapter(this, offlineId.toString()) {
            save()
        }
    }

    private val mOptionItemAdapter: OptionItemAdapter by lazy {
        OptionItemAdapter(this, 3) {
            save()
        }
    }

    /**
     * This adapter has no change callback, so picking here never sets isChange. saveOffline does
     * not read it either.
     */
    private val mGdqkAdapter: OptionItemAdapter by lazy { OptionItemAdapter(this, 3) }

    /**
     * For example, offlineId 42 gives "offline_42". The pressure-test guard compares against this
     * same string.
     */
    private val orderId: String by lazy { "offline_" + offlineId }

    /**
     * The offline order can be null. In that case saveOffline writes a null offlineId and
     * servicingType, and the material list is not restored.
     */
    private val offlineModel: OfflineModel? by lazy { OfflineUtils.getDetailById(offlineId) }

    override fun initObserve() {
    }

    override fun initView(savedInstanceState: Bundle?) {

        vAppBarWidget?.setIvTitle("服务准备")

        // This is the only save path that shows a success toast.
        vAppBarWidget?.setTvRightBtn("保存") {
            saveOffline(true)
        }

        binding?.apply {

            serviceAddr.setContent("-")
            serviceAddr.setNoClick()

            serviceDetailAddr.setContent("-")
            serviceDetailAddr.setInput(false)

            // This list holds one fixed entry, code "1", which is selected right away.
            mGdqkAdapter.add(DictModel().apply {
                code = "1"
                name = "正常试压"
            })

            mGdqkAdapter.setSelected(1)

            vRvGdqk.addAdapter(mGdqkAdapter)
            vRvGdqk.setAdapter()

            mServicePreparePicAdapter.setOnModify {
                save()
            }

            vRvServicePreparePic.addAdapter(mServicePreparePicAdapter)
            vRvServicePreparePic.setAdapter()

            startPressureImageId.setOnModify { save() }

            startTestImageId.setOnModify { save() }

//            进场压力变化时，超过1.5则标记
            enterPress.setTextChange(activity as Activity) {
                // Text that is not a number counts as 0.0. For example, "2.0" is flagged, while
                // "1.5" and "abc" are not.
                val value: Double = it.toDoubleOrNull() ?: 0.0
                if (value > 1.5) {
                    enterPress.setFlag(true)
                } else {
                    enterPress.setFlag(false)
                }
                save()
            }

//            起始压力变化时，超过1.5则标记
            startPress.setTextChange(activity as Activity) {
                val value: Double = it.toDoubleOrNull() ?: 0.0
                if (value > 1.5) {
                    startPress.setFlag(true)
                } else {
                    startPress.setFlag(false)
                }
                save()
            }

            TextSpan(vTvTitleSgcj, "*施工场景").setTextSpanColor("*", R.color.red).text()

            vRvAntiFake.setAdapter(mAntiFakeAdapter)

            vTvTest.isSelected = true

            vTvTest.click {
//              如果当前不为自己订单且试压中
                if (PressureSDKUtils.orderId != orderId && PressureSDKUtils.isUser()) {
                    ToastUtils.showToast("其他订单试压中")
                } else {
                    PressureSDKUtils.orderId = orderId
                    // Clears any earlier test result before the pressure screen opens.
                    PressureSDKUtils.passPressureTest = null
                    RouterHelper.buildPressureEnter(activity)
                }
            }
            vRvSgcj.addAdapter(mOptionItemAdapter)
            vRvSgcj.setAdapter()
        }

        // Each time this callback runs, the list is replaced and selection is reset to the first
        // entry's code.
        DictUtils.getDictListByCode(this, "workSit", false) {
            mOptionItemAdapter.clear()
            mOptionItemAdapter.notifyItems(it)
            if (!it.isNullOrEmpty()) {
                mOptionItemAdapter.setSelected(it[0].codeInt)
            }
        }

        // Stored values are applied after the adapters and listeners above are wired.
        setOfflineData()
    }

    /**
     * Raised by every edit and cleared by saveOffline. onBackPressed reads it to decide whether to
     * save.
     */
    private var isChange: Boolean = false

    /**
     * Only marks the record dirty. Nothing is written until saveOffline runs.
     */
    fun save() {
        isChange = true
    }

    private var servicePrepareOfflineModel: ServicePrepareOfflineModel? = null

    /**
     * 保存离线数据，isToast 为 true 时保存成功后提示
     */
    private fun saveOffline(isToast: Boolean = false) {
        // If binding or the loaded model is null, nothing is written, yet isChange is still
        // cleared at the end.
        binding?.apply {
            servicePrepareOfflineModel?.apply {
                offlineId = offlineModel?.id
                if (!mAntiFakeAdapter.data.isNullOrEmpty()) {
                    tamperPicVOStr = mAntiFakeAdapter.data[0].toJson()
                }

                servicingType = offlineModel?.orderServiceType
                    ?.toString()

                // The picture list is split by position: slot 0 is the door photo, slot 1 the
                // gentle attachment, and the rest are material bills.
                val list = mServicePreparePicAdapter.data
                if (list.size > 0) {
                    doorPicVOStr = list[0].toJson()
                }
                if (list.size > 1) {
                    gentleAttachmentVOStr = list[1].toJson()
                }

                //第三张起有本地图片的作为材料清单
                val data = list.filterIndexed { i, item -> i > 1 && !item.loacalurl.isNullOrEmpty() }
                if (data.isNotEmpty()) {
                    materialListStr = data.toJson()
                }
                if (!mAntiFakeAdapter.data.isNullOrEmpty()) {
                    tamperPicVOStr = mAntiFakeAdapter.data[0].toJson()
                }

                // Both pressure attachments are serialized every time, whatever their content.
                startPressAttachmentVOStr = startTestImageId.getFileModel().toJson()

                enterPressAttachmentVOStr = startPressureImageId.getFileModel().toJson()

                this.enterPress = this@ServicePrepareOfflineAct.binding?.enterPress?.content

                this.startPress = this@ServicePrepareOfflineAct.binding?.startPress?.content

                workSite = mOptionItemAdapter.selectedModel?.code

                // The toast appears only when the insert returns a positive value and the caller
                // asked for it.
                if (ServicePrepareUtils.insert(this, 0) > 0 && isToast)
                    com.prisavel.base.toast.ToastUtils.show("保存成功")
            }
        }

        // Runs even when no insert happened, so a later back press will not retry.
        isChange = false
    }

    private fun setOfflineData() {

        // With no stored record, a fresh model is used, and the next save inserts it.
        val data: ServicePrepareOfflineModel = ServicePrepareUtils.getDetailByOfflineId(offlineId)
            ?: ServicePrepareOfflineModel()

        this.servicePrepareOfflineModel = data

        binding?.apply {

            // Door and gentle pictures are restored only when their JSON is non-empty, into the
            // same slots saveOffline reads.
            if (data.doorPicVOStr?.isEmpty() == false) {
                gson.fromJson(data.doorPicVOStr, FileModel::class.java)?.let {
                    mServicePreparePicAdapter.notifyInDoor(it)
                }
            }

            if (data.gentleAttachmentVOStr?.isEmpty() == false) {
                gson.fromJson(data.gentleAttachmentVOStr, FileModel::class.java)?.let {
                    mServicePreparePicAdapter.notifyGentle(it)
                }
            }

            // Material bills are restored only when the offline order's service type is 4. A null
            // list is passed when none was stored.
            if (offlineModel?.orderServiceType == 4) {
                val materialList = if (data.materialListStr.isNullOrEmpty()) null
                else JSON.parseArray(data.materialListStr, FileModel::class.java)
                mServicePreparePicAdapter.notifyMaterialBills(materialList)
            }

            if (data.startPressAttachmentVOStr?.isEmpty() == false) {
                gson.fromJson(data.startPressAttachmentVOStr, FileModel::class.java)?.let {
                    startTestImageId.setData(it)
                }
            }


            if (data.enterPressAttachmentVOStr?.isEmpty() == false) {
                gson.fromJson(data.enterPressAttachmentVOStr, FileModel::class.java)?.let {
                    startPressureImageId.setData(it)
                }
            }

            // The flags are recomputed with the same 1.5 rule as the text listeners, since setting
            // content here may not fire them.
            enterPress.setContent(data.enterPress)
            val enterPress = data.enterPress?.toDoubleOrNull() ?: 0.0
            if (enterPress > 1.5) {
                this.enterPress.setFlag(true)
            } else {
                this.enterPress.setFlag(false)
            }

            startPress.setContent(data.startPress)
            val startPress = data.startPress?.toDoubleOrNull() ?: 0.0

            if (startPress > 1.5) {
                this.startPress.setFlag(true)
            } else {
                this.startPress.setFlag(false)
            }

            // The work site is stored as a code string and selected by its integer value. A code
            // that is not numeric selects null.
            if (data.workSite?.isNotEmpty() == true) {
                mOptionItemAdapter.setSelected(data.workSite?.toIntOrNull())
            }
        }

        // When no anti-fake data exists, a template with three labeled photo slots is built. It is
        // only written to the database on a later save.
        if (data.tamperPicVOStr.isNullOrEmpty()) {
            data.tamperPicVOStr = AntiFakeModel().apply {
                allPic = FileModel().createItem("管材类型规格照")
                tamperPic = FileModel().createItem("管材防伪防串码照片")
                pipeTamperPic = FileModel().createItem("管件防伪防串码照片")
            }.toJson()
        }

        mAntiFakeAdapter.update(
            if (data.tamperPicVOStr.isNullOrEmpty()) null
            else gson.fromJson(data.tamperPicVOStr, AntiFakeModel::class.java)
        )

    }

    override fun onIvLeftClick() {
        onBackPressed()
    }

    /**
     * Unsaved edits are written without a toast before the screen closes.
     */
    override fun onBackPressed() {
        if (isChange) {
            saveOffline()
        }
        super.onBackPressed()
    }
}
