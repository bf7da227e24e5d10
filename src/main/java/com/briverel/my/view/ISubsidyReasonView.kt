/*
 * One callback that passes a nullable list of reason strings.
 */
package com.briverel.my.view

import com.briverel.base.base.view.IBaseView

interface ISubsidyReasonView : IBaseView {

    fun onSubsidyReasonData(result: List<String>?)
}
