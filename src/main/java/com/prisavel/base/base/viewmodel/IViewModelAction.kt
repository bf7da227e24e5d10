/*
 * A contract for view models that expose an action LiveData and a callback LiveData, along with
 * UI-state and result hooks.
 */
package com.prisavel.base.base.viewmodel

import androidx.lifecycle.MutableLiveData

interface IViewModelAction {

    fun getActionLiveData(): MutableLiveData<BaseActionEvent>

    fun getCallBackLiveData(): MutableLiveData<BaseActionEvent>

    fun errorUILoading()

    /***************** 结束回调 ******************/

    fun hideUILoading()

    fun onCompleted()

    fun onFailed(code: Int?)

    fun onError()
}
