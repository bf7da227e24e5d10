/*
 * Describes a picture group with an attachment list and several integer fields, and moves it
 * across Parcel boundaries. writeToParcel and CREATOR.createFromParcel must agree field for field.
 * Each nullable Int and the list get a leading 1 or 0 presence marker, and the strings follow in
 * typeName, name, id order.
 */
package briverel.common.model

import android.os.Parcel
import android.os.Parcelable

data class PipingPicModel(
    var isCustom: Int? = null,
    var pics: MutableList<AttachModel>? = null,
    var required: Int? = null,
    var canInsertCustom: Int? = null,
    var type: Int? = null,
    var typeName: String? = null,
    var name: String? = null,
    var id: String? = null
) :Parcelable{

    /**
     * Falls back from typeName to name, then to an empty string, so the title is never null.
     */
    val title:String
        get() = typeName ?: name ?: ""

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Writes 1 and then the value when present, or only 0 when null. For example, isCustom = 5
        // writes 1, 5.
        parcel.writeInt(isCustom?.let { 1 } ?: 0)
        isCustom?.let(parcel::writeInt)
        parcel.writeInt(pics?.let { 1 } ?: 0)
        // The list is written as its marker, then its size, then each element. An empty list
        // writes 1, 0 and no elements.
        pics?.let { list ->
            parcel.writeInt(list.size)
            list.forEach {
                parcel.writeParcelable(it, flags)
            }
        }
        parcel.writeInt(required?.let { 1 } ?: 0)
        required?.let(parcel::writeInt)
        parcel.writeInt(canInsertCustom?.let { 1 } ?: 0)
        canInsertCustom?.let(parcel::writeInt)
        parcel.writeInt(type?.let { 1 } ?: 0)
        type?.let(parcel::writeInt)
        // Parcel strings handle null themselves, so they need no presence marker.
        parcel.writeString(typeName)
        parcel.writeString(name)
        parcel.writeString(id)
    }

    companion object CREATOR : Parcelable.Creator<PipingPicModel> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): PipingPicModel {
            // each nullable value is preceded by a presence flag
            val isCustom = if (parcel.readInt() == 0) null else parcel.readInt()
            val pics = if (parcel.readInt() == 0) null else {
                val size = parcel.readInt()
                val list = ArrayList<AttachModel?>(size)
                for (index in 0 until size) {
                    // readParcelable resolves AttachModel with this class's class loader.
                    list.add(parcel.readParcelable<AttachModel>(PipingPicModel::class.java.classLoader))
                }
                list as MutableList<AttachModel>
            }
            val required = if (parcel.readInt() == 0) null else parcel.readInt()
            val canInsertCustom = if (parcel.readInt() == 0) null else parcel.readInt()
            val type = if (parcel.readInt() == 0) null else parcel.readInt()
            return PipingPicModel(
                isCustom,
                pics,
                required,
                canInsertCustom,
                type,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<PipingPicModel?> {
            return arrayOfNulls(size)
        }
    }
}
