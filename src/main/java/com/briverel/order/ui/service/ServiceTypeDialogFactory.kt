/*
 * Returns a new, empty bottom item dialog for SortModel on each invocation.
 */
package com.briverel.order.ui.service

import briverel.common.model.SortModel
import briverel.common.widget.dialog.BottomItemDialog

object ServiceTypeDialogFactory : () -> BottomItemDialog<SortModel> {
    override fun invoke() = BottomItemDialog<SortModel>()
}
