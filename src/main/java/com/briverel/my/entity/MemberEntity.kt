/*
 * Carries three nullable strings and makes them Parcelable. writeToParcel writes num, title and
 * isShow in that order, and CREATOR reads them back by position in the same order.
 */
package com.briverel.my.entity

import android.os.Parcel
import android.os.Parcelable

data class MemberEntity(val num: String? = null, val title: String? = null, val isShow: String? = null) : Parcelable {

    /**
     * The order of these writes must match the three reads in createFromParcel, so adding a field
     * means changing both.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(num)
        parcel.writeString(title)
        parcel.writeString(isShow)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MemberEntity> {
        override fun createFromParcel(parcel: Parcel): MemberEntity {
            return MemberEntity(
                parcel.readString(),
                parcel.readString(),
                parcel.readString())
        }

        override fun newArray(size: Int): Array<MemberEntity?> {
            return arrayOfNulls(size)
        }
    }
}
