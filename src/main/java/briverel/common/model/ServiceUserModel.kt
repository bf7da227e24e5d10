/*
 * Person shown as a choice in a BottomModel selection dialog.
 */
package briverel.common.model

import briverel.common.widget.dialog.BottomModel

class ServiceUserModel(
    var id: String? = null,

    var name: String? = null,

    var mobile: String?,

    val realname: String?
) : BottomModel() {

    override fun getValue(): String {
        // The label falls back from name to realname, then to an empty string.
        return this.name ?: realname ?: ""
    }

}
