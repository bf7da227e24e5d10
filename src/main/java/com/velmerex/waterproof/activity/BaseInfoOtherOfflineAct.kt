/*
 * Edits one offline basic-info form, loading its saved JSON from local SQLite by the offlineId
 * extra and writing it back. initView builds a horizontal tab list and a view pager of six
 * fragments, then setOfflineData decodes the stored content into params and hands that same
 * reference to every fragment. save turns params into JSON and inserts it under the offline
 * record's id. It runs with a toast from the right app bar button and silently on every back
 * press.
 */
package com.velmerex.waterproof.activity

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.prisavel.base.base.activity.BaseActivity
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
import com.briverel.base.utils.ToastUtils
import org.jetbrains.anko.startActivity
import briverel.common.ext.setTvRightBtn
import briverel.common.kotlin.addOnPageChange
import briverel.common.kotlin.getIntExtra
import briverel.common.kotlin.getLongExtra
import briverel.common.kotlin.getStringExtra
import briverel.common.kotlin.gson
import briverel.common.kotlin.toJson
import briverel.common.model.DictModel
import briverel.common.sqlite.model.BaseInfoOtherOfflineModel
import briverel.common.sqlite.model.OfflineModel
import briverel.common.sqlite.utils.BaseInfoOtherUtils
import briverel.common.sqlite.utils.OfflineUtils
import briverel.common.ui.adapter.OptionItemAdapter
import briverel.common.widget.viewpager.ViewPagerAdapter

/**
 * 离线--基础信息单
 * */

class BaseInfoOtherOfflineAct : BaseActivity<ActBaseInfoOtherAddBinding, BaseInfoAddVM>() {


    companion object {
        /**
         * Passes only the offlineId extra, which picks the stored offline record whose form this
         * screen edits.
         */
        fun start(act: Activity, offlineId: Long) {
            act.startActivity<BaseInfoOtherOfflineAct>("offlineId" to offlineId)
        }
    }

    /**
     * Set by setOfflineData to the decoded form or a fresh one; save writes whatever this holds as
     * JSON.
     */
    private var params: BaseInfoOtherModel? = null

    private val mOptionItemAdapter by lazy {
        OptionItemAdapter(this, 3, 2)
    }

    private val orderId by lazy { getStringExtra("orderId") }

    private val type by lazy { getIntExtra("type", 0) }

    private val titles by lazy {
        mutableListOf(
            "业主信息",
            "项目人员",
            "产品购买信息", "用料情况", "房屋信息", "其他说明"
        )
    }
    private val mOwnerInfoFra = OwnerInfoFra()
    private val mProjectUserInfoFra = ProjectUserInfoFra()
    private val mPrdBuyInfoFra = PrdBuyInfoFra()
    private val mMaterialsUsedFra = MaterialsUsedFra()
    private val mHouseInfoFra = HouseInfoFra()
    private val mOtherInstructionFra = OtherInstructionFra()
    private val offlineId by lazy { getLongExtra("offlineId") }
    /**
     * May be null when no record matches offlineId; its id and orderServiceType are then read as
     * null.
     */
    private val offlineModel by lazy { OfflineUtils.getDetailById(offlineId) }
    private val baseInfoOtherOfflineModel by lazy {
        // Falls back to a new empty entity when no form is stored for the record, so there is
        // always an entity to fill and save.
        BaseInfoOtherUtils.getDetailByOfflineId(offlineModel?.id) ?: BaseInfoOtherOfflineModel()
    }


    override fun initView(savedInstanceState: Bundle?) {
        vAppBarWidget?.setIvTitle("基础信息")
        vAppBarWidget?.setTvRightBtn("保存") {
            save(true)
        }

        binding?.apply {
            // Each tab's code is its index as a string, e.g. the purchase tab gets "2", which the
            // item click parses back to page 2.
            vRvTab.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
            val fras = mutableListOf<Fragment>()
            titles.forEachIndexed { position, title ->
                mOptionItemAdapter.add(DictModel().apply {
                    name = title
                    code = "$position"
                })
            }
            // Order must match titles, since the pager pairs fragments with titles by index and
            // tab codes map to page indexes.
            fras.add(mOwnerInfoFra)
            fras.add(mProjectUserInfoFra)
            fras.add(mPrdBuyInfoFra)
            fras.add(mMaterialsUsedFra)
            fras.add(mHouseInfoFra)
            fras.add(mOtherInstructionFra)
            vRvTab.adapter = mOptionItemAdapter

            vVpDetail.adapter = ViewPagerAdapter(supportFragmentManager, fras, titles)
            // With a limit of six, every one of the pages stays created while the user switches
            // tabs.
            vVpDetail.offscreenPageLimit = fras.size
            // Pages 3 to 5 scroll the tab list to its last item and pages 0 to 1 to its first,
            // while page 2 leaves the scroll as it is.
            vVpDetail.addOnPageChange {
                // 保持选中的标签在可见范围内
                if (it >= 3) vRvTab.scrollToPosition(5)
                if (it <= 1) vRvTab.scrollToPosition(0)
                mOptionItemAdapter.setSelected(it)
            }
            mOptionItemAdapter.setItemClick { model ->
                vVpDetail.currentItem = model?.code?.toIntOrNull() ?: 0
            }
        }
        // Runs after the tabs are added so that setSelected(0) has an item to mark.
        setOfflineData()
    }

    override fun initObserve() {

    }

    /**
     * 初始化界面
     */
    private fun setOfflineData() {
        val content = baseInfoOtherOfflineModel.content
        var string: BaseInfoOtherModel? = null
        // Null or empty stored content gives a fresh model instead of a Gson decode.
        if (!content.isNullOrEmpty()) {
            string = gson.fromJson(content, BaseInfoOtherModel::class.java)
        }
        params = string ?: BaseInfoOtherModel()
        // The service type always comes from the offline record, replacing any value in the stored
        // JSON.
        params?.orderServiceType = offlineModel?.orderServiceType
        if (params?.principalInfo == null) {
            // Makes sure principalInfo is never null before the fragments get the model.
            params?.principalInfo = PrincipalModel()
        }

        // All six fragments get the same params reference.
        mOwnerInfoFra.setData(params)
        mProjectUserInfoFra.setData(params)
        mPrdBuyInfoFra.setData(params)
        mMaterialsUsedFra.setData(params)
        mHouseInfoFra.setData(params)
        mOtherInstructionFra.setData(params)
        mOptionItemAdapter.setSelected(0)
    }

    override fun onIvLeftClick() {
        onBackPressed()
    }

    private fun save(isToast: Boolean = false) {
        // Links the entity to its offline record before the content is stored.
        baseInfoOtherOfflineModel.offlineId = offlineModel?.id
        baseInfoOtherOfflineModel.content = params?.toJson()
        // The toast shows only when isToast is true and the insert returns a positive result.
        if (BaseInfoOtherUtils.insert(baseInfoOtherOfflineModel) > 0 && isToast) {
            ToastUtils.showToast("保存成功")
        }
    }

    override fun onBackPressed() {
        // Saves before super so the form is written before the activity finishes.
        save()
        super.onBackPressed()
    }
}
