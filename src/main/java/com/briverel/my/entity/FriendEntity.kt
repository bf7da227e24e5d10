/*
 * Carries a friend's profile and order summary across Android components as a Parcelable. CREATOR
 * rebuilds the object by reading fields in the same positional order that writeToParcel writes
 * them, so the two sequences must stay in step. Every field is a string except firstOrderTag, an
 * optional Int written behind a presence flag.
 */
package com.briverel.my.entity

import android.os.Parcel
import android.os.Parcelable

data class FriendEntity(
    val id: String,
    val nickname: String? = null,
    val avatarUrl: String? = null,
    val diamondLast: String? = null,
    val signature: String? = null,
    val level: String? = null,
    val postTag: String? = null,
    val orderTag: String? = null,
    val firstOrderTag: Int? = null,
    val registerTime: String? = null,
    val inviterRemark: String? = null,
    val trackerRemark: String? = null, // 跟踪人备注信息
    val orderFinished: String? = null,
    val thisMonthOrderFinished: String? = null
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FriendEntity> {
            override fun createFromParcel(parcel: Parcel): FriendEntity {
                // Arguments are positional and read in write order; id is read with !!, so a
                // parcel holding a null id fails here.
                return FriendEntity(
                        parcel.readString()!!,
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<FriendEntity?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(nickname)
        parcel.writeString(avatarUrl)
        parcel.writeString(diamondLast)
        parcel.writeString(signature)
        parcel.writeString(level)
        parcel.writeString(postTag)
        parcel.writeString(orderTag)
        // Presence flag, followed by the value when present
        if (firstOrderTag == null) {
            parcel.writeInt(0)
        } else {
            // For firstOrderTag = 5 this writes 1 then 5, while null writes just 0; the reader
            // takes the second int only after a nonzero flag, so 0 as a value still round-trips.
            parcel.writeInt(1)
            parcel.writeInt(firstOrderTag)
        }
        parcel.writeString(registerTime)
        parcel.writeString(inviterRemark)
        parcel.writeString(trackerRemark)
        parcel.writeString(orderFinished)
        parcel.writeString(thisMonthOrderFinished)
    }
}
