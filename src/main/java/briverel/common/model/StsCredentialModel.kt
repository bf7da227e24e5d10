package briverel.common.model

/**
 * 获取文件系统来源、oss存储空间、oss域名
 */
data class StsCredentialModel(
    val accessKeyId: String? = null,
    val accessKeySecret: String? = null,
    val expiration: String? = null,
    var expirationLong: Long? = null,
    val requestId: String? = null,
    val endpoint: String? = null,
    val ossBucket: String? = null,
    val securityToken: String? = null,
    val region: String? = null,
    val fileSystem: String? = null,
)
