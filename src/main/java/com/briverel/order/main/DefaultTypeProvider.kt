/*
 * Zero-argument function object that returns the constant 0 on every call.
 */
package com.briverel.order.main

internal object DefaultTypeProvider : () -> Int {
    override fun invoke(): Int = 0
}
