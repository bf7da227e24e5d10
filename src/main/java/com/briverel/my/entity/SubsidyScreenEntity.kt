/*
 * Holds a screen or filter selection, made of an int position plus a time type and start and end
 * time strings, and parcels it field by field.
 */
package com.briverel.my.entity

import android.os.Parcel
import android.os.Parcelable

data class SubsidyScreenEntity(
    var position:Int=0,
    var timeType:String?=null,
    var startTime:String?=null,
    var endTime:String?=null):Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * position goes first as an int and the three strings follow. createFromParcel calls readInt
     * before the string reads, so a mismatch here would shift every later field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(position)
        parcel.writeString(timeType)
        parcel.writeString(startTime)
        parcel.writeString(endTime)
    }

    companion object CREATOR : Parcelable.Creator<SubsidyScreenEntity> {
        override fun createFromParcel(parcel: Parcel): SubsidyScreenEntity {
            return SubsidyScreenEntity(
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                    )
        }

        override fun newArray(size: Int): Array<SubsidyScreenEntity?> {
            return arrayOfNulls(size)
        }
    }
}
