/*
 * Zero-argument factory that builds a new BottomItemDialog for SortModel items each time it is
 * invoked.
 */
package com.briverel.order.main

import briverel.common.model.SortModel
import briverel.common.widget.dialog.BottomItemDialog

internal object OrderPersonTypeDialogFactory : () -> BottomItemDialog<SortModel> {
    override fun invoke(): BottomItemDialog<SortModel> = BottomItemDialog()
}
