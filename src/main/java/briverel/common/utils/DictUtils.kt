/*
 * Holds every dictionary in one in-memory list and looks entries up by dictCode. The first load
 * requests the whole set, optionally behind the activity's loading dialog, and saves a non-empty
 * result to CacheHelper as JSON. If the response is null or empty, it falls back to that cached
 * copy. Lookups made before any load return null.
 */
package briverel.common.utils

import androidx.appcompat.app.AppCompatActivity
import com.alibaba.fastjson.JSON
import com.prisavel.base.base.activity.AbsActivity
import com.prisavel.base.http.Params
import com.prisavel.base.http.ReqSubscriber
import briverel.common.helper.cache.CacheHelper
import briverel.common.kotlin.postJ
import briverel.common.kotlin.toJson
import briverel.common.model.DictModel

object DictUtils {

    /**
     * Null until a load completes; each initDictList call sets it again.
     */
    private var list: List<DictModel>? = null

    fun findDictListByCode(dictCode: String?): List<DictModel>? {
        return list?.find { it.dictCode == dictCode }?.list
    }

    fun getDictName(dictCode: String, code: Any?): String? {
        // Codes are compared as strings, so an Int 1 matches an entry whose code is "1"; a null
        // code matches only entries whose code is null.
        return list?.find { it.dictCode == dictCode }?.list?.find { it.code == code?.toString() }?.name
    }

    fun getDictListByCode(
        ctx: AppCompatActivity,
        code: String,
        isShow: Boolean = true,
        callback: (List<DictModel>?) -> Unit
    ) {
        getDictList(ctx, isShow) {
            callback(list?.find { it.dictCode == code }?.list)
        }
    }

    fun getDictList(
        ctx: AppCompatActivity,
        isShow: Boolean = true,
        callback: (List<DictModel>?) -> Unit
    ) {
        // A list already in memory, even an empty one, is returned without a new request.
        if (list != null) {
            callback(list)
            return
        }
        initDictList(ctx, isShow, callback)
    }

    //初始化各类字典
    fun initDictList(
        ctx: AppCompatActivity,
        isShow: Boolean = true,
        callback: ((List<DictModel>?) -> Unit)? = null
    ) {
        // The loading dialog is shown only for AbsActivity hosts, and onComplete dismisses it
        // under the same condition.
        if (isShow && ctx is AbsActivity<*>) ctx.show()
        ctx.postJ("v1/app/dict/getAll", Params().apply { put("code", "") },
            object : ReqSubscriber<List<DictModel>>() {
                // onComplete also comes after onNext's own call; the fallback runs once.
                private var done = false

                override fun onSuccess(t: List<DictModel>?) {
                    list = t
                    // A null or empty result skips the callback and the cache write here;
                    // onComplete then loads the cached copy and calls back.
                    if (t.isNullOrEmpty()) return
                    callback?.invoke(list)
                    CacheHelper.getVal().put("dicList", t.toJson())
                }

                override fun onComplete() {
                    super.onComplete()
                    if (done) return
                    done = true
                    if (isShow && ctx is AbsActivity<*>) ctx.dismissDialog()
                    // 请求未拿到数据时使用缓存的字典
                    if (list.isNullOrEmpty()) {
                        // A missing or empty cached string leaves list null, and the callback
                        // still runs with null.
                        list = CacheHelper.getVal().getString("dicList", null)?.let {
                            if (it.isNotEmpty())
                                JSON.parseArray(it, DictModel::class.java)
                            else null
                        }
                        callback?.invoke(list)
                    }
                }
            })
    }
}
