// A small replacement for BGAQRCode's BarcodeType (cn.bingoogolapple.qrcode.core, not served): which codes a scan looks for.
package cn.bingoogolapple.qrcode.core;

public enum BarcodeType {
    ALL
}
