/*
 * Wraps QRCodeEncoder to build a QR code bitmap for the given text and size synchronously.
 */
package cn.bingoogolapple.qrcode

import android.graphics.Bitmap

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder

/**
 *@desc:二维码工具
 */
object QRCodeUtils {

    /**
     * 同步创建中文二维码
     */
    fun createChineseQRCode(content: String, size: Int): Bitmap? {
        return QRCodeEncoder.syncEncodeQRCode(content, size)
    }


}
