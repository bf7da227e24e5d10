/*
 * Returns a new, empty bottom item dialog for ServiceUserModel each time it is invoked.
 */
package com.briverel.order.ui.service

import briverel.common.model.ServiceUserModel
import briverel.common.widget.dialog.BottomItemDialog

object ServiceUserDialogFactory : () -> BottomItemDialog<ServiceUserModel> {
    override fun invoke() = BottomItemDialog<ServiceUserModel>()
}
