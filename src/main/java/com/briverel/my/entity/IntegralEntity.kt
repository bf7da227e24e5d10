/*
 * Parcelable data holder for a credit summary with a nested list of credit entries, ready to pass
 * in an Intent or Bundle.
 */
package com.briverel.my.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Only id is required; for Parcelize to write orgCredits, CreditEntity must itself be parcelable.
 */
@Parcelize
data class IntegralEntity(
    val id: String,
    val name: String? = null,
    val mobile: String? = null,
    val creditLast: String? = null,
    val rank: String? = null,
    val orgCredits: List<CreditEntity>? = null
) : Parcelable
