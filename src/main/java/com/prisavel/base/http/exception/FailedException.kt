package com.prisavel.base.http.exception

/**
 * A business failure reported by the server; code -100 means success without data.
 */
class FailedException(val code: Int, val msg: String?) : Exception(msg)
