/*
 * Carries a url, a title and an int type between screens as a Parcelable, written and read one
 * field at a time.
 */
package com.prisavel.base.webview

import android.os.Parcel
import android.os.Parcelable

class WebParam(
    var url: String? = null,
    var title: String? = null,
    var type: Int = 0
) : Parcelable {

    /**
     * Fields must be read in the same order writeToParcel writes them: url, title, then type.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeString(title)
        parcel.writeInt(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<WebParam> {
        override fun createFromParcel(parcel: Parcel): WebParam {
            return WebParam(parcel)
        }

        override fun newArray(size: Int): Array<WebParam?> {
            return arrayOfNulls(size)
        }
    }
}
