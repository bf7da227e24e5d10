/*
 * Zero-argument factory that builds a new BottomDialog each time it is invoked.
 */
package com.briverel.order.main

import briverel.common.widget.dialog.BottomDialog

internal object PhonesDialogFactory : () -> BottomDialog {
    override fun invoke(): BottomDialog = BottomDialog()
}
