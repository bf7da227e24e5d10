package cn.bingoogolapple.qrcode

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder

/**
 *@desc:二维码工具
 */
object QRCodeUtils {

    /**
     * 同步创建中文二维码
     */
    fun createChineseQRCode(content: String, size: Int) {
        // Returns nothing, so callers get no encoded result back.
        QRCodeEncoder.syncEncodeQRCode(content, size)
    }


}
