package com.briverel.my.view

import com.briverel.base.base.view.IBaseView
import com.briverel.my.entity.MateEntity
import com.briverel.my.entity.SupMateEntity

interface IMateView : IBaseView {

    /**
     * 数据获取成功
     * @param result 数据
     */
    fun onMateData(result: SupMateEntity?)

    /**
     * @param result 数据
     */
    fun onMateSearchData(result: MateEntity?)
    /**
     * 数据获取失败
     */
    fun onMateSearchFailData(code: Int , msg: String ?= null)

    /**
     * @param result 返回信息
     */
    fun onMateAddData(result: String?)

    /**
     * @param result 返回信息
     */
    fun onMateDeleteData(result: String?)

    /**
     * @param result 返回信息
     */
    fun onMateRemarkData(result: String?)

}
