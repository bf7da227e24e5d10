/*
 * Callbacks that give a form its direct and full department lists, the sellers for a department
 * and a service code's details, plus suc once an add or update succeeds.
 */
package com.briverel.my.view

import com.briverel.my.entity.NeedOrgsModel
import com.briverel.my.entity.SellerModel
import briverel.common.model.ServiceCodeModel
import briverel.common.ui.view.ICommon

interface IAddServiceCode : ICommon {
    //获取直属部门
    fun getAllHeadOrgs( list:List<NeedOrgsModel>?)
    //获取所有部门
    fun getAllOrgs(list: List<NeedOrgsModel>?)
    //根据部门查业务员
    fun getSellers(list: List<SellerModel>?)
    //获取详情
    fun getServiceCodeInfo(model: ServiceCodeModel?)
    //添加或更新客服码成功
    fun suc()
}
