/*
 * Edits one order's base information across six tab pages and saves it, and for offline data
 * merges the stored copy into the form and uploads it. On start, initView builds the tab strip and
 * pager, then request loads the dictionaries before asking the view model for the detail. The
 * detail observer fills params, merges any offline content, hands the same params reference to
 * each fragment and starts a six-second autosave. Saves go through the view model as mode 1 from
 * the button and mode 2 from the timer. A result of 1 and a back press both write params to the
 * offline table.
 */
package com.velmerex.waterproof.activity

import android.app.Activity
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.prisavel.base.base.activity.BaseActivity
import com.prisavel.base.http.compose.SubscribeOnTransformer
import com.rxjava.rxlife.lifeOnMain
import com.velmerex.waterproof.databinding.ActBaseInfoOtherAddBinding
import com.velmerex.waterproof.fragment.HouseInfoFra
import com.velmerex.waterproof.fragment.MaterialsUsedFra
import com.velmerex.waterproof.fragment.OtherInstructionFra
import com.velmerex.waterproof.fragment.OwnerInfoFra
import com.velmerex.waterproof.fragment.PrdBuyInfoFra
import com.velmerex.waterproof.fragment.ProjectUserInfoFra
import com.velmerex.waterproof.model.BaseInfoOtherModel
import com.velmerex.waterproof.model.PrincipalModel
import com.velmerex.waterproof.viewmodel.BaseInfoAddVM
import com.briverel.base.rxbus.RxBus
import com.briverel.base.utils.ToastUtils

import io.reactivex.rxjava3.core.Observable

import java.util.concurrent.TimeUnit

import org.jetbrains.anko.startActivity

import briverel.common.ext.setTvRightBtn
import briverel.common.kotlin.addOnPageChange
import briverel.common.kotlin.getIntExtra
import briverel.common.kotlin.getStringExtra
import briverel.common.kotlin.gson
import briverel.common.kotlin.toJson
import briverel.common.model.DictModel
import briverel.common.model.FieldModel
import briverel.common.sqlite.utils.BaseInfoOtherUtils
import briverel.common.sqlite.utils.OfflineUtils
import briverel.common.ui.adapter.OptionItemAdapter
import briverel.common.utils.DictUtils
import briverel.common.utils.OfflineUploadUtils
import briverel.common.utils.PicType
import briverel.common.utils.ReflectUtils
import briverel.common.widget.viewpager.ViewPagerAdapter

class BaseInfoOtherAddAct : BaseActivity<ActBaseInfoOtherAddBinding, BaseInfoAddVM>() {

    companion object {
        /**
         * Passes no extras, so type falls back to 1 (new).
         */
        fun start(act: Activity) {
            act.startActivity<BaseInfoOtherAddAct>()
        }

    }

    //字段的字典
    private var fieldModel: FieldModel? = null

    /**
     * 页面请求的最终参数
     */
    var params: BaseInfoOtherModel? = null

    /**
     * Each tab item carries its index as a string code, which the click handler parses back into a
     * pager page.
     */
    private val mOptionItemAdapter by lazy {
        OptionItemAdapter(this, 3, 2)
    }
    private val orderId by lazy { this@BaseInfoOtherAddAct.getStringExtra("orderId") }

    /**
     * 类型  1：新建   2：编辑
     */
    val type by lazy { this@BaseInfoOtherAddAct.getIntExtra("type", 1) }
    /**
     * The order must match the fragments added to the pager below, because index i links a tab to
     * its page.
     */
    private val titles by lazy { mutableListOf("业主信息", "项目人员", "产品购买信息", "用料情况", "房屋信息", "其他说明") }

    /**
     * The fragments are created as fields so the same instances serve as pager pages and as
     * setData targets.
     */
    val mOwnerInfoFra = OwnerInfoFra()
    val mProjectUserInfoFra = ProjectUserInfoFra()
    val mPrdBuyInfoFra = PrdBuyInfoFra()
    val mMaterialsUsedFra = MaterialsUsedFra()
    val mHouseInfoFra = HouseInfoFra()
    val mOtherInstructionFra = OtherInstructionFra()

    /**
     * This offline row for the order is looked up once, and the base-info offline row below is
     * keyed by its id.
     */
    private val offlineModel by lazy { OfflineUtils.getDetailByOrderId(orderId) }

    /**
     *离线表数据
     */
    private val baseInfoOtherOfflineModel by lazy { BaseInfoOtherUtils.getDetailByOfflineId(offlineModel?.id) }

    override fun initView(savedInstanceState: Bundle?) {
        vAppBarWidget?.setIvTitle("基础信息")
        vAppBarWidget?.setTvRightBtn("保存") {
            // With offline data, photos are uploaded before saving. Otherwise a loading view shows
            // and mode 1 is sent, with "editTag" only when type is 2.
            if (OfflineUtils.isUserOfflineData(baseInfoOtherOfflineModel)) {
                submitOffline()
            } else {
                show()
                mViewModel?.save(params, 1, if (type == 2) "editTag" else null)
            }
        }
        binding?.let { bi ->
            bi.vRvTab.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            val listFragment = mutableListOf<Fragment>()
            titles.forEachIndexed { i, s ->
                mOptionItemAdapter.add(DictModel().apply {
                    name = s
                    code = i.toString()
                })
            }
            listFragment.add(mOwnerInfoFra)
            listFragment.add(mProjectUserInfoFra)
            listFragment.add(mPrdBuyInfoFra)
            listFragment.add(mMaterialsUsedFra)
            listFragment.add(mHouseInfoFra)
            listFragment.add(mOtherInstructionFra)
            bi.vRvTab.adapter = mOptionItemAdapter
            val adapter = ViewPagerAdapter(supportFragmentManager, listFragment, titles)
            bi.vVpDetail.adapter = adapter
            // Set to the page count, 6, so every page stays retained while off screen.
            bi.vVpDetail.offscreenPageLimit = listFragment.size
            bi.vVpDetail.addOnPageChange {
                // Pages 3 to 5 jump the strip to its last tab and pages 0 and 1 to its first. Page
                // 2 leaves the strip where it was.
                if (it >= 3) {
                    bi.vRvTab.scrollToPosition(5)
                }
                if (it <= 1) {
                    bi.vRvTab.scrollToPosition(0)
                }
                mOptionItemAdapter.setSelected(it)
            }
            mOptionItemAdapter.setItemClick {
                // A null or non-numeric code falls back to page 0.
                bi.vVpDetail.setCurrentItem(it?.code?.toIntOrNull() ?: 0)
            }
        }
        setUiLoadLayout()
        request()
    }

    override fun request() {
        // The detail is requested only inside the dictionary callback, so the dictionaries load
        // first.
        DictUtils.getDictList(this, false) {
            mViewModel?.getDetailInfo(orderId, type)
        }
    }

    override fun initObserve() {
        liveDataObserve(mViewModel?.saveLiveData) {
            // Only a result of 1 runs the synced offline write, the toast and the bus posts 14 and
            // 16. Other values are ignored.
            if (it == 1) {
                saveOffline(false, true)
                ToastUtils.showToast("保存成功")
                RxBus.instance().post(14, 1)
                RxBus.instance().post(16, 1)
            }
        }
        liveDataObserve(mViewModel?.fieldLiveData) {
            fieldModel = it
        }
        liveDataObserve(mViewModel?.detailInfoLiveData) {
            params = it
            // Gives the principal section an object, so the offline copy and the fragments have a
            // target.
            if (params?.principalInfo == null) {
                params?.principalInfo = PrincipalModel()
            }
            // The fragments are filled only when the merge calls back, which may wait for the
            // service-card check.
            setOfflineDataToOnline {
                mOwnerInfoFra.setData(params)
                mProjectUserInfoFra.setData(params)
                mPrdBuyInfoFra.setData(params)
                mMaterialsUsedFra.setData(params)
                mHouseInfoFra.setData(params)
                mOtherInstructionFra.setData(params)
                mOptionItemAdapter.setSelected(0)
                loadOnce {
                    //每6秒自动保存一次
                    Observable.interval(6, TimeUnit.SECONDS)
                        .compose(SubscribeOnTransformer())
                        .lifeOnMain(this@BaseInfoOtherAddAct).subscribe {
                            // The timer reads params on each tick, so every autosave sends the
                            // latest edits. lifeOnMain ties the subscription to the activity's
                            // lifecycle.
                            mViewModel?.save(params, 2, if (type == 2) "editTag" else null)
                        }
                }
            }
        }
    }

    /**
     * 离线数据填充到页面中去
     */
    private fun setOfflineDataToOnline(callback: () -> Unit) {
        // Without offline data there is nothing to merge, so the pages are filled at once.
        if (!OfflineUtils.isUserOfflineData(baseInfoOtherOfflineModel)) {
            callback.invoke()
            return
        }
        val content = baseInfoOtherOfflineModel?.content
        // Empty content gives a null object, and the elvis at the end then invokes the callback.
        val robj = if (content.isNullOrEmpty()) null else gson.fromJson(content, BaseInfoOtherModel::class.java)
        robj?.let {
            // Pressure tests are replaced only by a non-empty offline list. The JSON string and
            // the list are set together so they stay in step.
            it.pressureTestList?.takeIf { !it.isNullOrEmpty() }?.let {
                params?.pressureTests = it.toJson()
                params?.pressureTestList = it
            }
            if (!robj.otherNotes.isNullOrEmpty()) {
                params?.otherNotes = robj.otherNotes
            }
            ReflectUtils.copy(params?.customerInfo, it.customerInfo)//客户信息
            ReflectUtils.copy(params?.plumberInfo, it.plumberInfo)//防水、水电工详细信息
            ReflectUtils.copy(params?.principalInfo, it.principalInfo)//项目负责人信息
            ReflectUtils.copy(params?.qualityInfo, it.qualityInfo)//用料情况
            ReflectUtils.copy(params?.houseInfo, it.houseInfo)//房屋信息
            // A non-empty offline card number is first checked with the server. Product info is
            // copied in that callback, and code 2 restores the earlier card number and refreshes
            // that page.
            if (!it.productInfo?.serviceCardNo.isNullOrEmpty()) {
                val oldSCNO = params?.productInfo?.serviceCardNo//服务卡号（以前的）
                mViewModel?.getServiceCodeInfo(orderId, it.productInfo?.serviceCardNo) { code ->
                    ReflectUtils.copy(params?.productInfo, it.productInfo)
                    if (code == 2) {
                        ToastUtils.showToast("离线的服务卡号不存在，不会覆盖")
                        params?.productInfo?.serviceCardNo = oldSCNO
                        mPrdBuyInfoFra.setServiceCardNo()
                    }
                    callback.invoke()
                }
            } else {
                ReflectUtils.copy(params?.productInfo, it.productInfo)//产品购买信息数据
                callback.invoke()
            }
            // Runs right after the merge branches, so the upload prompt can appear before the card
            // check returns.
            OfflineUtils.showPromptUpload(this@BaseInfoOtherAddAct, baseInfoOtherOfflineModel) {
                submitOffline()
            }
        } ?: callback.invoke()


    }

    /**
     * 编辑提交离线数据
     */
    private fun submitOffline() {
        show()
        // Labels each pressure-test file before the upload.
        params?.pressureTestList?.forEach { model ->
            model.otherFileName = "质保卡照片"
        }
        // The upload result replaces the pressure-test list before the save, so params carries
        // what came back.
        OfflineUploadUtils.startList(this, orderId, PicType.order, params?.pressureTestList?.toMutableList(), true) {
            params?.pressureTestList = it
            var isNext = false
            // Service type 4 also uploads the material bill photos before mode 1 is saved. The bus
            // post 58 then sends 2 instead of 1.
            if (params?.orderServiceType == 4) {
                isNext = true
            }
            if (isNext) {
                //服务类型为4时还需上传材料清单照片
                params?.qualityInfo?.materialBills?.forEach { model ->
                    model.otherFileName = "材料清单照"
                }
                OfflineUploadUtils.startList(this, orderId, PicType.order, params?.qualityInfo?.materialBills?.toMutableList(), true) {
                    mViewModel?.save(params, 1)
                    RxBus.instance().post(58, 2)
                }
            } else {
                mViewModel?.save(params, 1)
                RxBus.instance().post(58, 1)
            }


        }
    }


    /**
     * 保存离线数据
     */
    private fun saveOffline(isToast: Boolean = false, isSync: Boolean = false) {
        // Users without offline data keep no local copy.
        if (!OfflineUtils.isUserOfflineData(baseInfoOtherOfflineModel)) {
            return
        }
        // Links this row to its parent offline record and stores the whole params as JSON. isSync
        // passes 1, otherwise null.
        baseInfoOtherOfflineModel?.offlineId = offlineModel?.id
        baseInfoOtherOfflineModel?.content = params?.toJson()
        val id = BaseInfoOtherUtils.insert(baseInfoOtherOfflineModel, if (isSync) 1 else null)
        // A toast shows only when the insert returns a positive id and isToast is set. Both
        // callers here skip it.
        if (id > 0 && isToast) {
            ToastUtils.showToast("保存成功")
        }
    }

    override fun onIvLeftClick() {
        onBackPressed()
    }

    override fun onBackPressed() {
        // The write runs before super, so the form is stored before the activity goes back.
        saveOffline()
        super.onBackPressed()
    }


}
