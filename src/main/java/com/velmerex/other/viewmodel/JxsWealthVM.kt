/*
 * Declares a view model with no members beyond those inherited from BaseViewModel.
 */
package com.velmerex.other.viewmodel

import com.prisavel.base.base.viewmodel.BaseViewModel

class JxsWealthVM: BaseViewModel()
