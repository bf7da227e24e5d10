/*
 * Wraps one optional service URL so it can travel in an Android Parcel; writeToParcel and
 * createFromParcel each handle that single nullable string.
 */
package com.briverel.my.entity

import android.os.Parcel
import android.os.Parcelable

data class UserServiceEntity(
    val userServiceUrl: String? = null
):Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest){
        writeString(userServiceUrl)
    }
    companion object CREATOR : Parcelable.Creator<UserServiceEntity> {
        override fun createFromParcel(parcel: Parcel)=UserServiceEntity(parcel.readString())
        override fun newArray(size: Int) = arrayOfNulls<UserServiceEntity>(size)
    }
}
