// A small replacement for rxhttp's convertTo (rxhttp.wrapper.utils, not served), written from the app's callers.
package rxhttp.wrapper.utils

import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import kotlin.reflect.KClass
import okhttp3.Response
import rxhttp.wrapper.callback.JsonConverter

/** The response text (through the result decoder) as rawType, or rawType<types> when rawType is generic. */
fun <R> Response.convertTo(rawType: KClass<*>, vararg types: Type): R {
    val raw = rawType.java
    val type = if (types.isEmpty() || raw.typeParameters.isEmpty()) raw else TypeToken.getParameterized(raw, *types).type
    return JsonConverter.convert(this, type)
}
