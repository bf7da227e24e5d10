/*
 * Carries a push message's ten optional text fields and makes them Parcelable so they can pass
 * between Android components. writeToParcel writes the fields in declaration order and the Parcel
 * constructor reads them back in that same order, so both lists must change together.
 */
package briverel.common.getui

import android.os.Parcel
import android.os.Parcelable

/**
 * 个推传递数据样式模板
 */
data class PushModel(val uid: String? = null
                     ,val title: String? = null //标题
                     ,val content: String? = null //消息内容
                     ,val type: String? = null //数据种类
                     ,val fid: String? = null
                     ,val tid: String? = null
                     ,val bigType: String? = null
                     ,val smallType: String? = null
                     ,val other: String? = null
                     ,val fromIdType: String? = null
                     ) : Parcelable {

    /**
     * Each readString result, which may be null, fills the parameter in its position; because
     * every field is String?, a reordering would compile but swap values silently.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uid)
        parcel.writeString(title)
        parcel.writeString(content)
        parcel.writeString(type)
        parcel.writeString(fid)
        parcel.writeString(tid)
        parcel.writeString(bigType)
        parcel.writeString(smallType)
        parcel.writeString(other)
        parcel.writeString(fromIdType)
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes the static CREATOR field Android looks up when
     * rebuilding a PushModel from a Parcel.
     */
    companion object CREATOR : Parcelable.Creator<PushModel> {
        override fun createFromParcel(parcel: Parcel): PushModel {
            return PushModel(parcel)
        }

        override fun newArray(size: Int): Array<PushModel?> {
            return arrayOfNulls(size)
        }
    }
}
