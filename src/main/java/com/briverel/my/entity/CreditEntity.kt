/*
 * Carries three nullable strings and writes and reads them to and from a Parcel in the same fixed
 * order, with CREATOR used by the platform to rebuild instances.
 */
package com.briverel.my.entity

import android.os.Parcel
import android.os.Parcelable

data class CreditEntity
(
        val orgId: String ? = null,
        val orgName: String ? = null,
        val orgCreditLast: String ? = null
) : Parcelable {
    // Reads orgId, orgName, orgCreditLast in the order writeToParcel writes them; reordering
    // either side swaps values.
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(orgId)
        parcel.writeString(orgName)
        parcel.writeString(orgCreditLast)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CreditEntity> {
            override fun createFromParcel(parcel: Parcel): CreditEntity {
                return CreditEntity(parcel)
            }

            override fun newArray(size: Int): Array<CreditEntity?> {
                return arrayOfNulls(size)
            }
        }
    }
}
