package briverel.common.model

/**
 * 服务码
 */
class ServiceCodeModel(
    var id: String? = null,
    var serviceCode: String? = null,
    var cbaName: String? = null,
    var cbaCode: String? = null,
    var distributorName: String? = null,//甄选商名称
    var distributorCode: String? = null,
    var headOrgId: String? = null,
    var headOrgName: String? = null,
    var orgId: String? = null,
    var orgName: String? = null,

    var hint: String? = null
)
