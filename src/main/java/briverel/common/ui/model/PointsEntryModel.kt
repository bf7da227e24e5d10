package briverel.common.ui.model

/**
 * Read-only per-payer summary of confirm count, current score and score limit, all nullable.
 */
data class PointsEntryModel(

    val confirmNum: Int? = null,
    val nowScore: String? = null,
    val payerInfoId: String? = null,

    val payerName: String? = null,
    val scoreLimit: String? = null

)
