/*
 * Holds immutable service card identifiers; codeText uses a non-empty dh, otherwise code,
 * otherwise an empty string.
 */
package briverel.common.model

class ServiceCardModel(
    val dh: String? = null,//服务单号
    val code: String? = null,//工单二维码
    val khid: String? = null
) {
    val codeText: String
        get() = if (dh.isNullOrEmpty()) code ?: "" else dh//dh：返回系统唯一标识
}
