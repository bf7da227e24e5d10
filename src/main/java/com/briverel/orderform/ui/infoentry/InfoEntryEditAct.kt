/*
 * Lets the user edit and save one record's basic information, which is split into titled sections
 * that each have their own adapter in a single list. The presenter loads the record by the type
 * and id from the intent and answers through getInfo, which shares one InfoEntryEditModel and one
 * ChangeModel with every section adapter. Edits in any section set the shared change flag, and
 * that flag decides whether leaving asks to save and whether the 30-second timer saves. Each save
 * sends the model, the upload ids and a mode number: 0 for the header button, 1 for the leave
 * dialog and 2 for the timer. A map-search event on the RxBus fills in the owner's service
 * address.
 */
package com.briverel.orderform.ui.infoentry

import android.content.Intent
import android.os.Bundle

import com.trello.rxlifecycle2.android.ActivityEvent
import com.briverel.base.Config
import com.briverel.base.base.activity.AbsActivity
import com.briverel.base.base.activity.BaseActivity
import com.briverel.base.rxbus.RxBus
import com.briverel.orderform.R
import com.briverel.orderform.adapter.DevoteEditAdapter
import com.briverel.orderform.adapter.HouseInfoEditAdapter
import com.briverel.orderform.adapter.MaterialsUsedEditAdapter
import com.briverel.orderform.adapter.OwnerInfoEditAdapter
import com.briverel.orderform.adapter.PlumberInfoNewEditAdapter
import com.briverel.orderform.adapter.PrdBuyInfoEditAdapter
import com.briverel.orderform.adapter.TitleAdapter
import com.briverel.orderform.adapter.UploadAdapter
import com.briverel.orderform.model.ChangeModel
import com.briverel.orderform.model.InfoEntryEditModel
import com.briverel.orderform.model.InfoEntryModel
import com.briverel.orderform.ui.infoentry.presenter.IInfoEntryEdit
import com.briverel.orderform.ui.infoentry.presenter.InfoEntryEditPresenter

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.act_info_entry_edit.*

import briverel.common.model.FieldModel
import briverel.common.model.SearchInfoEntryModel
import briverel.common.model.ServiceCodeModel
import briverel.common.widget.dialog.PromptDialog

class InfoEntryEditAct : BaseActivity<InfoEntryEditPresenter>(), IInfoEntryEdit {
    /**
     * Read from the intent on first use; type defaults to 0 and a missing id becomes an empty
     * string, which is still sent to the presenter.
     */
    private val type by lazy { intent.getIntExtra("type", 0) }
    private val id by lazy { intent.getStringExtra("id") ?: "" }

    private val mTitleAdapter by lazy { TitleAdapter("质保卡照片") }
    private val mUploadAdapter by lazy { UploadAdapter(this, mRvContent, false) }
    private val mOwnerInfoEditAdapter by lazy { OwnerInfoEditAdapter(this) }//业主信息
    private val mPlumberInfoEditAdapter by lazy { PlumberInfoNewEditAdapter(this, mPresenter) }//水电工信息
    private val mPrdBuyInfoEditAdapter by lazy { PrdBuyInfoEditAdapter(this) }//产品及购买信息
    private val mMaterialsUsedEditAdapter by lazy { MaterialsUsedEditAdapter(this) }//使用材料信息
    private val mHouseInfoEditAdapter by lazy { HouseInfoEditAdapter(this) }//户型信息
    private val mDevoteEditAdapter by lazy { DevoteEditAdapter() }

    /**
     * A single flag object that every section adapter receives through setChanges, so an edit in
     * any section marks the whole screen as unsaved.
     */
    private val changeModel by lazy { ChangeModel() }

    override fun getPresenter() = InfoEntryEditPresenter().attachView(this)

    override fun getLayoutId() = R.layout.act_info_entry_edit

    override fun initView(savedInstanceState: Bundle?) {
        mHeaderLayout?.setIvTitleTv("基础信息", "保存")
        mHeaderLayout?.setTvRightSelected(true)
        mRvContent.addAdapter(mTitleAdapter)
        mRvContent.addAdapter(mUploadAdapter)
        mOwnerInfoEditAdapter.setChanges(changeModel)
        mRvContent.addAdapter(mOwnerInfoEditAdapter)
        mPlumberInfoEditAdapter.setChanges(changeModel)
        mRvContent.addAdapter(mPlumberInfoEditAdapter)
        mPrdBuyInfoEditAdapter.setChanges(changeModel)
        mRvContent.addAdapter(mPrdBuyInfoEditAdapter)
        // Sends the service code entered in the product section, together with this record's id,
        // to the presenter for lookup.
        mPrdBuyInfoEditAdapter.setServiceCode {
            mPresenter.getServiceCodeInfo(it,id)
        }
        mMaterialsUsedEditAdapter.setChanges(changeModel)
        mRvContent.addAdapter(mMaterialsUsedEditAdapter)
        mHouseInfoEditAdapter.setChanges(changeModel)
        mRvContent.addAdapter(mHouseInfoEditAdapter)
        mDevoteEditAdapter.setChanges(changeModel)
        mRvContent.addAdapter(mDevoteEditAdapter)
        // The list is built only after all eight adapters are added, and the request goes out
        // after every adapter is linked to changeModel.
        mRvContent.setAdapter()
        setProgress()
        setUiLoadLayout()
        request()
        setRxBus()
    }

    /**
     * Stays null until getInfo or setParam runs, so the save paths before then do nothing.
     */
    private var paramModel: InfoEntryEditModel? = null
    private fun setParam() {
        // If the loaded model was null, an empty model holding only the id is created, so the
        // sections still have something to bind to.
        if (paramModel == null) {
            paramModel = InfoEntryEditModel()
        }
        paramModel?.id = id
        mOwnerInfoEditAdapter.setModel(paramModel)
        mPlumberInfoEditAdapter.setModel(paramModel)
        mDevoteEditAdapter.setModel(paramModel)
        mPrdBuyInfoEditAdapter.setModel(paramModel)
        mMaterialsUsedEditAdapter.setModel(paramModel)
        mHouseInfoEditAdapter.setModel(paramModel)
    }

    override fun request() {
        mPresenter.request(type, id)
    }

    override fun getServiceCodeInfo(model: ServiceCodeModel?) {
        // A failed lookup clears both names rather than keeping the old ones, and the product
        // section is refreshed either way.
        if (model != null) {
            paramModel?.productInfo?.cbaName = model.cbaName
            paramModel?.productInfo?.distributorName = model.distributorName
        }else{
            paramModel?.productInfo?.cbaName = null
            paramModel?.productInfo?.distributorName = null
        }
        mPrdBuyInfoEditAdapter.setName(paramModel?.productInfo)
    }

    override fun getField(model: FieldModel?) {
        // A null field model is ignored, and only five section adapters take it; the devote and
        // upload adapters do not.
        model?.let {
            mOwnerInfoEditAdapter.setFieldModel(it)
            mPlumberInfoEditAdapter.setFieldModel(it)
            mPrdBuyInfoEditAdapter.setFieldModel(it)
            mMaterialsUsedEditAdapter.setFieldModel(it)
            mHouseInfoEditAdapter.setFieldModel(it)
        }
    }

    override fun getInfo(model: InfoEntryModel?) {
        Config.serviceAddress = model?.serviceAddr
        // The auto-save timer starts only while paramModel is still null, which is normally the
        // first load.
        if (paramModel == null) count()
        // When orderPersonType is 2, the plumber name and phone are filled from the order person,
        // but only where they are empty. This runs first, so paramModel keeps them.
        if (model?.orderPersonType == 2) {
            if (model.plumberInfo?.plumber.isNullOrEmpty()) {
                model.plumberInfo?.plumber = model.orderPerson
            }
            if (model.plumberInfo?.plumberPhone.isNullOrEmpty()) {
                model.plumberInfo?.plumberPhone = model.orderPersonPhone
            }
        }
        // A null model leaves paramModel null.
        paramModel = model
        // When orderServiceType is 2, the photo title is hidden and the upload list is emptied;
        // otherwise any pressure-test photos are loaded into it.
        if (model?.orderServiceType == 2) {
            mTitleAdapter.hide()
            mUploadAdapter.clear()
            mUploadAdapter.notifyDataSetChanged()
        } else model?.pressureTests?.let { mUploadAdapter.notifyItemsNew(it) }
        setParam()
        mOwnerInfoEditAdapter.notifyDataSetChanged()
        mPlumberInfoEditAdapter.notifyDataSetChanged()
        mDevoteEditAdapter.notifyDataSetChanged()
        mPrdBuyInfoEditAdapter.notifyDataSetChanged()
        mMaterialsUsedEditAdapter.notifyDataSetChanged()
        mHouseInfoEditAdapter.notifyDataSetChanged()
        // Clears the flag 200 ms after the rebind, so only edits made after loading count as
        // unsaved.
        mRootView.postDelayed({
            changeModel.change = false
        }, 200)
    }

    override fun onTvRightClick() {
        paramModel?.let { model ->
            pressureTests = mUploadAdapter.getIds()
            // Every save path sets isInput to 1 before sending.
            model.isInput = 1
            // Only the button and dialog saves call show(); the timer saves without it.
            show()
            mPresenter.save(model,pressureTests,0)
        }
    }

    override fun onIvLeftClick() {
        onBackPressed()
    }

    override fun onBackPressed() {
        // With unsaved edits, the right button saves in mode 1 and the left button leaves without
        // saving. Neither choice posts the RxBus events that a clean exit sends.
        if (changeModel.change) {
            PromptDialog(this).setContent("是否要保存").setRight("确定").setLeft("取消")
                    .setRightListener {
                        paramModel?.let {
                            pressureTests = mUploadAdapter.getIds()
                            it.isInput = 1
                            show()
                            mPresenter.save(it, pressureTests,1)
                        }
                    }.setLeftListener {
                        finish()
                    }.show()
        } else {
            // Posts events 14 and 16 with the value 1 before finishing.
            RxBus.instance().post(14, 1)
            RxBus.instance().post(16, 1)
            finish()
        }
    }

    // Auto-saves every 30 seconds while there are unsaved changes
    fun count() {
        // Ticks first after 30 seconds and then every 30 seconds. bindUntilEvent ends it when the
        // activity is destroyed, so it cannot save after the screen is gone.
        Observable.interval(30, 30, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe {
                    if (!changeModel.change) return@subscribe
                    paramModel?.let {
                        pressureTests = mUploadAdapter.getIds()
                        it.isInput = 1
                        mPresenter.save(it, pressureTests,2)
                    }
                }
    }

    private var pressureTests: String = ""
    /**
     * Clears the flag for every save mode, whatever the code.
     */
    override fun saveSuc(code: Int) {
        changeModel.change = false
    }

    override fun onDestroy() {
        // Undoes the global service address that getInfo set, so the next screen does not inherit
        // it.
        Config.serviceAddress = null
        super.onDestroy()
    }

    private fun setRxBus() {
        // The address picked on the map search (type 2) fills the owner's service address.
        RxBus.instance().registerRxBus(this, 38) { m: SearchInfoEntryModel ->
            paramModel?.customerInfo?.apply {
                serviceProvinceText = m.serviceProvinceText
                serviceCityText = m.serviceCityText
                serviceAreaText = m.serviceAreaText
                serviceDetailAddr = m.serviceHouse
                // The combined address is getAddr() followed by the detail address, with a null
                // detail added as an empty string.
                serviceAddr = getAddr() + (serviceDetailAddr ?: "")
            }
            // Marks the screen as changed, so leaving will prompt and the timer will save the new
            // address.
            changeModel.change = true
            mOwnerInfoEditAdapter.notifyDataSetChanged()
        }
    }

    companion object {
        /**
         * Passes the same type and id keys that the lazy fields read back.
         */
        fun startAct(act: AbsActivity, type: Int, id: String) {
            val intent = Intent(act, InfoEntryEditAct::class.java)
            intent.putExtra("type", type)
            intent.putExtra("id", id)
            act.startActivity(intent)
        }
    }
}
