/*
 * Declares a view model that adds no members to what it inherits from BaseViewModel.
 */
package com.briverel.offline.viewmodel

import com.prisavel.base.base.viewmodel.BaseViewModel

class OfflineVM : BaseViewModel() {

}
