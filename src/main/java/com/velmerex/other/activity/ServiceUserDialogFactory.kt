/*
 * Singleton function object that returns a new BottomItemDialog for service users each time it is
 * invoked.
 */
package com.velmerex.other.activity

import briverel.common.model.ServiceUserModel
import briverel.common.widget.dialog.BottomItemDialog

/**
 * 服务专员选择弹窗
 */
internal object ServiceUserDialogFactory : () -> BottomItemDialog<ServiceUserModel> {
    override fun invoke(): BottomItemDialog<ServiceUserModel> {
        return BottomItemDialog()
    }
}
