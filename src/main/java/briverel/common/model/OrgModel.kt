package briverel.common.model

/**
 * @description: 组织机构
 */
data class OrgModel(
    val children: List<OrgModel>? = null,
    val code: String? = null,
    val disabled: Boolean? = null,
    var id: String? = null,
    val level: Int? = null,
    var name: String? = null,
    val pid: Int? = null,
    val seq: Int? = null,
)
