/*
 * Returns a new, empty bottom item dialog for SortModel on every invocation.
 */
package com.briverel.order.ui.service

import briverel.common.model.SortModel
import briverel.common.widget.dialog.BottomItemDialog

object OrderPersonTypeDialogFactory : () -> BottomItemDialog<SortModel> {
    override fun invoke() = BottomItemDialog<SortModel>()
}
