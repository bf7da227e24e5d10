/*
 * Holds one record of optional text fields under a required id and passes it between Android
 * components as a Parcelable. writeToParcel and the nested Creator must keep the same field order,
 * because parcel values are matched by position and not by name.
 */
package com.briverel.my.entity

import android.os.Parcel
import android.os.Parcelable

data class SecurityCodeEntity(
        val id: String, val info: String? = null, val
        username: String? = null, val firstSearchTime: String? = null, val searchCount: String? = null, val brand: String? = null, val price: String? = null, val feature: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(info)
        parcel.writeString(username)
        parcel.writeString(firstSearchTime)
        parcel.writeString(searchCount)
        parcel.writeString(brand)
        parcel.writeString(price)
        parcel.writeString(feature)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<SecurityCodeEntity> {
        override fun createFromParcel(parcel: Parcel): SecurityCodeEntity {
            // id is written from a non-null property, so the !! holds for parcels made by
            // writeToParcel; the seven nullable reads may return null.
            return SecurityCodeEntity(
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<SecurityCodeEntity?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SecurityCodeEntity> = Creator()
    }
}
