/*
 * Read-only map entry holding position, name, src and coordinate strings, each nullable.
 */
package com.velmerex.other.model

class MapInfoModel(
    val position: String? = null,
    val name: String? = null,
    val src: String? = null,
    val coordinate: String? = null,
)
