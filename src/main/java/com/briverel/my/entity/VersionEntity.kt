/*
 * Holds app version details, an integer id plus five optional strings such as version, download
 * URL and update text, and packs them into an Android Parcel.
 */
package com.briverel.my.entity

import android.os.Parcel
import android.os.Parcelable

data class VersionEntity(
    val id: Int,
    val isNewVersion: String? = null,
    val version: String? = null,//    //App版本
    val url: String? = null,//        //App下载地址
    val info: String? = null,//       //App更新信息
    val publishTime: String? = null
):Parcelable {
    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest){
        writeInt(id)
        writeString(isNewVersion)
        writeString(version)
        writeString(url)
        writeString(info)
        writeString(publishTime)
    }
    companion object CREATOR : Parcelable.Creator<VersionEntity> {
        /**
         * Reads back in the order writeToParcel wrote, the int id and then the five strings;
         * reordering either side would shift values into the wrong fields.
         */
        override fun createFromParcel(parcel: Parcel)=VersionEntity(
            parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )
        override fun newArray(size: Int) = arrayOfNulls<VersionEntity>(size)
    }
}
