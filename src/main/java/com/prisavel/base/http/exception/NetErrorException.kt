package com.prisavel.base.http.exception

/**
 * A network error carrying its code.
 */
class NetErrorException(val code: Int, val msg: String?) : Exception(msg)
