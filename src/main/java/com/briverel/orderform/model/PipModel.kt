/*
 * Holds a pipe's quality, specification and name; name is read-only.
 */
package com.briverel.orderform.model

class PipModel (
    var quality: String? = null,
    var pipingSpecification: String? = null,
    val name: String? = null
)
