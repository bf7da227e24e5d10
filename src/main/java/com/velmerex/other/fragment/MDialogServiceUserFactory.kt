/*
 * Creates a new, empty bottom item dialog for ServiceUserModel entries each time it is invoked.
 */
package com.velmerex.other.fragment

import briverel.common.model.ServiceUserModel
import briverel.common.widget.dialog.BottomItemDialog

internal object MDialogServiceUserFactory : Function0<BottomItemDialog<ServiceUserModel>> {
    override fun invoke(): BottomItemDialog<ServiceUserModel> = BottomItemDialog()
}
