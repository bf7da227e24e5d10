/*
 * Carries sign-in data (an id, two optional strings and an optional list of SignDayEntity days)
 * across Android parcels. writeToParcel writes the fields in a fixed order and createFromParcel
 * reads them back in that same order, so both must change together. Each day is written by its own
 * writeToParcel and read back through SignDayEntity.CREATOR, so that class's layout is part of
 * this one.
 */
package com.briverel.my.entity

import android.os.Parcel
import android.os.Parcelable

data class SignEntity(val id: Int, val signinDays: String?=null, val diamonds: String?=null, val baseDays: List<SignDayEntity>?=null) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(signinDays)
        parcel.writeString(diamonds)
        // 0 marks a null list, 1 is followed by the size and the items
        if (baseDays == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(baseDays.size)
            for (t in baseDays) {
                t.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SignEntity> {
        override fun createFromParcel(parcel: Parcel): SignEntity {
            return SignEntity(
                parcel.readInt(), parcel.readString(), parcel.readString() ,
                if(parcel.readInt()==0) null else {
                    val size=parcel.readInt()
                    val  maps = mutableListOf<SignDayEntity>()
                    for(i in 0 until size){
                        // Must consume exactly what SignDayEntity.writeToParcel wrote, or every
                        // later read in the parcel shifts.
                        val day =  SignDayEntity.CREATOR.createFromParcel(parcel)
                         maps.add(day)
                    }
                    maps
                }
            )
        }

        override fun newArray(size: Int): Array<SignEntity?> {
            return arrayOfNulls(size)
        }
    }
}
