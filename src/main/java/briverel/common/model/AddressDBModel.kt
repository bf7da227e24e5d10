package briverel.common.model

/**
 * 地区库版本检查：isUpdate 为 "1" 时从 url 下载新库
 */
class AddressDBModel(val isUpdate: String? = null, val url: String? = null)
