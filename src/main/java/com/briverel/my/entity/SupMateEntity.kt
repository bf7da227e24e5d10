/*
 * Flattens a list of mate records and two optional strings into an Android Parcel and rebuilds
 * them in the same order.
 */
package com.briverel.my.entity

import android.os.Parcel
import android.os.Parcelable

data class SupMateEntity(
    val records: List<MateEntity>, //List
    val currentUserIsManager: String? = null,//String
    val count: String? = null//String

):Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // The size goes first so the reader knows how many records follow; with 3 it reads exactly
        // three before the two strings.
        writeInt(records.size)
        records.forEach { it.writeToParcel(this, flags) }

        writeString(currentUserIsManager)

        writeString(count)

    }
    companion object CREATOR : Parcelable.Creator<SupMateEntity> {
        override fun createFromParcel(parcel: Parcel) = SupMateEntity(
            MutableList(parcel.readInt()){MateEntity.CREATOR.createFromParcel(parcel)},
            parcel.readString(),
            parcel.readString()
        )
        override fun newArray(size: Int) = arrayOfNulls<SupMateEntity>(size)
    }

}
