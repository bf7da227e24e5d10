/*
 * Callback contract a subsidy screen implements so the code running subsidy requests can hand back
 * results. Cancel, examine, apply and update outcomes arrive as nullable strings, and list,
 * detail, process and service-code data arrive as entities. onError and onComplete mark how a
 * request ended.
 */
package com.briverel.my.view

import com.briverel.base.base.view.IBaseView
import com.briverel.my.entity.ServiceCodeEntity
import com.briverel.my.entity.SubsidyEntity
import com.briverel.my.entity.SubsidyProcessEntity
import briverel.common.model.FieldModel

interface ISubsidyView : IBaseView {

    fun onSubsidyCancelData(result: String?)

    fun onSubsidyExamineData(result: String?)

    fun onSubsidyServiceCodeData(result: ServiceCodeEntity?)

    fun onSubsidyApplyData(result: String?)

    fun onSubsidyUpdateData(result: String?)

    fun onError()

    fun onComplete()

    /**
     * Has an empty default body, so implementers need not override it.
     */
    fun getField(model: FieldModel?) {}

    fun onSubsidyData(result: List<SubsidyEntity>?)

    fun onSubsidyInfoData(result: SubsidyEntity?)

    fun onSubsidyProcessData(result: List<SubsidyProcessEntity>?)
}
