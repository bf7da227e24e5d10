/*
 * Optional url and text read from a bridge call's JSON data.
 */
package briverel.common.x5webview

class JSBridgeInfoModel(val url: String? = null, val text: String? = null)
