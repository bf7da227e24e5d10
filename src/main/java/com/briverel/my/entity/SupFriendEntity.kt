/*
 * Wraps a non-null list of FriendEntity records together with three nullable summary strings, and
 * parcels them as one stream. The list goes first as a count followed by each friend's own parcel
 * data, then the three strings. createFromParcel consumes them in exactly that order.
 */
package com.briverel.my.entity

import android.os.Parcel
import android.os.Parcelable

data class SupFriendEntity(val records:MutableList<FriendEntity>,
                           val inviteNum:String?=null,
                           val orderNum:String?=null,
                           val creditTotal:String?=null):Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // There is no presence flag here, because records cannot be null, so the size is written
        // directly. An empty list writes only 0, and the strings follow right after it.
        parcel.writeInt(records.size)
        for(list in records){
            list.writeToParcel(parcel,flags)
        }
        parcel.writeString(inviteNum)
        parcel.writeString(orderNum)
        parcel.writeString(creditTotal)
    }

    companion object CREATOR : Parcelable.Creator<SupFriendEntity> {
        override fun createFromParcel(parcel: Parcel): SupFriendEntity {
            val size = parcel.readInt()
            val list : MutableList<FriendEntity> = ArrayList(size)
            for (i in 0 until size){
                list.add(FriendEntity.CREATOR.createFromParcel(parcel))
            }
            return SupFriendEntity(
                    list,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SupFriendEntity?> {
            return arrayOfNulls(size)
        }
    }
}
