package com.prisavel.base.http.zip

import io.reactivex.rxjava3.functions.Function3

/**
 * Collects 3 string results into an array in source order; the type parameters name the
 * models of the callbacks.
 */
class BaseFunction3<T, R, H> : Function3<String, String, String, Array<String>> {
    override fun apply(t1: String, t2: String, t3: String): Array<String> = arrayOf(t1, t2, t3)
}
