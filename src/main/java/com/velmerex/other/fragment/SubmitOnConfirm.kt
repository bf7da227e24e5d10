/*
 * Calls the fragment's submit only when given true; false does nothing.
 */
package com.velmerex.other.fragment

internal class SubmitOnConfirm(fra: MyOrderServiceFra) : Function1<Boolean, Unit> {
    val fra: MyOrderServiceFra = fra

    override fun invoke(loggedIn: Boolean) {
        if (loggedIn) {
            fra.submit()
        }
    }
}
