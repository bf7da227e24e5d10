/*
 * Payer record usable wherever a DictModel is expected.
 */
package briverel.common.ui.model

import briverel.common.model.DictModel

class PayerInfoModel(
    val payerCode: String? = null,
    val payerId: String? = null,
    val payerInfoId: String? = null,
    val payerName: String? = null
) : DictModel() {
    /**
     * A null payerName yields an empty string, never null.
     */
    override fun getValue(): String = payerName ?: ""
}
