/*
 * Holds one record of nullable strings plus an attachment list and a string list, and flattens it
 * to and from an Android Parcel so it can be passed between components. The Parcel constructor
 * must read values in exactly the order writeToParcel writes them. A mismatch shifts every later
 * field. CREATOR is how the platform rebuilds an instance from a Parcel.
 */
package com.briverel.my.entity

import android.os.Parcel
import android.os.Parcelable
import briverel.common.model.AttachModel

data class CommissionerEntity(
        val id: String,
        val realname: String? = null,
        val mobile: String? = null,
        val serviceAreaStr: String? = null,
        val serviceTypeStr: String? = null,
        val statusStr: String? = null,
        val applyTime: String? = null,
        val idNum: String? = null,
        val idAddrStr: String? = null,
        val idAddr: String? = null,
        val remark: String? = null,
        val serviceArea: String? = null,
        val applyStatus: String? = null,
        val workingTime: String? = null,
        val applyFalseReason: String? = null,
        val idPicArr: List<AttachModel>? = null,
        val serviceAreaStrArr: List<String>? = null
) : Parcelable {

    /**
     * Reads the fifteen strings in write order. The id's !! holds for parcels written here, since
     * id is non-null and always written.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            // presence flag, then size, then each item as a Parcelable
            if (parcel.readInt() == 0) {
                null
            } else {
                // The writer emits a flag then a size. Null gives [0], an empty list gives [1, 0]
                // and two attachments give [1, 2, a, b], so null and empty stay distinct.
                val size = parcel.readInt()
                val list = ArrayList<AttachModel?>(size)
                for (i in 0 until size) {
                    // Each item is read with this class's class loader; an item written as null
                    // comes back as null, which the unchecked cast below does not filter out.
                    list.add(parcel.readParcelable(CommissionerEntity::class.java.classLoader))
                }
                @Suppress("UNCHECKED_CAST")
                list as List<AttachModel>
            },
            parcel.createStringArrayList() ) {}


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(realname)
        parcel.writeString(mobile)
        parcel.writeString(serviceAreaStr)
        parcel.writeString(serviceTypeStr)
        parcel.writeString(statusStr)
        parcel.writeString(applyTime)
        parcel.writeString(idNum)
        parcel.writeString(idAddrStr)
        parcel.writeString(idAddr)
        parcel.writeString(remark)
        parcel.writeString(serviceArea)
        parcel.writeString(applyStatus)
        parcel.writeString(workingTime)
        parcel.writeString(applyFalseReason)
        if (idPicArr == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Both branches write the list size, so an empty list writes 0 and the reader's loop
            // runs zero times.
            if (idPicArr!!.size > 0) {
                parcel.writeInt(idPicArr!!.size)
                for (i in 0 until idPicArr!!.size) {
                    parcel.writeParcelable(idPicArr!![i], flags)
                }
            } else {
                parcel.writeInt(0)
            }
        }
        // createStringArrayList in the constructor reads this last, so it must stay the final
        // write.
        parcel.writeStringList(serviceAreaStrArr)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CommissionerEntity> {
            override fun createFromParcel(parcel: Parcel): CommissionerEntity {
                return CommissionerEntity(parcel)
            }

            override fun newArray(size: Int): Array<CommissionerEntity?> {
                return arrayOfNulls(size)
            }
        }
    }
}
