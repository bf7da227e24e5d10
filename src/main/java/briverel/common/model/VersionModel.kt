package briverel.common.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 新版本信息：isNewVersion "0" 无更新，"2" 强制更新
 */
@Parcelize
class VersionModel(
    @get:JvmName("getIsNewVersion") var isNewVersion: String? = null,
    var version: String? = null,
    var info: String? = null,
    var url: String? = null,
    var fileLength: Long = 0,
    var emergencyTag: Int? = null,
) : Parcelable
