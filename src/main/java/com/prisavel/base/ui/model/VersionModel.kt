package com.prisavel.base.ui.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Result of the version check: forcedUpdate 1 forbids closing, emergencyTag 0 sends the user to the
 * app store, code names the downloaded file.
 */
@Parcelize
data class VersionModel(
    var needUpdate: Boolean? = null,
    var forcedUpdate: Int? = null,
    var emergencyTag: Int? = null,
    var code: String? = null,
    var url: String? = null,
    var version: String? = null,
    var content: String? = null
) : Parcelable
