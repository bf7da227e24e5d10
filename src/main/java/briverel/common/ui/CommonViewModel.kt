package briverel.common.ui

import com.prisavel.base.base.viewmodel.BaseViewModel

/**
 * current package:briverel.common.ui
 */
class CommonViewModel : BaseViewModel() {

}
