/*
 * Shows a work order's entered information as one scrolling list built from stacked section
 * adapters, with an edit entry and a no-data placeholder. When the fragment lazily loads,
 * request() asks InfoEntryPresenter for data using type and id. The presenter answers through
 * getField and getInfo, which fill the section adapters. initView attaches every adapter once, and
 * the callbacks later change only their contents and visibility. A code 16 event on RxBus repeats
 * the request so the list is refilled.
 */
package com.briverel.orderform.ui.infoentry

import android.os.Bundle
import com.briverel.base.base.fragment.LazyFragment
import com.briverel.base.rxbus.RxBus
import com.briverel.orderform.R
import com.briverel.orderform.adapter.DetailNoDataAdapter
import com.briverel.orderform.adapter.DevoteAdapter
import com.briverel.orderform.adapter.HouseInfoAdapter
import com.briverel.orderform.adapter.ImageAdapter
import com.briverel.orderform.adapter.MaterialsUsedAdapter
import com.briverel.orderform.adapter.OwnerInfoAdapter
import com.briverel.orderform.adapter.PlumberInfoAdapter
import com.briverel.orderform.adapter.PrdBuyInfoAdapter
import com.briverel.orderform.adapter.TitleAdapter
import com.briverel.orderform.adapter.TitleEditAdapter
import com.briverel.orderform.model.InfoEntryModel
import com.briverel.orderform.ui.detail.WorkOrderDetailAct
import com.briverel.orderform.ui.infoentry.presenter.IInfoEntry
import com.briverel.orderform.ui.infoentry.presenter.InfoEntryPresenter
import kotlinx.android.synthetic.main.fra_info_entry.*
import briverel.common.model.FieldModel

/**
 * 信息录入
 */

class InfoEntryFra : LazyFragment<InfoEntryPresenter>(), IInfoEntry {
    /**
     * Read from the host activity's intent; a missing extra becomes an empty string, so the
     * presenter and edit screen always get a non-null id.
     */
    private val id by lazy { mContext.intent.getStringExtra("id") ?: "" }
    /**
     * 1 when the fragment sits inside WorkOrderDetailAct, otherwise 0; passed to both the
     * presenter request and the edit screen, and getInfo checks for 0 before un-hiding the edit
     * button.
     */
    private val type by lazy {
        when (mContext) {
            is WorkOrderDetailAct -> 1
            else -> 0
        }
    }

    private val mNoDataAdapter by lazy { DetailNoDataAdapter(mContext, 1, id) }
    private val mTitleEditAdapter by lazy { TitleEditAdapter("基础信息详情") }

    private val msydUploadAdapter by lazy { TitleAdapter("质保卡照片") }
    /**
     * Takes the list view itself; being lazy, it is first created when initView adds it, after the
     * layout views are available.
     */
    private val mImageAdapter by lazy { ImageAdapter(mRvInfoEntry) }

    private val mOwnerInfoAdapter by lazy { OwnerInfoAdapter() }
    private val mPlumberInfoAdapter by lazy { PlumberInfoAdapter() }
    private val mPrdBuyInfoAdapter by lazy { PrdBuyInfoAdapter() }
    private val mMaterialsUsedAdapter by lazy { MaterialsUsedAdapter() }
    private val mHouseInfoAdapter by lazy { HouseInfoAdapter() }
    private val mDevoteAdapter by lazy { DevoteAdapter() }

    /**
     * Explicitly delegates to IInfoEntry's default implementation; onCompleted and onError below
     * do the same.
     */
    override fun OnFailed(code: Int) {
        super<IInfoEntry>.OnFailed(code)
    }

    override fun onCompleted() {
        super<IInfoEntry>.onCompleted()
    }

    override fun onError() {
        super<IInfoEntry>.onError()
    }

    /**
     * The first data request runs here when the lazy fragment loads, not in initView.
     */
    override fun lazyLoad() {
        request()
    }

    override fun getPresenter(): InfoEntryPresenter {
        return InfoEntryPresenter().attachView(this)
    }

    override fun getLayoutId(): Int = R.layout.fra_info_entry

    /**
     * Every section adapter is attached here exactly once and in this order before setAdapter is
     * called.
     */
    override fun initView(savedInstanceState: Bundle?) {
        mRvInfoEntry.addAdapter(mNoDataAdapter)
        mRvInfoEntry.addAdapter(mTitleEditAdapter)
        mTitleEditAdapter.setOnEdit { InfoEntryEditAct.startAct(mContext, type, id) }

        msydUploadAdapter.clear()
        mRvInfoEntry.addAdapter(msydUploadAdapter)
        mRvInfoEntry.addAdapter(mImageAdapter)
        mRvInfoEntry.addAdapter(mOwnerInfoAdapter)
        mRvInfoEntry.addAdapter(mPlumberInfoAdapter)
        mRvInfoEntry.addAdapter(mPrdBuyInfoAdapter)
        mRvInfoEntry.addAdapter(mMaterialsUsedAdapter)
        mRvInfoEntry.addAdapter(mHouseInfoAdapter)
        mRvInfoEntry.addAdapter(mDevoteAdapter)
        mRvInfoEntry.setAdapter()

        setUiLoadLayout()
        setRxBus()
    }

    override fun isUseHeader(): Boolean = false
    override fun isUseStatus(): Boolean = false

    override fun request() {
        mPresenter.request(type, id)
    }

    /**
     * Field definitions go to five of the data sections; the devote section and image adapter take
     * none, and a null model leaves all of them unchanged.
     */
    override fun getField(model: FieldModel?) {
        model?.let {
            mOwnerInfoAdapter.setFieldModel(it)
            mPlumberInfoAdapter.setFieldModel(it)
            mPrdBuyInfoAdapter.setFieldModel(it)
            mMaterialsUsedAdapter.setFieldModel(it)
            mHouseInfoAdapter.setFieldModel(it)
        }
    }

    override fun getInfo(model: InfoEntryModel?) {
        model?.let {

            // Example: type 0, statusIcon 3 and a non-empty visitServiceTime un-hide the edit
            // button and the placeholder; type 1 or an empty visitServiceTime skips this block.
            if (type == 0 && it.statusIcon == 3 && !it.visitServiceTime.isNullOrEmpty()) {
                //详情需要把编辑按钮出来
                mTitleEditAdapter.isHideEdit = false
                mTitleEditAdapter.notifyDataSetChanged()

                mNoDataAdapter.isHide = false
                mNoDataAdapter.notifyDataSetChanged()
            }

            // Any isInput other than 1, including null, counts as not entered, so only the
            // placeholder is shown; with 1 every section is refilled.
            if (it.isInput != 1) {
                mNoDataAdapter.show()
                mTitleEditAdapter.hide()
            } else {
                mNoDataAdapter.hide()
                mTitleEditAdapter.show()

                // Images are cleared first so a reload never appends to the previous photo list.
                mImageAdapter.clear()
                mImageAdapter.notifyDataSetChanged()

                // Service type 2 hides the warranty-card photo section and leaves the images
                // empty; any other value, including null, shows it and marks it filled only when
                // pressureTests has entries.
                if (it.orderServiceType == 2) {
                    msydUploadAdapter.hide()
                    mImageAdapter.clear()
                    mImageAdapter.notifyDataSetChanged()
                } else {
                    msydUploadAdapter.show()
                    msydUploadAdapter.setFilled(!it.pressureTests.isNullOrEmpty())
                    it.pressureTests?.let { data -> mImageAdapter.notifyItems(data) }
                }

                // A non-empty top-level orderPersonTypeName overwrites the one inside customerInfo
                // before the owner section shows it; null or empty keeps the original.
                it.customerInfo?.let { data ->
                    it.orderPersonTypeName?.let { i ->
                        if (i.isNotEmpty())
                            data.orderPersonTypeName = it.orderPersonTypeName
                    }

                    mOwnerInfoAdapter.clear()
                    mOwnerInfoAdapter.notifyItem(data)
                }

                it.plumberInfo?.let { data ->
                    mPlumberInfoAdapter.setPrincipalInfo(it.principalInfo)
                    // A null orderServiceType reaches the sections as 1.
                    mPlumberInfoAdapter.orderServiceType = it.orderServiceType ?: 1
                    mPlumberInfoAdapter.clear()
                    mPlumberInfoAdapter.notifyItem(data)
                }

                it.productInfo?.let { data ->
                    mPrdBuyInfoAdapter.orderServiceType = it.orderServiceType ?: 1
                    mPrdBuyInfoAdapter.clear()
                    mPrdBuyInfoAdapter.notifyItem(data)
                }

                it.qualityInfo?.let { data ->
                    mMaterialsUsedAdapter.orderServiceType = it.orderServiceType ?: 1
                    mMaterialsUsedAdapter.clear()
                    mMaterialsUsedAdapter.notifyItem(data)
                }

                it.houseInfo?.let { data ->
                    mHouseInfoAdapter.orderServiceType = it.orderServiceType ?: 1
                    mHouseInfoAdapter.clear()
                    mHouseInfoAdapter.notifyItem(data)
                }

                it.cpointsInfo?.let { data ->
                    mDevoteAdapter.clear()
                    mDevoteAdapter.notifyItem(data)
                }

                // Set whenever input exists, even when cpointsInfo is null and the devote rows
                // were not refilled.
                mDevoteAdapter.setOtherNotes(it.otherNotes)
            }
        }
    }

    /**
     * Each code 16 event re-runs request(), so the presenter answers again and getInfo refills
     * every section.
     */
    private fun setRxBus() {
        // reload when the bus posts code 16
        RxBus.instance().registerRxBus(this, 16) {
            request()
        }
    }

}
