/*
 * Wraps two MMKVUtils stores, named "val" and "var", in two shared instances and offers typed get
 * and put calls on them. Entities are written as JSON through JsonUtils and read back with
 * getJsonModel, so a stored class must survive that JSON round trip.
 */
package briverel.common.helper.cache

import com.prisavel.base.utils.JsonUtils
import com.prisavel.base.utils.MMKVUtils

/**
 * 本地缓存：getVal() 长期保存，getVar() 随账号保存（退出登录时清空），存于 MMKVUtils 的 val_ / var_ 键下
 */
class CacheHelper private constructor(private val prefix: String) {

    /**
     * A getter, not a stored field: every call looks up the store for the prefix again.
     */
    private val store get() = MMKVUtils.get(prefix)

    @JvmOverloads
    fun getString(key: String, def: String? = ""): String = store.getString(key, def ?: "")

    fun put(key: String, value: Any?) = store.put(key, value)

    @JvmOverloads
    fun getInt(key: String, def: Int = 0): Int = store.getInt(key, def)

    fun putInt(key: String, value: Int) = store.put(key, value)

    fun putEntity(key: String, value: Any?) = store.put(key, JsonUtils.toJson(value))

    fun <T> getEntity(key: String, clazz: Class<T>): T? = store.getJsonModel(key, clazz)

    fun remove(key: String) = store.remove(key)

    fun clear() = store.clear()

    companion object {
        private val vals = CacheHelper("val")
        private val vars = CacheHelper("var")

        @JvmStatic
        fun getVal() = vals

        @JvmStatic
        fun getVar() = vars

        @JvmStatic
        fun isEmpty(key: String) = vals.getString(key).isEmpty()
    }
}
