/*
 * View contract for the detail screen, adding nothing to ICommon.
 */
package com.briverel.order.ui.detail.presenter

import briverel.common.ui.view.ICommon

interface IService : ICommon
