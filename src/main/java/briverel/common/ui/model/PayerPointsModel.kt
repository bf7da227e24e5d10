/*
 * Mutable record of one subsidy item and its score; every field is nullable and defaults to null.
 */
package briverel.common.ui.model

data class PayerPointsModel(
    var id: String? = null,

    var itemName: String? = null, var itemScore: String? = null, var itemType: Int? = null,

    var projectId: String? = null,
    var remark: String? = null,
    var rulesDetailId: String? = null,

    var subsidyId: String? = null,
)
