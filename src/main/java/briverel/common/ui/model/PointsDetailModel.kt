/*
 * Read-only detail of one order's subsidy entry, with payer, plumber, address, review text, items
 * and score; every field may be null.
 */
package briverel.common.ui.model

data class PointsDetailModel(
    val id: String? = null,
    val orderId: String? = null,

    val payerInfoId: String? = null,
    val payerName: String? = null,
    val plumberName: String? = null,
    val plumberPhone: String? = null,

    val reviewInfo: String? = null,
    val serviceAddr: String? = null,
    val subsidyItemList: List<PayerPointsModel>? = null,

    val subsidyScore: String? = null,
    val subsidyStatus: Int? = null,

)
