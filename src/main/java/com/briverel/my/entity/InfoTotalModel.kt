/*
 * Holds nullable order and subsidy counts and a string money total; not Parcelable.
 */
package com.briverel.my.entity

class InfoTotalModel(
    val orderReserveNum: Int? = null,
    val orderFinishNum: Int? = null,
    val plumberDoneNum: Int? = null,
    val subsidyApplyNum: Int? = null,
    val subsidyGrantNum: Int? = null,
    val subsidyMoneyTotal: String? = null
)
