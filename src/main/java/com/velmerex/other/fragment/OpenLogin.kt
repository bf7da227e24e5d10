/*
 * Builds the login route on each call, ignoring its integer.
 */
package com.velmerex.other.fragment

import briverel.common.helper.router.RouterHelper

object OpenLogin : Function1<Int, Unit> {
    override fun invoke(p1: Int) {
        RouterHelper.buildLogin()
    }
}
