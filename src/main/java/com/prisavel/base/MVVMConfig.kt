/*
 * Holds process-wide settings for the HTTP and page-status layers: headers, a params hook, token,
 * base URLs, status layout ids, timeouts, a failure interceptor and encode/decode callbacks. The
 * companion keeps one lazily created instance, and builder() and get() both return it, so values
 * set while chaining on builder() are the ones later read through get(). Most setters return that
 * same instance through apply to allow chaining. build() ends the chain by passing an optional
 * OkHttpClient.Builder customizer to HttpProvider.init.
 */
package com.prisavel.base

import com.prisavel.base.base.application.BaseApplication
import com.prisavel.base.http.HttpProvider
import com.prisavel.base.http.Params

import java.util.HashMap

import okhttp3.OkHttpClient
import okhttp3.RequestBody

import rxhttp.wrapper.param.Param

class MVVMConfig {
    /**
     * Stays null until addHeader or setHeaderMap runs, so getHeaderMap can return null.
     */
    private var headerMap: HashMap<String, String>? = null

    var params: ((Params) -> Unit)? = null

    var token: String? = null

    var javaUrl: String? = null

    var phpUrl: String? = null

    var uploadUrl: String? = null

    /**
     * Null means no custom layout has been set; noDataLayoutId follows the same rule.
     */
    var statusErrorLayoutId: Int? = null

    var noDataLayoutId: Int? = null

    /**
     * 请求出错是否拦截
     */
    var onFailed: ((Int, String?) -> Boolean)? = null
    /**
     * 请求超时
     */
    var requestTimeout = 60


    /**
     * 文件请求超时
     */
    var fileTimeout = 180L
    /**
     * 是否是调试模式
     */
    @set:JvmName("setIsDebug") var isDebug = true

    /**
     * Chainable form of the isDebug setter. The property setter is renamed to setIsDebug with
     * JvmName because Kotlin would otherwise name a setter for an "is" property setDebug, which
     * clashes with this method's JVM signature.
     */
    fun setDebug(isDebug: Boolean) = apply {
        this.isDebug = isDebug
    }

    fun setToken(token: String?) = apply {
        this.token = token
    }

    fun setRequestTimeout(requestTimeout: Int) = apply {
        this.requestTimeout = requestTimeout
    }

    fun setFileTimeout(fileTimeout: Long) = apply {
        this.fileTimeout = fileTimeout
    }

    fun setFailedCallback(onFailed: ((Int, String?) -> Boolean)?) = apply {
        this.onFailed = onFailed
    }

    fun getHeaderMap(): HashMap<String, String>? {
        return headerMap
    }

    /**
     * Stores the caller's map reference itself, so later addHeader calls write into that map;
     * passing null drops all headers.
     */
    fun setHeaderMap(headerMap: HashMap<String, String>?) {
        this.headerMap = headerMap
    }

    /**
     * A null value is skipped and leaves the map untouched. The map is created on first use, and a
     * repeated key is overwritten, so adding key A with 1 and then 2 keeps only 2.
     */
    fun addHeader(key: String, value: String?) = apply {
        if (value == null) return@apply
        if (headerMap == null) headerMap = HashMap()
        headerMap?.set(key, value)
    }

    fun setParams(params: ((Params) -> Unit)?) = apply {
        this.params = params
    }

    fun setJavaUrl(javaUrl: String) = apply {
        this.javaUrl = javaUrl
    }

    fun setUIStatusError(statusErrorLayoutId: Int) = apply {
        this.statusErrorLayoutId = statusErrorLayoutId
    }

    fun setNoData(noDataLayoutId: Int) = apply {
        this.noDataLayoutId = noDataLayoutId
    }

    fun setPhpUrl(phpUrl: String) = apply {
        this.phpUrl = phpUrl
    }

    fun setUploadUrl(uploadUrl: String) = apply {
        this.uploadUrl = uploadUrl
    }

    /**
     * The _2 variants accept null, which the non-null setters above do not, so they can clear a
     * URL back to unset.
     */
    fun setUploadUrl_2(uploadUrl: String?) = apply { this.uploadUrl = uploadUrl }

    fun setPhpUrl_2(phpUrl: String?) = apply { this.phpUrl = phpUrl }

    fun setJavaUrl_2(javaUrl: String?) = apply { this.javaUrl = javaUrl }

    var resultDecoder: ((result: String?) -> String?)? = null

    /**
     * 数据解密方法
     */
    fun setResultDecoder(resultDecoder: ((result: String?) -> String)) = apply {
        this.resultDecoder = resultDecoder
    }

    fun setResultDecoder_2(resultDecoder: ((result: String?) -> String?)) = apply { this.resultDecoder = resultDecoder }

    var paramsAfter: ((Param<*>) -> Unit)? = null

    /**
     * 请求参数处理后回调
     */
    fun setParamsAfter(paramsAfter: ((Param<*>) -> Unit)?) = apply {
        this.paramsAfter = paramsAfter
    }

    fun setParamsAfter_2(paramsAfter: ((Param<*>) -> Unit)?) = apply { this.paramsAfter = paramsAfter }

    var paramDecoder: ((String, Any?) -> RequestBody)? = null

    /**
     * action map 解密方法
     */
    fun setParamDecoder(paramDecoder: (String, Any?) -> RequestBody) = apply {
        this.paramDecoder = paramDecoder
    }

    var paramDecoderEncrypt: ((String, String) -> String?)? = null

    /**
     * action map 加密方法
     */
    fun setParamDecoderEncrypt(paramDecoder: (String, String) -> String) = apply {
        this.paramDecoderEncrypt = paramDecoder
    }

    fun setParamDecoderEncrypt_2(paramDecoder: (String, String) -> String?) = apply { this.paramDecoderEncrypt = paramDecoder }

    /**
     * Forwards the optional client customizer to HttpProvider.init and does nothing else.
     */
    fun build(block: ((OkHttpClient.Builder) -> Unit)? = null) {
        HttpProvider.init(block)
    }

    companion object {

        /**
         * Kotlin's default lazy is synchronized, so concurrent first calls still create a single
         * instance.
         */
        private val inst: MVVMConfig by lazy {
            MVVMConfig()
        }

        fun builder(): MVVMConfig {
            return inst
        }

        fun get() = inst

        /**
         * Returns null when getExternalFilesDir yields null, such as when shared storage is
         * unavailable.
         */
        fun getExternalFilesDirPath(): String? {
            return BaseApplication.app.getExternalFilesDir(null)?.absolutePath
        }
    }
}
