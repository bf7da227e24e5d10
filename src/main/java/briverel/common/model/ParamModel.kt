/*
 * Carries an id and an integer type across Parcel boundaries, writing and then reading the string
 * first and the int second.
 */
package briverel.common.model

import android.os.Parcel
import android.os.Parcelable

class ParamModel(
    var id: String? = null,
    var type: Int = -1
) : Parcelable {

    /**
     * Reads in the same order writeToParcel writes. The -1 default for type applies only to direct
     * construction, never to a parcel.
     */
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readInt())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeInt(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ParamModel> {
        override fun createFromParcel(parcel: Parcel): ParamModel {
            return ParamModel(parcel)
        }

        override fun newArray(size: Int): Array<ParamModel?> {
            return arrayOfNulls(size)
        }
    }
}
