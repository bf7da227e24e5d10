/*
 * Describes one share option by integer id, name and resource id, and parcels them as Int, String,
 * Int in that fixed order.
 */
package com.briverel.my.entity

import android.os.Parcel
import android.os.Parcelable

data class ShareEntity(val id: Int, val name: String, val resourceId: Int) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
        parcel.writeInt(resourceId)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ShareEntity> {
        override fun createFromParcel(parcel: Parcel): ShareEntity {
            // Reads mirror the Int, String, Int write order; name is forced non-null with !!,
            // matching its non-null property.
            return ShareEntity(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readInt())
        }

        override fun newArray(size: Int): Array<ShareEntity?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShareEntity> = Creator()
    }
}
