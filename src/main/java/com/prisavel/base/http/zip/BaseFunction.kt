/*
 * Zip combiner that packs two response strings into an array, first then second.
 */
package com.prisavel.base.http.zip

import io.reactivex.rxjava3.functions.BiFunction

class BaseFunction<T, R> : BiFunction<String, String, Array<String>> {
    override fun apply(t1: String, t2: String): Array<String> {
        return arrayOf(t1, t2)
    }
}
