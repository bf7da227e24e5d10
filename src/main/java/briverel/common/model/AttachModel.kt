/*
 * Holds one attachment's strings and two int fields, and makes the object Parcelable so it can
 * travel between Android components in a Bundle or Intent.
 */
package briverel.common.model

import android.os.Parcel
import android.os.Parcelable

data class AttachModel(
        var id: String? = null,
        var url: String? = null,
        var name: String? = null,
        var type: String? = null,
        var remark: String? = null,
        var imagetype: String? = null,
        var loacalurl: String? = null,
        var flag: Int = 0,
        var isCompress: Int = 0
) : Parcelable {
    /**
     * Reads must follow writeToParcel's order, seven strings then two ints; reordering any read
     * silently shifts values into the wrong fields.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt(),
            parcel.readInt()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(url)
        parcel.writeString(name)
        parcel.writeString(type)
        parcel.writeString(remark)
        parcel.writeString(imagetype)
        parcel.writeString(loacalurl)
        parcel.writeInt(flag)
        parcel.writeInt(isCompress)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up the CREATOR name to unparcel; newArray returns an all-null array of the
     * requested size.
     */
    companion object CREATOR : Parcelable.Creator<AttachModel> {
        override fun createFromParcel(parcel: Parcel): AttachModel {
            return AttachModel(parcel)
        }

        override fun newArray(size: Int): Array<AttachModel?> {
            return arrayOfNulls(size)
        }
    }
}
