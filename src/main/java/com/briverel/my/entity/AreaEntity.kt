package com.briverel.my.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * One node of an area tree (province, city, district); sub holds the next level.
 */
data class AreaEntity(val id: String? = null, val sub: List<AreaEntity>? = null) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeTypedList(sub)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AreaEntity> {
        override fun createFromParcel(parcel: Parcel): AreaEntity =
            AreaEntity(parcel.readString(), parcel.createTypedArrayList(CREATOR))

        override fun newArray(size: Int): Array<AreaEntity?> = arrayOfNulls(size)
    }
}
