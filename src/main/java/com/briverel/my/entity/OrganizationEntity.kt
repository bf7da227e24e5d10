/*
 * Parcelable holder for an organization id, its name and pid, passed between Android components.
 * writeToParcel and CREATOR must keep the same field order: id, name, pid.
 */
package com.briverel.my.entity

import android.os.Parcel
import android.os.Parcelable

data class OrganizationEntity(
        val id:String,
        val name:String?=null,
        val pid:String?=null
):Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(id)
                parcel.writeString(name)
                parcel.writeString(pid)
        }

        /**
         * Zero means no file descriptors are written.
         */
        override fun describeContents(): Int {
                return 0
        }

        companion object CREATOR : Parcelable.Creator<OrganizationEntity> {
                override fun createFromParcel(parcel: Parcel): OrganizationEntity {
                        // Reads in write order; the first string feeds the non-null id and is
                        // force-unwrapped, so a null there throws.
                        return OrganizationEntity(
                                parcel.readString()!!,
                                parcel.readString(),
                                parcel.readString()
                        )
                }

                override fun newArray(size: Int): Array<OrganizationEntity?> {
                        return arrayOfNulls(size)
                }
        }

}
