/*
 * Open base class whose subclasses inherit a read-only typeName, initialized null.
 */
package com.briverel.fortunebar.model

open class BaseModel {
    val typeName: String? = null
}
