/*
 * Screen for adding a service code, editing an existing one, or looking one up before editing. The
 * mode comes from the "index" and "isModify" arguments, read lazily, and initView lays out the
 * screen and wires the pickers for that mode. The pickers form a chain: head org, then org, then
 * seller. Each pick writes into param and calls isCanSubmit, which marks the action button
 * selected once the required fields are filled. The presenter is attached to this fragment as its
 * view, and onFunClick passes param and the mode to reqservicecode.
 */
package com.briverel.my.fragment

import android.os.Bundle
import android.view.View

import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.fragment.BaseFragment
import com.briverel.base.rxbinding.RxClick
import com.briverel.base.utils.BaseUtils
import com.briverel.base.utils.ToastUtils
import com.briverel.my.R
import com.briverel.my.activity.ModifyServiceCodeAct
import com.briverel.my.entity.NeedOrgsModel
import com.briverel.my.entity.SellerModel
import com.briverel.my.presenter.AddServiceCodePresenter
import com.briverel.my.view.IAddServiceCode
import kotlinx.android.synthetic.main.fra_add_service_code.*

import briverel.common.model.ServiceCodeModel
import briverel.common.widget.dialog.BottomItemDialog
import briverel.common.widget.prot.SuccessPopUtils

/**
 * 功能：添加服务码
 */
class AddServiceCodeFra : BaseFragment<AddServiceCodePresenter>(), IAddServiceCode {

    override fun getPresenter(): AddServiceCodePresenter {
        return AddServiceCodePresenter().attachView(this)
    }

    override fun isUseHeader(): Boolean {
        return false
    }

    override fun isUseStatus(): Boolean {
        return false
    }

    override fun getLayoutId(): Int = R.layout.fra_add_service_code

    /**
     * 0 means adding a new code; any other value works on an existing one. Missing arguments give
     * 0.
     */
    private val status by lazy { arguments?.getInt("index") ?: 0 }
    /*是否修改，1修改，0不是修改*/
    private val isModify by lazy { arguments?.getInt("isModify") ?: 0 }
    /**
     * Read from the host activity's intent, not the fragment arguments, and used only by request.
     */
    private val serviceCode by lazy { mContext.intent.getStringExtra("serviceCode") }

    /**
     * Model sent on submit. It is created in add mode and replaced by the loaded record in modify
     * mode; otherwise it stays null, so picks are not stored and onFunClick sends nothing.
     */
    private var param: ServiceCodeModel? = null


    override fun initView(savedInstanceState: Bundle?) {
        if (status == 0) {
            BaseUtils.setVisible(mllyQuery, -1)
            mTvFun.text = "提交"
            param = ServiceCodeModel()
        } else {
            if (isModify == 0) {
                BaseUtils.setVisible(mllyQuery, 1)
            } else {
                BaseUtils.setVisible(mllyQuery, -1)
            }

            mTvFun.text = "确认修改"

            // An existing code cannot be retyped; getServiceCodeInfo shows it as the hint instead.
            mServiceCode.setNoInput()

        }
        // Readiness is re-checked on every edit of the code.
        mServiceCode.setaddTextChanged { isCanSubmit() }

        mHeadOrg.setOnClick {
            show()
            mPresenter.getAllHeadOrgs()
        }

        mOrg.setOnClick {
            // Orgs are looked up by head org, so this picker refuses until headOrgId is set,
            // including when param is null.
            if (param?.headOrgId.isNullOrEmpty()) {
                ToastUtils.showToast("请选择所属总部")
                return@setOnClick
            }
            show()
            mPresenter.getNeedOrgs(param?.headOrgId ?: "")
        }

        mCbaName.setOnClick {
            // Sellers are looked up by org, so an org must be chosen first.
            if (param?.orgId.isNullOrEmpty()) {
                ToastUtils.showToast("请选择所属机构")
                return@setOnClick
            }
            show()
            mPresenter.getSellerList(param?.orgId ?: "")
        }

        // isSelected serves as the enabled flag; the click handlers check it before acting.
        mTvQuery.isSelected = false
        mTvFun.isSelected = false


        mServiceCode.setHzyw()
        mQueryServiceCode.setHzyw()
        // Query is enabled only for more than 4 characters, so 4 stays off and 5 turns it on.
        mQueryServiceCode.setaddTextChanged { mTvQuery.isSelected = it.length > 4 }

        mTvQuery.RxClick {
            if (mTvQuery.isSelected) {
                show()
                mPresenter.getServiceCodeInfo(mQueryServiceCode.getText())
            }
        }
        mTvFun.RxClick {
            onFunClick()
        }

        // Modify mode loads the existing record at once.
        if (isModify == 1) {
            setUiLoadLayout()
            request()
        }
    }

    override fun request() {
        show()
        mPresenter.getServiceCodeInfo(serviceCode)
    }

    fun onFunClick() {


        // Nothing is sent unless isCanSubmit selected the button and param exists.
        if (mTvFun.isSelected) {
            param?.let {
                // Only add mode takes the code from the input; edits keep the loaded value.
                if (status == 0)
                    it.serviceCode = mServiceCode.getText()
                it.distributorName = mDistributorName.getText()
                it.distributorCode = mDistributorCode.getText()
                mPresenter.reqservicecode(it, status)
            }
        }
    }

    /**
     * 总部
     */
    private val mHeadOrgDialog by lazy { BottomItemDialog<NeedOrgsModel>() }
    /**
     * The lazy dialog is reused, so its data and listener are reset on every call.
     */
    override fun getAllHeadOrgs(list: List<NeedOrgsModel>?) {
        mHeadOrgDialog.setDatas(list)
        mHeadOrgDialog.setonItemClickListener(object : BaseAdapter.OnItemClickListener<NeedOrgsModel> {
            override fun onItemClick(itemView: View, position: Int, model: NeedOrgsModel) {

                param?.headOrgId = model.id


                mHeadOrg.setContent(model.name)

                // A new head org invalidates the chosen org, so it is cleared and the button
                // re-checked; the seller is left as it was.
                mOrg.setContentEmpty()
                param?.orgId = null
                isCanSubmit()
            }
        })
        mHeadOrgDialog.show(childFragmentManager, "mHeadOrgDialog")
    }

    /**
     * 机构
     */
    private val mOrgDialog by lazy { BottomItemDialog<NeedOrgsModel>() }
    override fun getAllOrgs(list: List<NeedOrgsModel>?) {
        mOrgDialog.setDatas(list)
        mOrgDialog.setonItemClickListener(object : BaseAdapter.OnItemClickListener<NeedOrgsModel> {
            override fun onItemClick(itemView: View, position: Int, model: NeedOrgsModel) {

                param?.orgId = model.id
                mOrg.setContent(model.name)
                isCanSubmit()
            }
        })
        mOrgDialog.show(childFragmentManager, "mOrgDialog")
    }


    private val mSellerDialog by lazy { BottomItemDialog<SellerModel>() }
    override fun getSellers(list: List<SellerModel>?) {
        mSellerDialog.setDatas(list)
        mSellerDialog.setonItemClickListener(object : BaseAdapter.OnItemClickListener<SellerModel> {
            override fun onItemClick(itemView: View, position: Int, model: SellerModel) {

                // The seller is stored but isCanSubmit does not require it.
                param?.cbaName = model.sellerName
                param?.cbaCode = model.code
                mCbaName.setContent(model.sellerName)
                isCanSubmit()
            }
        })
        mSellerDialog.show(childFragmentManager, "mSellerDialog")
    }

    override fun suc() {
        val s = if (status == 0) "提交成功!" else "修改成功!"
        SuccessPopUtils.getInstance()
                .createSuccessPrompt(mContext)
                .setContent(s)
                .show(mRootView)
                .dismissDelayed(mContext)
    }


    fun isCanSubmit() {

        if (status == 0) {
            // Add mode needs code, head org and org; edit mode needs only head org and org, since
            // the code already exists.
            mTvFun.isSelected = (!(mServiceCode.isEmpty() || mHeadOrg.isEmpty() || mOrg.isEmpty()))
        } else {
            mTvFun.isSelected = (!(mHeadOrg.isEmpty() || mOrg.isEmpty()))
        }

    }

    override fun getServiceCodeInfo(model: ServiceCodeModel?) {
        // In query mode a found record opens ModifyServiceCodeAct with its code, or "" when the
        // model is null, and this screen is not filled.
        if (isModify == 0) {
            ModifyServiceCodeAct.startAct(mContext, model?.serviceCode ?: "")
            return
        } else {

            BaseUtils.setVisible(mllyQuery, -1)

            model?.let {
                // The loaded record becomes param, so submit sends it back with the edited fields.
                param = it

                mServiceCode.setHint(it.serviceCode ?: "")
                mHeadOrg.setContent(it.headOrgName)
                mOrg.setContent(it.orgName)
                mCbaName.setContent(it.cbaName)
                mDistributorName.setContent(it.distributorName)
                mDistributorCode.setContent(it.distributorCode)
            }
        }
        isCanSubmit()
    }
}
