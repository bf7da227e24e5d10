/*
 * Extension helpers for Android screens: FileModel state checks, show-or-create for fragments,
 * lazily inflated view bindings and HTTP calls. postJ and postP add a base URL from MVVMConfig and
 * pass the request to HttpProvider. getOut and postOut take a full URL and build the RxHttp chain
 * themselves: they run it on the IO scheduler, deliver results on the main thread and bind it to
 * the caller's lifecycle. LocalMedia gets an extra file-name property, stored in a side map whose
 * keys are held weakly.
 */
package briverel.common.kotlin

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding

import com.prisavel.base.MVVMConfig
import com.prisavel.base.http.HttpProvider
import com.prisavel.base.http.Params
import com.prisavel.base.http.ReqSubscriber
import com.rxjava.rxlife.life

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import rxhttp.RxHttp

import briverel.common.model.FileModel

fun FileModel?.isEmptyUrl(): Boolean =
    this?.url.isNullOrEmpty()
fun FileModel?.isEmptyAll():Boolean =
    this?.url.isNullOrEmpty() && this?.loacalurl.isNullOrEmpty()
@JvmName("isEmptyAllOf")
fun isEmptyAll(model: FileModel?) = model.isEmptyAll()
/**
 * True only when there is no remote url yet but a local path exists, so the file still has to be
 * uploaded.
 */
fun FileModel?.canUpload():Boolean =
    this?.url.isNullOrEmpty() && !this?.loacalurl.isNullOrEmpty()
/**
 * When fragment is null, a new T is built by reflection, so T needs a public no-argument
 * constructor. block configures it before add. An existing fragment is only shown, not added
 * again.
 */
inline fun <reified T: Fragment> FragmentTransaction.execute(@IdRes id: Int, fragment: T?, block: T.() -> Unit) {
    if (fragment == null) {
        val f = T::class.java.newInstance()
        block(f)
        add(id, f)
    } else {
        show(fragment)
    }
}

fun <VB : ViewBinding> ViewGroup.binding(inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB,attachToParent: Boolean=true) :Lazy<VB> =lazy {
    inflate(LayoutInflater.from(context), this, attachToParent)
}


fun <VB : ViewBinding> Context.binding(inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB) :Lazy<VB> =lazy {
    inflate(LayoutInflater.from(this), null, false)
}

/**
 * The content view is set on the first read of the lazy value, so it must be read (for example in
 * onCreate) before the screen shows anything.
 */
fun <VB : ViewBinding> Activity.binding(inflate: (LayoutInflater, ViewGroup?) -> VB) :Lazy<VB> =lazy {
    val binding = inflate(layoutInflater, null)

    setContentView(binding.root)
    binding
}
fun <T> LifecycleOwner.postJ(url:String,params:Params,  callback: ReqSubscriber<T>) =
    HttpProvider.post(this@postJ,MVVMConfig.get().javaUrl+url,params,callback)

fun <T> View.postJ(url:String,params:Params, callback: ReqSubscriber<T>) =
    HttpProvider.post(this@postJ,MVVMConfig.get().javaUrl+url,params,callback)

fun <T> LifecycleOwner.postP(url:String,params:Params, callback: ReqSubscriber<T>) =
    HttpProvider.post(this,MVVMConfig.get().phpUrl+url,params,callback)


inline fun <reified T> LifecycleOwner.getOut(url:String, params:Params, callback: ReqSubscriber<T>): Disposable {
    // The one timeout taken from params is applied to connect, read and write alike.
    val timeout=HttpProvider.getRequestTimeout(params)
    return RxHttp.get(url).addAll(params.map)
        .connectTimeout(timeout)
        .readTimeout(timeout)
        .writeTimeout(timeout)
        .toObservable(T::class.java)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .life(this)
        .subscribeWith(callback)
}

inline fun <reified T> LifecycleOwner.postOut(url:String, params:Params, callback: ReqSubscriber<T>): Disposable {
    val timeout=HttpProvider.getRequestTimeout(params)
    return RxHttp.postEJson(url).addAll(params.map)
        .connectTimeout(timeout)
        .readTimeout(timeout)
        .writeTimeout(timeout)
        .toObservable(T::class.java)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .life(this)
        .subscribeWith(callback)
}

/**
 * Weak keys let an entry go away once its LocalMedia is garbage-collected. The side map is needed
 * because an extension property cannot have a backing field.
 */
private val otherFileNames = java.util.WeakHashMap<com.luck.picture.lib.entity.LocalMedia, String?>()

/**
 * 选中文件上传时用的文件名（LocalMedia 本身不带这一项）
 */
var com.luck.picture.lib.entity.LocalMedia.otherFileName: String?
    get() = otherFileNames[this]
    set(value) {
        otherFileNames[this] = value
    }
