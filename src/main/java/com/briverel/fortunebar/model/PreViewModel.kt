/*
 * Carries a post preview's title, type, typeName, isPost flag, tid and rich-content list, made
 * Parcelable by writing these fields to a Parcel and reading them back in the same order.
 */
package com.briverel.fortunebar.model

import android.os.Parcel
import android.os.Parcelable
import briverel.common.widget.xrichtext.RichData

data class PreViewModel(
    var title: String? = null,
    var type: String? = null,
    var typeName: String? = null,
    var isPost: Int=0,
    var tid:String?=null,
    var content: List<RichData>? = null
) : Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them; swapping two reads would shift
     * every later value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
       parcel.createTypedArrayList(RichData.CREATOR)

    ) {

    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(type)
        parcel.writeString(typeName)
        parcel.writeInt(isPost)
        parcel.writeString(tid)
        // Written last, to match createTypedArrayList with RichData.CREATOR in the reading
        // constructor.
        parcel.writeTypedList(content)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PreViewModel> {
        override fun createFromParcel(parcel: Parcel): PreViewModel {
            return PreViewModel(parcel)
        }

        override fun newArray(size: Int): Array<PreViewModel?> {
            return arrayOfNulls(size)
        }
    }
}
