package com.briverel.my.entity

/**
 * A bank branch found by the branch search: its name and code.
 */
data class BranchEntity(val name: String? = null, val code: String? = null)
