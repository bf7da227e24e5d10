/*
 * Callbacks that deliver single commissioner records, commissioner lists, service areas, user info
 * for the current user and for other users, and organization lists.
 */
package com.briverel.my.view

import com.briverel.base.base.view.IBaseView
import com.briverel.my.entity.CommissionerEntity
import com.briverel.my.entity.OrganizationEntity
import com.briverel.my.entity.UserEntity
import briverel.common.widget.addrsel.AreaModel

interface ICommissionerView : IBaseView {
    fun onCommissionerInfoData(result: CommissionerEntity?)//专员信息返回结果
    fun onCommissionerListData(result: List<CommissionerEntity>?)//专员列表返回结果
    fun onAreaListData(result: List<AreaModel>?)//专员服务区域列表返回结果
    fun onUserInfoData(result: UserEntity?)
    fun onUserOtherInfoData(result: UserEntity?)//其他用户信息
    fun onOrgListData(result: List<OrganizationEntity>?)//机构型列表返回

    /**
     * The String callbacks below carry only the server's reply to an apply, examine or add action.
     * onCommissionerDetailData carries a full entity instead.
     */
    fun onCommissionerApplyData(result: String?)//申请专员返回结果
    fun onCommissionerExamineData(result: String?)//专员审核返回结果
    fun onCommissionerAddData(result: String?)
    fun onCommissionerDetailData(result: CommissionerEntity?)
}
