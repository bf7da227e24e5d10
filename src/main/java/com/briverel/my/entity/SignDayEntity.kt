/*
 * Holds a date, an isSign value and a diamonds value, all nullable strings, and parcels them in
 * that order.
 */
package com.briverel.my.entity

import android.os.Parcel
import android.os.Parcelable

data class SignDayEntity(val date: String? = null, val isSign: String? = null, val diamonds: String? = null) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(date)
        parcel.writeString(isSign)
        parcel.writeString(diamonds)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<SignDayEntity> {
        override fun createFromParcel(parcel: Parcel): SignDayEntity {
            // No field is forced non-null here, so a default-constructed instance with all nulls
            // survives a round trip through a parcel.
            return SignDayEntity(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<SignDayEntity?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SignDayEntity> = Creator()
    }
}
