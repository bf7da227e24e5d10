package com.velmerex.other.fragment

object IgnoreText : Function1<String, Unit> {
    /**
     * Any string, empty included, is accepted and dropped with no effect.
     */
    override fun invoke(p1: String) {
        // nothing to do
    }
}
