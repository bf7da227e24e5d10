/*
 * One headline entry: an optional id and title, both mutable.
 */
package com.velmerex.other.model

class HeaderLineModel(
    var headlineId: Int? = null,
    var title: String? = null,
)
