/*
 * Presenter for the detail screen; it only inherits BasePresenter.
 */
package com.briverel.order.ui.detail.presenter

import com.briverel.base.base.presenter.BasePresenter

class ServicePresenter : BasePresenter<IService>() {
}
