/*
 * Holds one service-visit record tied to a work order, with contact, customer and order-person
 * details, visit times and counts. Every property is nullable and defaults to null, so a record
 * can be built empty and filled in later.
 */
package briverel.common.model

/**
 * Being a data class, equals, hashCode, copy and toString use all properties, and because they are
 * var, changing one after storing an instance in a hashed collection changes its hash.
 */
data class ThisServiceInfoModel(
    // 联系人姓名
    var contactPerson: String? = null,
    // 联系人电话
    var contactPersonPhone: String? = null,
    var contactType: String? = null,
    var contactTypeName: String? = null,
    var createName: String? = null,
    // 创建者uid
    var createUid: Int? = null,
    var id: String? = null,
    // 客户是否在场
    var isCustomerPresent: String? = null,
    var isCustomerPresentName: String? = null,
    var isPresent: String? = null,
    var isPresentName: String? = null,
    // 工单id
    var orderId: Int? = null,
    var other: String? = null,
    var paintType: String? = null,
    var paintTypeName: String? = null,
    var pluggNum: String? = null,
    var remark: String? = null,
    var servicingType: String? = null,
    var signInTime: String? = null,
    var updateTime: String? = null,
    var visitServiceTime: String? = null,
    var waterProofNum: String? = null,
    var orderPersonType: Int? = null,
    var orderPersonTypeName: String? = null,
    var orderPerson: String? = null,
    var orderPersonPhone: String? = null,
    var customerName: String? = null,
    var customerPhone: String? = null
)
