/*
 * Data class for a principal's type code and name and a project manager's contact, compared by
 * value.
 */
package com.velmerex.waterproof.model

data class PrincipalModel(
    var principalType: Int? = null,
    var principalTypeName: String? = null,
    var projectManager: String? = null,
    var projectManagerPhone: String? = null
)
