package com.prisavel.base.base.viewmodel

/**
 * One event of the view model's two LiveData channels; action is the event code (0 to 5).
 */
class BaseActionEvent(val action: Int) {
    var code: Int = 0
    var msg: String? = null
}
