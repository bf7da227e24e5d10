/*
 * Option shown in a BottomModel dialog, labelled by its name or empty text.
 */
package briverel.common.model

import briverel.common.widget.dialog.BottomModel

class SortModel(
    var id: Int? = null,

    var name: String? = null,

    var unit: String?
) : BottomModel() {

    override fun getValue(): String {
        return this.name ?: ""
    }

}
