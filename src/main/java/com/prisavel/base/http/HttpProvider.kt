/*
 * Wraps RxHttp for JSON POSTs, GETs, multipart uploads and file downloads, on top of one OkHttp
 * client set up by init from MVVMConfig. The reified overloads parse the body straight into T. The
 * callback overloads read the body as a String and pass it through ResultObservableTransformer,
 * which ties the result to a ReqSubscriber. Each LifecycleOwner, View or Scope overload turns its
 * owner into a hook that subscribes through life(owner). The central overloads run that hook if
 * given, or subscribe directly.
 */
package com.prisavel.base.http

import android.net.Uri
import android.view.View
import androidx.lifecycle.LifecycleOwner
import com.prisavel.base.MVVMConfig
import com.prisavel.base.base.application.BaseApplication
import com.prisavel.base.http.compose.ResultObservableTransformer
import com.rxjava.rxlife.Scope
import com.rxjava.rxlife.life
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import rxhttp.RxHttp
import rxhttp.RxHttpPlugins
import rxhttp.wrapper.entity.Progress

/**
 * 网络类
 */
object HttpProvider {

    @PublishedApi
    internal fun getRequestTimeout(params: Params): Long {
        // A per-request timeOut wins over the global requestTimeout; if both are null the result
        // is 0.
        var requestTimeout = if (params.timeOut == null) {
            MVVMConfig.get().requestTimeout
        } else {
            params.timeOut
        }
        if (requestTimeout == null) {
            requestTimeout = 0
        }
        // The value is scaled by 1000 before RxHttp gets it, so a timeOut of 15 becomes 15000 and
        // is used for connect, read and write alike.
        return requestTimeout * 1000L
    }

    /**
     * Returns an unsubscribed observable that parses the response directly into T. It skips
     * ResultObservableTransformer and sets no schedulers, so the caller picks threads and
     * subscription.
     */
    inline fun <reified T> post(url: String, params: Params): Observable<T> {
        val requestTimeout = getRequestTimeout(params)
        val observable = RxHttp.postEJson(url)
            .addAll(params.map)
            .connectTimeout(requestTimeout)
            .readTimeout(requestTimeout)
            .writeTimeout(requestTimeout)
            .toObservable(T::class.java)
        return observable
    }

    inline fun <reified T> get(url: String, params: Params): Observable<T> {
        val requestTimeout = getRequestTimeout(params)
        val observable = RxHttp.get(url)
            .addAll(params.map)
            .connectTimeout(requestTimeout)
            .readTimeout(requestTimeout)
            .writeTimeout(requestTimeout)
            .toObservable(T::class.java)
        return observable
    }

    /**
     * The body is read as a String and turned into T by ResultObservableTransformer, which is
     * built with the same callback that later subscribes. No subscribeOn or observeOn is set here.
     */
    fun <T> post(
        owner: ((Observable<T>) -> Disposable)? = null,
        url: String,
        params: Params,
        callback: ReqSubscriber<T>
    ): Disposable {
        val requestTimeout = getRequestTimeout(params)
        val observable = RxHttp.postEJson(url)
            .addAll(params.map)
            .connectTimeout(requestTimeout)
            .readTimeout(requestTimeout)
            .writeTimeout(requestTimeout)
            .toObservable(String::class.java)
            .compose(ResultObservableTransformer<T>(callback))
        // The owner hook subscribes through its lifecycle binding; without one the request is
        // subscribed as it is.
        return owner?.invoke(observable) ?: observable.subscribeWith(callback)
    }

    fun <T> get(
        owner: ((Observable<T>) -> Disposable)? = null,
        url: String,
        params: Params,
        callback: ReqSubscriber<T>
    ): Disposable {
        val requestTimeout = getRequestTimeout(params)
        val observable = RxHttp.get(url)
            .addAll(params.map)
            .connectTimeout(requestTimeout)
            .readTimeout(requestTimeout)
            .writeTimeout(requestTimeout)
            .toObservable(String::class.java)
            .compose(ResultObservableTransformer<T>(callback))
        return owner?.invoke(observable) ?: observable.subscribeWith(callback)
    }

    /**
     * Unlike post, the response is parsed into T without the result transformer. The request runs
     * on the IO scheduler, its results arrive on the Android main thread, and the subscription is
     * bound to owner through life.
     */
    inline fun <reified T> postNo(
        owner: LifecycleOwner,
        url: String,
        params: Params,
        callback: ReqSubscriber<T>
    ): Disposable {
        val requestTimeout = getRequestTimeout(params)
        val observable = RxHttp.postEJson(url)
            .addAll(params.map)
            .connectTimeout(requestTimeout)
            .readTimeout(requestTimeout)
            .writeTimeout(requestTimeout)
            .toObservable(T::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .life(owner)
            .subscribeWith(callback)
        return observable
    }

    /**
     * With no owner hook, the central post subscribes the callback directly, with no lifecycle
     * binding.
     */
    fun <T> post(
        url: String,
        params: Params,
        callback: ReqSubscriber<T>
    ): Disposable = post(null, url, params, callback)

    /**
     * The hook binds the request to the owner's lifecycle through life before the callback
     * subscribes.
     */
    fun <T> post(
        owner: LifecycleOwner,
        url: String,
        params: Params,
        callback: ReqSubscriber<T>
    ): Disposable = post({
        it.life(owner).subscribeWith(callback)
    }, url, params, callback)

    fun <T> post(
        owner: View,
        url: String,
        params: Params,
        callback: ReqSubscriber<T>
    ): Disposable = post({
        it.life(owner).subscribeWith(callback)
    }, url, params, callback)

    fun <T> get(
        url: String,
        params: Params,
        callback: ReqSubscriber<T>
    ): Disposable = get(null, url, params, callback)

    fun <T> get(
        owner: LifecycleOwner,
        url: String,
        params: Params,
        callback: ReqSubscriber<T>
    ): Disposable = get({
        it.life(owner).subscribeWith(callback)
    }, url, params, callback)

    /**
     * The GET counterpart of postNo: same direct parsing into T, IO subscription, main-thread
     * delivery and lifecycle binding.
     */
    inline fun <reified T> getNo(
        owner: LifecycleOwner,
        url: String,
        params: Params,
        callback: ReqSubscriber<T>
    ): Disposable {
        val requestTimeout = getRequestTimeout(params)
        val observable = RxHttp.get(url)
            .addAll(params.map)
            .connectTimeout(requestTimeout)
            .readTimeout(requestTimeout)
            .writeTimeout(requestTimeout)
            .toObservable(T::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .life(owner)
            .subscribeWith(callback)
        return observable
    }

    fun <T> get(
        owner: View,
        url: String,
        params: Params,
        callback: ReqSubscriber<T>
    ): Disposable = get({
        it.life(owner).subscribeWith(callback)
    }, url, params, callback)

    /**
     * Subscribes without lifecycle binding. The returned Disposable is null when no request was
     * started.
     */
    fun download(
        url: String?,
        file: File,
        uploadProgress: ((Progress) -> Unit)? = null,
        callback: (File?) -> Unit
    ): Disposable? = download(null, url, file, uploadProgress, callback)

    fun download(
        owner: LifecycleOwner,
        url: String?,
        file: File,
        uploadProgress: ((Progress) -> Unit)? = null,
        callback: (File?) -> Unit
    ): Disposable? = download({ observable, subscriber ->
        observable.life(owner).subscribeWith(subscriber)
    }, url, file, uploadProgress, callback)

    fun download(
        owner: Scope,
        url: String?,
        file: File,
        uploadProgress: ((Progress) -> Unit)? = null,
        callback: (File?) -> Unit
    ): Disposable? = download({ observable, subscriber ->
        observable.life(owner).subscribeWith(subscriber)
    }, url, file, uploadProgress, callback)

    /**
     * Downloads url into file and reports the file, or null on failure. Unlike get and post, it
     * sets no per-request timeout, so it keeps the client timeouts from init.
     */
    fun download(
        owner: ((Observable<Uri>, BaseSubscriber<Uri>) -> Disposable)? = null,
        url: String?,
        file: File,
        uploadProgress: ((Progress) -> Unit)? = null,
        callback: (File?) -> Unit
    ): Disposable? {
        // A null or empty url makes no request: the callback gets null at once and the method
        // returns null.
        if (url.isNullOrEmpty()) {
            callback.invoke(null)
            return null
        }
        // The factory receives the application context together with the target file.
        val factory = Android10DownloadFactory(BaseApplication.app, file)
        val observable = RxHttp.get(url)
            .toDownloadObservable(factory, true).onMainProgress {
            // Each progress event goes to uploadProgress when one is given and is dropped
            // otherwise.
            uploadProgress?.invoke(it)
        }
        val subscriber = object : BaseSubscriber<Uri>() {
            override fun onNext(t: Uri) {
                // The emitted Uri is ignored; the callback always receives the File passed in.
                callback.invoke(file)
            }

            override fun onError(e: Throwable?) {
                // BaseSubscriber's own error handling runs first, then the callback gets null.
                super.onError(e)
                callback.invoke(null)
            }

        }
        return owner?.invoke(observable, subscriber) ?: observable.subscribeWith(subscriber)
    }

    fun <T> upload(
        owner: LifecycleOwner,
        url: String?,
        params: UploadParams,
        uploadProgress: ((Progress) -> Unit)? = null,
        callback: ReqSubscriber<T>
    ): Disposable = upload({
        it.life(owner).subscribeWith(callback)
    }, url, params, uploadProgress, callback)

    fun <T> upload(
        owner: Scope,
        url: String?,
        params: UploadParams,
        uploadProgress: ((Progress) -> Unit)? = null,
        callback: ReqSubscriber<T>
    ): Disposable = upload({
        it.life(owner).subscribeWith(callback)
    }, url, params, uploadProgress, callback)

    fun <T> upload(
        owner: View,
        url: String?,
        params: UploadParams,
        uploadProgress: ((Progress) -> Unit)? = null,
        callback: ReqSubscriber<T>
    ): Disposable = upload({
        it.life(owner).subscribeWith(callback)
    }, url, params, uploadProgress, callback)

    /**
     * Sends params as a multipart form POST and decodes the String response through
     * ResultObservableTransformer with the same callback that subscribes. No per-request timeout
     * is set.
     */
    fun <T> upload(
        owner: ((Observable<T>) -> Disposable)? = null,
        url: String?,
        params: UploadParams,
        uploadProgress: ((Progress) -> Unit)? = null,
        callback: ReqSubscriber<T>
    ): Disposable {
        // 非完整地址时拼接上传地址
        val formPost = RxHttp.postForm(
            if (url?.contains("http") == true) url else MVVMConfig.get().uploadUrl + url
        )
        // Type 1 adds parts from uriFileMap, which needs the application context to read them. Any
        // other type adds files from pathFileMap.
        if (params.type == 1) {
            formPost.addParts(
                BaseApplication.app,
                params.uriFileMap
            )
        } else {
            formPost.addFiles(params.pathFileMap)
        }
        // Plain fields from params.map go in after the file parts.
        val postObservable = formPost.addAll(params.map)
            .toObservable(String::class.java)
            .onMainProgress {
                uploadProgress?.invoke(it)
            }
            .compose(ResultObservableTransformer<T>(callback))
        return owner?.invoke(postObservable) ?: postObservable.subscribeWith(callback)
    }

    /**
     * Builds the shared OkHttp client, sets its connect, read and write timeouts to fileTimeout
     * seconds, and installs it in RxHttpPlugins.
     */
    fun init(block: ((OkHttpClient.Builder) -> Unit)? = null) {
        val timeout = MVVMConfig.get().fileTimeout
        val builder = OkHttpClient.Builder()
        builder.connectTimeout(timeout.toLong(), TimeUnit.SECONDS)
        builder.readTimeout(timeout.toLong(), TimeUnit.SECONDS)
        builder.writeTimeout(timeout.toLong(), TimeUnit.SECONDS)

        // block runs after the defaults, so any timeout it sets on the builder replaces
        // fileTimeout.
        block?.invoke(builder)
        RxHttpPlugins
            .init(builder.build())
            .setDebug(MVVMConfig.get().isDebug)
            .setOnParamAssembly {
                // Each request passes through the paramsAfter hook when one is configured;
                // otherwise nothing changes.
                MVVMConfig.get().paramsAfter?.invoke(it)
            }
            .setResultDecoder {
                // With no resultDecoder configured, or one that returns null, the raw response
                // string passes through unchanged.
                MVVMConfig.get().resultDecoder?.invoke(it) ?: it
            }
    }
}
