/*
 * Shows the service-picture room entries of one order and lets the user add rooms from a room-type
 * dictionary or delete them. Adds and deletes go through ServicePictureVM, and their LiveData
 * results broadcast RxBus code 51 and reload the list. After a load, rooms saved offline for this
 * order are uploaded if they are missing online. An RxBus code 51 from elsewhere also triggers a
 * reload.
 */
package com.velmerex.waterproof.activity

import android.app.Activity
import android.os.Bundle
import com.alibaba.fastjson.JSON
import com.prisavel.base.base.activity.BaseActivity
import com.prisavel.base.rxbus.RxBus
import com.prisavel.base.rxbus.RxBusType
import com.velmerex.waterproof.R
import com.velmerex.waterproof.adapter.ServicePictureEntryAdapter
import com.velmerex.waterproof.databinding.ActServicePictureEntryBinding
import com.velmerex.waterproof.viewmodel.ServicePictureVM
import com.briverel.base.utils.ToastUtils
import org.jetbrains.anko.internals.AnkoInternals
import briverel.common.kotlin.click
import briverel.common.kotlin.getIntExtra
import briverel.common.kotlin.getStringExtra
import briverel.common.kotlin.gone
import briverel.common.kotlin.visible
import briverel.common.model.DictModel
import briverel.common.model.ServicePictureModel
import briverel.common.sqlite.utils.OfflineUtils
import briverel.common.sqlite.utils.ServicePicFsOfflineUtils
import briverel.common.ui.adapter.DividerAdapter
import briverel.common.utils.DictUtils
import briverel.common.widget.dialog.BottomItemDialog

class ServicePictureEntryAct : BaseActivity<ActServicePictureEntryBinding, ServicePictureVM>() {

    companion object {
        /**
         * Both values travel as intent extras and are read back lazily by the properties below.
         */
        fun start(act: Activity, orderId: String?, constructionOrTestType: Int) {
            AnkoInternals.internalStartActivity(act, ServicePictureEntryAct::class.java, arrayOf("orderId" to orderId, "constructionOrTestType" to constructionOrTestType))
        }
    }

    private val orderId by lazy { getStringExtra("orderId") }
    /**
     * Defaults to 1 when the extra is absent, and only value 1 lets the offline upload below run.
     */
    private val constructionOrTestType by lazy { getIntExtra("constructionOrTestType", 1) }

    /**
     * Built lazily from the extras, so it is first created when initView adds it to the list.
     */
    private val mServicePictureEntryAdapter by lazy { ServicePictureEntryAdapter(this, orderId, constructionOrTestType) }

    override fun initView(savedInstanceState: Bundle?) {
        vAppBarWidget?.setIvTitle("服务图片")
        binding?.apply {
            vRvContent.apply {
                addAdapter(mServicePictureEntryAdapter)
                addAdapter(DividerAdapter(R.dimen.dp_100))
                setAdapter()
                // The loading view stays up until deleteHouseLiveData fires in initObserve.
                mServicePictureEntryAdapter.setDelClick {
                    show()
                    mViewModel?.deleteHouse(it.id)
                }
            }

            vIvAdd.click {

                // Room types are loaded by the dictionary code "roomType" and shown in a bottom
                // dialog.
                DictUtils.getDictListByCode(this@ServicePictureEntryAct, "roomType") {

                    BottomItemDialog<DictModel>().apply {
                        setDatas(it)
                        setonItemClickListener { view, position, model ->
                            ServicePictureModel().apply {
                                roomName = model.name
                                // A non-numeric or missing code falls back to 1, so code "3" gives
                                // 3 and "x" gives 1.
                                roomType = model.code?.toIntOrNull() ?: 1
                                servicingType = constructionOrTestType.toString()

                                show()
                                mViewModel?.saveHouse(this@ServicePictureEntryAct.orderId, this)

                            }
                        }
                    }.show(supportFragmentManager, "mDialogServiceType")

                }
            }

        }


        setUiLoadLayout()

        request()
    }

    override fun request() {
        mViewModel?.getEntryList(orderId, constructionOrTestType)
    }

    override fun initObserve() {
        liveDataObserve(mViewModel?.deleteHouseLiveData) {

            ToastUtils.showToast("删除成功")
            // Broadcasts code 51 with data 1, then reloads this list itself.
            RxBus.post(51, 1)
            request()
        }


        liveDataObserve(mViewModel?.saveHouseLiveData) {
            ToastUtils.showToast("添加成功")
            RxBus.post(51, 1)
            request()
        }


        liveDataObserve(mViewModel?.entryListLiveData) {

            binding?.apply {
                // The same deleteAddTag controls both the add button here and the adapter's delete
                // option below.
                if (it?.deleteAddTag == 1) {
                    vIvAdd.visible()
                } else {
                    vIvAdd.gone()
                }
            }

            mServicePictureEntryAdapter.apply {

                setDeleteTag(it?.deleteAddTag)

                // Clearing first makes each load replace the rows instead of appending to them.
                clear()
                notifyItems(it?.list)
            }


            // The offline upload runs inside loadOnce and is fed the freshly loaded online list.
            loadOnce {
                setOfflineDataToOnline(it?.list)
            }

        }
    }

    /**
     * Only code 51 is acted on; any other code falls through the when.
     */
    @RxBusType(51)
    fun onRxMainThread(code: Int, data: Any?, bundle: Bundle?) {

        when (code) {
            51 -> request()
        }
    }

    // Uploads rooms saved offline that are not yet in the online room list
    private fun setOfflineDataToOnline(roomList: List<ServicePictureModel>?) {
        if (!OfflineUtils.isUserOfflineData(offlineDetModel)) {
            return
        }
        // The offline detail holds a JSON array of rooms, and null or empty content yields null.
        val offlineContentList = offlineDetModel?.content.let {
            if (it.isNullOrEmpty())
                null
            else {
                JSON.parseArray(it, ServicePictureModel::class.java)
            }
        }

        if (offlineContentList.isNullOrEmpty()) {
            return
        }

        if (constructionOrTestType == 1) {
            // Offline rooms are matched by roomTypeName against online roomName. For example,
            // online "A" with offline "A" and "B" uploads only "B". A null online list uploads
            // nothing.
            val roomListNameList = roomList?.map { it.roomName.orEmpty() }
            offlineContentList.filter { roomListNameList != null && roomListNameList.contains(it.roomTypeName).not() }.forEach {
                it.servicingType = constructionOrTestType.toString()
                it.roomName = it.roomTypeName

                // Each upload reloads independently, so n missing rooms cause n reloads.
                mViewModel?.saveHouse(orderId, it) {
                    RxBus.post(51, 1)
                    request()
                }
            }
        }
    }

    /**
     * Looked up by order and type, and the detail is then fetched by that record's id, which may
     * be null.
     */
    private val offlineModel by lazy { OfflineUtils.getDetailByOrderId(orderId, constructionOrTestType) }
    private val offlineDetModel by lazy {
        ServicePicFsOfflineUtils.getDetailByOfflineId(offlineModel?.id)
    }
}
