/*
 * A ViewModel base that reports UI state by posting BaseActionEvent codes to two LiveData objects
 * and builds RxHttp requests wrapped in ZipModel. The lifecycle helpers post codes 0–3 to
 * mActionLiveData, and the result helpers post 4 and 5 to mActionLiveDataCallback. As a Scope, it
 * collects disposables handed to onScopeStart into one CompositeDisposable, which is disposed in
 * onCleared. The HTTP helpers differ only in method (GET or postEJson) and in the base URL
 * prefixed to the path.
 */
package com.prisavel.base.base.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.prisavel.base.MVVMConfig
import com.prisavel.base.http.HttpProvider
import com.prisavel.base.http.Params
import com.prisavel.base.http.ReqSubscriber
import com.prisavel.base.http.zip.ZipModel
import com.rxjava.rxlife.Scope
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import rxhttp.RxHttp

open class BaseViewModel : ViewModel(), Scope {

    /**
     * Created lazily on first add or on dispose.
     */
    private val mCompositeDisposable: CompositeDisposable by lazy { CompositeDisposable() }

    /**
     * 回调生命周期事件
     */

    val mActionLiveDataCallback: MutableLiveData<BaseActionEvent> by lazy {

        // Receives onFailed and onError events, kept apart from the loading-state events below.
        MutableLiveData<BaseActionEvent>()
    }

    /**
     * 生命周期事件
     */

    val mActionLiveData: MutableLiveData<BaseActionEvent> by lazy {

        MutableLiveData<BaseActionEvent>()
    }

    private fun dispose() {

        // Once the composite is disposed, RxJava disposes any disposable added later right away.
        mCompositeDisposable.dispose()
        mCompositeDisposable.clear()
    }

    fun addDisposable(disposable: Disposable?) {

        // A null disposable is ignored.
        disposable?.let {
            mCompositeDisposable.add(disposable)
        }
    }


    override fun onCleared() {
        // Disposes every tracked request before the ViewModel is cleared.
        dispose()
        super.onCleared()
    }

    /***************** 全局统一回调 ******************/
    /***************** 全局统一回调 ******************/
    /***************** 全局统一回调 ******************/
    /***************** 全局统一回调 ******************/

    fun onFailed(code: Int?, msg: String?) {

        val msgEvent = BaseActionEvent(5)
        // A null code is sent as 0. For example, onFailed(null, "x") posts code 5 with code 0 and
        // msg "x".
        msgEvent.code = code ?: 0
        msgEvent.msg = msg

        // setValue must run on the main thread, so callers on background threads would need to
        // switch first.
        mActionLiveDataCallback.value = msgEvent

    }

    fun onError() {

        // Carries no code or message, only the event type 4.
        val msgEvent = BaseActionEvent(4)

        mActionLiveDataCallback.value = msgEvent

    }

    /***************** 全局统一回调 ******************/
    /***************** 全局统一回调 ******************/
    /***************** 全局统一回调 ******************/
    /***************** 全局统一回调 ******************/


    /***************** 生命周期调起 ******************/
    /***************** 生命周期调起 ******************/
    /***************** 生命周期调起 ******************/
    /***************** 生命周期调起 ******************/

    fun errorUILoading() {

        // Error state is posted as type 2 on the lifecycle LiveData, not the callback one.
        val msgEvent = BaseActionEvent(2)

        mActionLiveData.value = msgEvent

    }

    /**
     * 开始请求，该函数谨慎重写
     */

    open fun start() {

        val msgEvent = BaseActionEvent(0)

        // Type 0 marks the start of a request. Overriding without calling super drops this event.
        mActionLiveData.value = msgEvent

    }

    open fun hideUILoading() {

        // Type 1 is posted.
        val msgEvent = BaseActionEvent(1)

        mActionLiveData.value = msgEvent

    }

    fun onCompleted() {

        // Type 3 is posted.
        val msgEvent = BaseActionEvent(3)

        mActionLiveData.value = msgEvent
    }

    open fun pageSize(): Int {

        // Default page size for paged requests. Subclasses may override it.
        return 10
    }

    /***************** 生命周期调起 ******************/
    /***************** 生命周期调起 ******************/
    /***************** 生命周期调起 ******************/
    /***************** 生命周期调起 ******************/


    /***************** HTTP_集成 ******************/
    /***************** HTTP_集成 ******************/
    /***************** HTTP_集成 ******************/
    /***************** HTTP_集成 ******************/

    protected fun <T> post(
        url: String,
        params: Params,
        callback: ReqSubscriber<T>
    ): ZipModel<T> {

        // One timeout value derived from the params is applied to the connect, read and write
        // timeouts alike.
        val connectTOut = HttpProvider.getRequestTimeout(params)

        // The response is requested as a raw String. The callback and this view model, as the
        // Scope, go to ZipModel.
        return ZipModel(
            RxHttp.postEJson(url)
                .addAll(params.map)
                .connectTimeout(connectTOut)
                .readTimeout(connectTOut)
                .writeTimeout(connectTOut)
                .toObservable(String::class.java),
            callback,
            this
        )

    }

    protected fun <T> get(
        url: String,
        params: Params,
        callback: ReqSubscriber<T>
    ): ZipModel<T> {

        val connectTOut = HttpProvider.getRequestTimeout(params)
        // Same as post but sent as GET with params.map added.
        return ZipModel(
            RxHttp.get(url)
                .addAll(params.map)
                .connectTimeout(connectTOut)
                .readTimeout(connectTOut)
                .writeTimeout(connectTOut)
                .toObservable(String::class.java), callback,
            this
        )

    }

    /**
     * java 项目post 请求
     */

    protected fun <T> postJ(
        url: String,
        params: Params,
        callback: ReqSubscriber<T>
    ): ZipModel<T> {

        // Plain concatenation, so no slash is inserted. A url of "user/info" is appended directly
        // after javaUrl.
        val javaurl = MVVMConfig.get().javaUrl + url

        val connectTOut = HttpProvider.getRequestTimeout(params)

        return ZipModel(

            RxHttp.postEJson(javaurl)
                .addAll(params.map)
                .connectTimeout(connectTOut)
                .readTimeout(connectTOut)
                .writeTimeout(connectTOut).toObservable(String::class.java),
            callback,
            this
        )

    }

    /**
     * 上传第三方的服务
     */

    protected fun <T> postOut(
        url: String,
        params: Params,
        callback: ReqSubscriber<T>
    ): ZipModel<T> {

        // The url is used as given, with no base prefix; otherwise this is identical to post.
        val connectTOut = HttpProvider.getRequestTimeout(params)

        return ZipModel(
            RxHttp.postEJson(url)
                .addAll(params.map)
                .connectTimeout(connectTOut)
                .readTimeout(connectTOut)
                .writeTimeout(connectTOut).toObservable(String::class.java),
            callback,
            this
        )

    }

    /**
     * 上传第三方的服务
     */

    protected fun <T> getOut(
        url: String,
        params: Params,
        callback: ReqSubscriber<T>
    ): ZipModel<T> {

        // Unprefixed GET counterpart of postOut.
        val connectTOut = HttpProvider.getRequestTimeout(params)

        return ZipModel(
            RxHttp.get(url)
                .addAll(params.map)
                .connectTimeout(connectTOut)
                .readTimeout(connectTOut)
                .writeTimeout(connectTOut).toObservable(String::class.java),
            callback,
            this
        )

    }

    /**
     * java 项目get 请求
     */

    protected fun <T> getJ(
        url: String,
        params: Params,
        callback: ReqSubscriber<T>
    ): ZipModel<T> {

        // GET counterpart of postJ, with the same javaUrl concatenation.
        val javaurl = MVVMConfig.get().javaUrl + url

        val connectTOut = HttpProvider.getRequestTimeout(params)

        return ZipModel(
            RxHttp.get(javaurl)
                .addAll(params.map)
                .connectTimeout(connectTOut)
                .readTimeout(connectTOut)
                .writeTimeout(connectTOut)
                .toObservable(String::class.java), callback,
            this
        )

    }

    protected fun <T> postP(
        url: String,
        params: Params,
        callback: ReqSubscriber<T>
    ): ZipModel<T> {

        // Prefixes phpUrl by plain concatenation.
        val phpurl = MVVMConfig.get().phpUrl + url

        val connectTOut = HttpProvider.getRequestTimeout(params)

        return ZipModel(
            RxHttp.postEJson(phpurl)
                .addAll(params.map)
                .connectTimeout(connectTOut)
                .readTimeout(connectTOut)
                .writeTimeout(connectTOut)
                .toObservable(String::class.java),
            callback,
            this
        )

    }

    protected fun <T> getP(url: String, params: Params, callback: ReqSubscriber<T>): ZipModel<T> {

        // GET counterpart of postP, with the same phpUrl prefix.
        val phpurl = MVVMConfig.get().phpUrl + url

        val connectTOut = HttpProvider.getRequestTimeout(params)

        return ZipModel(
            RxHttp.get(phpurl)
                .addAll(params.map)
                .connectTimeout(connectTOut)
                .readTimeout(connectTOut)
                .writeTimeout(connectTOut)
                .toObservable(String::class.java), callback,
            this
        )

    }

    /***************** HTTP_集成 ******************/
    /***************** HTTP_集成 ******************/
    /***************** HTTP_集成 ******************/
    /***************** HTTP_集成 ******************/


    override fun onScopeStart(d: Disposable) {
        // Tracks each scoped subscription so that onCleared disposes it.
        addDisposable(d)
    }

    /**
     * Nothing is removed here. Finished disposables stay in the composite until it is disposed.
     */
    override fun onScopeEnd() {
    }
}
