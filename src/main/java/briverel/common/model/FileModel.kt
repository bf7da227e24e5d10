/*
 * Mutable data class holding one file's metadata; createItem sets name and type in place and
 * returns the same instance, storing type as text that typeInt reads back as a number.
 */
package briverel.common.model

data class FileModel(
    var id: String? = null,
    var filekey: String? = null,
    var filesize: Int? = null,
    var name: String? = null,
    var mimeType: String? = null,
    var imageType: String? = null,
    var remark: String? = null,
    var ext: String? = null,
    var url: String? = null,
    var imageWidth: Int? = null,
    var imageHeight: Int? = null,
    var type: String? = null,
    var loacalurl: String? = null,
    var markUrl: String? = null,
    var createTime: String? = null,
    var flag: Int = 0,
    var isCompress: Int = 0,
    var otherFileName: String? = null
) {

    fun createItem(name: String?, typeInt: Int? = null): FileModel {
        this.name = name
        // A null typeInt leaves type null; 3 is stored as "3".
        this.type = typeInt?.let { "$it" }
        return this
    }

    fun typeInt(): Int? {
        // Gives null for a missing or non-numeric type, such as "3a".
        return type?.toIntOrNull()
    }

    // 优先使用本地地址，没有则用网络地址
    val firstLocalurl: String?
        get() = loacalurl ?: url

    // 优先使用网络地址，没有则用本地地址
    fun getFirstUrl(): String? {
        return url ?: loacalurl
    }
}
