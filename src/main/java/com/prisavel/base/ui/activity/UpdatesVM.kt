/*
 * Empty view model that serves as UpdatesAct's BaseActivity type argument.
 */
package com.prisavel.base.ui.activity

import com.prisavel.base.base.viewmodel.BaseViewModel

class UpdatesVM : BaseViewModel() {}
