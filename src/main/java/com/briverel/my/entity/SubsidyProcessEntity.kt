/*
 * Represents one subsidy process entry as six nullable strings and makes it Parcelable.
 * writeToParcel writes the fields in constructor order, and createFromParcel reads them back by
 * position in that same order. Adding, removing or reordering a field needs the same change in
 * both places.
 */
package com.briverel.my.entity

import android.os.Parcel
import android.os.Parcelable

data class SubsidyProcessEntity(
    val id: String?=null,
    val title: String?=null,
    val desc: String?=null,
    val descColor: String?=null,
    val createTime: String?=null,
    val buttonName: String?=null
):Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(title)
        parcel.writeString(desc)
        parcel.writeString(descColor)
        parcel.writeString(createTime)
        parcel.writeString(buttonName)
    }

    companion object CREATOR : Parcelable.Creator<SubsidyProcessEntity> {
        override fun createFromParcel(parcel: Parcel): SubsidyProcessEntity {
            // Arguments are matched by position, so these six reads must stay in the order of the
            // six writes above. A string written as null reads back as null.
            return SubsidyProcessEntity(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
            )
        }

        override fun newArray(size: Int): Array<SubsidyProcessEntity?> {
            return arrayOfNulls(size)
        }
    }
}
