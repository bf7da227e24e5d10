/*
 * Holds a user's profile, role and organisation fields as nullable properties, and lets callers
 * update a few of them by string key, after which the whole object is written to the cache under
 * "user".
 */
package briverel.common.model

import briverel.common.helper.cache.CacheHelper

data class UserModel(
    var id: String? = null,
    var isPwd: Int? = null,
    var followSettingStatus: Int? = null,
    var nickname: String? = null,
    var mobile: String? = null,
    var roleType: Int? = null,
    var avatarUrl: String? = null,
    var token: String? = null,
    var clientId: String? = null,
    var status: Int? = null,
    var roleChangeType: Int? = null,
    var isSeller: Int? = null,
    var isScorePayer: Int? = null,
    var isWaterProof: Int? = null,
    val isBindWechat: Int? = null,
    val isExistMobile: Int? = null,
    val transferCode: String? = null,
    val inviteUserFirstLogin: Int? = null,
    val isContact: Int? = null,
    var orgId: String? = null,
    var orgName: String? = null,
    var level: Int? = null
) {

    /**
     * Unrecognised keys change nothing but still reach the cache write; "level" and
     * "followSettingStatus" parse with toIntOrNull, so "3" stores 3 while "x" or null stores null.
     */
    fun put(key: String, value: String?) {
        when (key) {
            "orgId" -> {
                orgId = value
            }
            "orgName" -> {
                orgName = value
            }
            "level" -> {
                level = value?.toIntOrNull()
            }
            "mobile" -> {
                mobile = value
            }
            "followSettingStatus" -> {
                followSettingStatus = value?.toIntOrNull()
            }
        }

        CacheHelper.getVar().putEntity("user", this)
    }
}
