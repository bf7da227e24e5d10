package com.prisavel.base.http.zip

import io.reactivex.rxjava3.functions.Function4

/**
 * Collects 4 string results into an array in source order; the type parameters name the
 * models of the callbacks.
 */
class BaseFunction4<T, R, H, S> : Function4<String, String, String, String, Array<String>> {
    override fun apply(t1: String, t2: String, t3: String, t4: String): Array<String> = arrayOf(t1, t2, t3, t4)
}
