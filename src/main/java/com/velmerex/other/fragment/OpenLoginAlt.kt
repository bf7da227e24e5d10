/*
 * Each call builds the login route; its integer goes unused.
 */
package com.velmerex.other.fragment

import briverel.common.helper.router.RouterHelper

object OpenLoginAlt : Function1<Int, Unit> {
    override fun invoke(p1: Int) {
        RouterHelper.buildLogin()
    }
}
