/*
 * Groups PayerPointsModel items with a score for one payerInfoId.
 */
package briverel.common.ui.model

data class PayerPointsXModel(


    var subsidyItemList: List<PayerPointsModel>? = null,
    var subsidyScore: String? = null,
    val payerInfoId: String? = null
)
