/*
 * Permission callback for scanning. The QR scan screen opens only when every requested permission
 * is granted. It is given a ServiceCardCodeParser, so the scanned text ends up in the fragment's
 * service-card field.
 */
package com.briverel.order.main

import cn.bingoogolapple.qrcode.QrcodeScanAct
import com.briverel.base.permission.OnPermissionCallback

class OrderServiceNewFraScanPermission(private val fragment: OrderServiceNewFra) : OnPermissionCallback {
    override fun onGranted(permissions: MutableList<String>, all: Boolean) {
        if (all) {
            QrcodeScanAct.start(fragment.mContext, OrderServiceNewFraServiceCardCodeParser(fragment))
        }
    }

    override fun onDenied(permissions: MutableList<String>, never: Boolean) {
    }
}
