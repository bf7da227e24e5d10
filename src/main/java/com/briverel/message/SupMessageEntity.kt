/*
 * Holds one summary entry for a message category, with type, name, title, content, creation time
 * and unread count all as nullable strings, and lets it be passed through Android Parcels.
 * writeToParcel and createFromParcel must handle the six fields in the same order, because a
 * Parcel stores values by position.
 */
package com.briverel.message

import android.os.Parcel
import android.os.Parcelable

data class SupMessageEntity(
    val messageType: String? = null,
    val messageName: String? = null,
    val title: String? = null,
    val content: String? = null,
    val createTime: String? = null,
    val notReadNum: String? = null) : Parcelable {

    /**
     * The write order must match the constructor order in createFromParcel; swapping title and
     * content here would swap them on the receiving side.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(messageType)
        parcel.writeString(messageName)
        parcel.writeString(title)
        parcel.writeString(content)
        parcel.writeString(createTime)
        parcel.writeString(notReadNum)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that the Parcelable
     * machinery looks up.
     */
    companion object CREATOR : Parcelable.Creator<SupMessageEntity> {
        override fun createFromParcel(parcel: Parcel): SupMessageEntity {
            return SupMessageEntity(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<SupMessageEntity?> {
            return arrayOfNulls(size)
        }
    }

}
