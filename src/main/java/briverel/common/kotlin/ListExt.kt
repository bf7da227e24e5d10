/*
 * Provides null-tolerant list helpers: index lookups that return null instead of throwing,
 * builders that fill a list from an index function, and joins and membership tests over mapped
 * values. The Array and String overloads convert and forward to the List<T> and Int? lookup, so
 * the range check sits in one place.
 */
package briverel.common.kotlin

import android.text.TextUtils

fun <T> Array<out T>?.findItemByIndex(index: String?, diff: Int = 0): T? {
    return this?.toList().findItemByIndex(index?.toIntOrNull(), diff)
}

fun <T> Array<out T>?.findItemByIndex(index: Int?, diff: Int = 0): T? {
    return this?.toList().findItemByIndex(index, diff)
}

fun <T> List<T>?.findItemByIndex(index: String?, diff: Int = 0): T? {
    return findItemByIndex(index?.toIntOrNull(), diff)
}

/**
 * diff shifts an offset index: index 3 with diff 1 returns this[2]. A null index, a non-numeric
 * string, or a result outside 0 until size gives null.
 */
fun <T> List<T>?.findItemByIndex(index: Int?, diff: Int = 0): T? {
    if (index != null && this != null && index - diff in 0 until size) {
        return this[index - diff]
    }
    return null
}

/**
 * Appends to the receiver and returns it, not a copy. A null, zero or negative length adds
 * nothing; with reverse, length 3 calls block(2), block(1) and block(0) in that order.
 */
fun <T> MutableList<T>.generate(
    length: Int?, reverse: Boolean = false, block: ((Int) -> T)
): List<T> {
    var len = length ?: 0
    if (len == 0) return this
    if (reverse) {
        while (--len > -1) {
            add(block.invoke(len))
        }
    } else {
        for (i in 0 until len) {
            add(block.invoke(i))
        }
    }
    return this
}

fun <T> generate(length: Int?, block: ((Int) -> T)): List<T> {
    return ArrayList<T>().generate(length, false, block)
}

fun generateInt(length: Int?): List<Int> {
    return generate(length) { it }
}

fun generateStr(length: Int?): List<String> {
    return generate(length) { "$it" }
}

fun <T> generateReverse(length: Int?, block: ((Int) -> T)): List<T> {
    return ArrayList<T>().generate(length, true, block)
}

fun generateReverseInt(length: Int?): List<Int> {
    return generateReverse(length) { it }
}

fun generateReverseStr(length: Int?): List<String> {
    return generateReverse(length) { "$it" }
}

fun <T> List<T>?.transform(delimiter: String = ",", transform: (T) -> String): String {
    // A null or empty list gives an empty string. Otherwise TextUtils.join puts the delimiter only
    // between items, so items mapped to 1 and 2 give "1,2".
    val dataList = this?.map(transform)
    return if (dataList.isNullOrEmpty()) {
        ""
    } else {
        TextUtils.join(delimiter, dataList)
    }
}

fun <T> List<T>?.containsMap(value: String?, transform: (T) -> String?): Boolean {
    // Every element is mapped before the search, so a null value matches any element the transform
    // maps to null.
    val dataList = this?.map(transform)
    return dataList?.contains(value) ?: false
}

fun <T> List<T>?.containsMapInt(value: Int?, transform: (T) -> Int?): Boolean {
    val dataList = this?.map(transform)
    return dataList?.contains(value) ?: false
}

fun List<String>?.containsStr(value: String?): Boolean {
    return this?.contains(value) ?: false
}

fun List<Int>?.containsInt(value: Int?): Boolean {
    return this?.contains(value) ?: false
}

fun <T> List<T>?.findFirst(): T? {
    if (this.isNullOrEmpty()) {
        return null
    }
    return this.first()
}

fun <T> List<T>?.findLast(): T? {
    if (this.isNullOrEmpty()) {
        return null
    }
    return this.last()
}

fun <T> List<T>?.findIndex(index: Int): T? {
    if (this.isNullOrEmpty()) {
        return null
    }
    return if (index in 0 until this.size) {
        this[index]
    } else {
        null
    }
}
