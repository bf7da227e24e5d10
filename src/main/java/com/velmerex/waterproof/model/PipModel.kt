/*
 * Describes one pipe entry; every field is a nullable, mutable string.
 */
package com.velmerex.waterproof.model

class PipModel(var quality: String? = null, var pipingSpecification: String? = null, var name: String? = null, var num: String? = null)
