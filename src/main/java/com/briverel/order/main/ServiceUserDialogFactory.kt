/*
 * Zero-argument factory that builds a new BottomItemDialog for ServiceUserModel items each time it
 * is invoked.
 */
package com.briverel.order.main

import briverel.common.model.ServiceUserModel
import briverel.common.widget.dialog.BottomItemDialog

internal object ServiceUserDialogFactory : () -> BottomItemDialog<ServiceUserModel> {
    override fun invoke(): BottomItemDialog<ServiceUserModel> = BottomItemDialog()
}
