/*
 * Carries four nullable date strings across Android parcels. writeToParcel and createFromParcel
 * use the same fixed order: startTime, endTime, startDefault, endDefault. writeString and
 * readString keep null values.
 */
package com.briverel.my.entity

import android.os.Parcel
import android.os.Parcelable

data class StatisticsDateEntity(val startTime: String? = null, val endTime: String? = null, val startDefault: String? = null, val endDefault: String? = null):Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(startTime)
        parcel.writeString(endTime)
        parcel.writeString(startDefault)
        parcel.writeString(endDefault)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StatisticsDateEntity> {
        override fun createFromParcel(parcel: Parcel): StatisticsDateEntity {
            // Arguments are read by position; since all four are strings, a reordering here or in
            // writeToParcel would silently swap values.
            return StatisticsDateEntity(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<StatisticsDateEntity?> {
            return arrayOfNulls(size)
        }
    }
}
