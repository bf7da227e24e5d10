/*
 * Carries a service code record, a required id plus six mutable optional strings, across Android
 * component boundaries as a Parcelable. writeToParcel emits the seven strings in constructor order
 * and Creator.createFromParcel reads them back in that same order, so adding or moving a field
 * means editing both.
 */
package com.briverel.my.entity

import android.os.Parcel
import android.os.Parcelable

data class ServiceCodeEntity(val id: String, var serviceCode: String? = null, var cbaName: String? = null, var cbaCode: String? = null, var distributorName: String? = null, var distributorCode: String? = null, var hint: String? = null) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(serviceCode)
        parcel.writeString(cbaName)
        parcel.writeString(cbaCode)
        parcel.writeString(distributorName)
        parcel.writeString(distributorCode)
        parcel.writeString(hint)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ServiceCodeEntity> {
        override fun createFromParcel(parcel: Parcel): ServiceCodeEntity {
            // Only the first read, id, is forced non-null; any of the other six may come back
            // null.
            return ServiceCodeEntity(
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString())
        }

        override fun newArray(size: Int): Array<ServiceCodeEntity?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ServiceCodeEntity> = Creator()
    }
}
