/*
 * Extends BottomModel, taking its displayed value from name; list can nest further entries of the
 * same type.
 */
package briverel.common.model

import briverel.common.widget.dialog.BottomModel

open class DictModel(
        var dictCode: String? = null,
        var dictName: String? = null,
        var list: List<DictModel>? = null,
        var code: String? = null,
        var name: String? = null
) : BottomModel() {
    override fun getValue(): String {
        return if (name.isNullOrEmpty()) "" else name!!
    }

    /**
     * A null or non-numeric code yields 0, so "12" gives 12 and "ab" gives 0.
     */
    val codeInt: Int
        get() = code?.toIntOrNull() ?: 0
}
