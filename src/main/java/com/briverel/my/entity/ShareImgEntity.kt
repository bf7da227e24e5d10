/*
 * Carries a code and an invite URL, both required, so they can be passed inside an Intent or
 * Bundle as a Parcelable.
 */
package com.briverel.my.entity

import android.os.Parcel
import android.os.Parcelable

data class ShareImgEntity(val code: String, val inviteUrl: String) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(inviteUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<ShareImgEntity> {
        override fun createFromParcel(parcel: Parcel): ShareImgEntity {
            // Both strings are forced non-null with !!; the read order must match writeToParcel,
            // code first and then inviteUrl.
            return ShareImgEntity(
                    parcel.readString()!!,
                    parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ShareImgEntity?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShareImgEntity> = Creator()
    }
}
