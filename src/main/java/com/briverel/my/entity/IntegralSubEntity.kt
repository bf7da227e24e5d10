/*
 * Parcelable record for a single credit log entry, where every field but id is an optional string
 * defaulting to null.
 */
package com.briverel.my.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Amount and logTime stay strings, so callers must parse them before any arithmetic or sorting.
 */
@Parcelize
data class IntegralSubEntity(
    val id: String,
    val name: String? = null,
    val type: String? = null,
    val amount: String? = null,
    val logTime: String? = null,
    val orgName: String? = null,
    val fromId: String? = null
) : Parcelable
