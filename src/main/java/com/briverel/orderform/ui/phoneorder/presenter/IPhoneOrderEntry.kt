/*
 * View contract for phone order entry, adding nothing to ICommon.
 */
package com.briverel.orderform.ui.phoneorder.presenter

import briverel.common.ui.view.ICommon

interface IPhoneOrderEntry : ICommon {

}
