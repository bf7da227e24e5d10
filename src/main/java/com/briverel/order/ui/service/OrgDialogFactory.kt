/*
 * Returns a new, empty bottom item dialog for NeedOrgsModel on each invocation.
 */
package com.briverel.order.ui.service

import com.briverel.order.model.NeedOrgsModel

import briverel.common.widget.dialog.BottomItemDialog

object OrgDialogFactory : () -> BottomItemDialog<NeedOrgsModel> {
    override fun invoke() = BottomItemDialog<NeedOrgsModel>()
}
