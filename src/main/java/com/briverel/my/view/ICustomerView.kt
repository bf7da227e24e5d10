/*
 * Callbacks for customer lists, organization lists, a single customer and the replies to an add or
 * update, plus onComplete and onError, which carry no data.
 */
package com.briverel.my.view

import com.briverel.base.base.view.IBaseView
import com.briverel.my.entity.CustomerEntity
import com.briverel.my.entity.OrganizationEntity

interface ICustomerView : IBaseView {
    fun onCustomerData(result: List<CustomerEntity>?)//法人返回结果

    fun onOrganizationData(result: List<OrganizationEntity>?)//组织返回结果

    fun onCustomerInfoData(result: CustomerEntity?)//单独的法人返回结果

    fun onCustomerAddData(result: String?)//添加法人返回结果

    fun onCustomerUpdateData(result: String?)//更新法人返回结果

    fun onComplete()

    fun onError()
}
