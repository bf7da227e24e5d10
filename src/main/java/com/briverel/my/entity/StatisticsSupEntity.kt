/*
 * Holds two optional lists of StatisticsEntity records, headDetail and orgDetail, and sends them
 * through an Android Parcel. writeToParcel and CREATOR.createFromParcel mirror each other. The
 * headDetail block comes first, then the orgDetail block. Each item is written and read by
 * StatisticsEntity itself, inline and with no type marker, so any change to the order or framing
 * on one side must be made on the other as well.
 */
package com.briverel.my.entity

import android.os.Parcel
import android.os.Parcelable

data class StatisticsSupEntity(
    val headDetail: MutableList<StatisticsEntity>? =null,
    val orgDetail: MutableList<StatisticsEntity>? =null) :Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    // Each list is written as a presence flag (0 = null), then its size and items
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (headDetail == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(headDetail.size)
            for (list in headDetail){
                list.writeToParcel(parcel,flags)
            }
        }
        if (orgDetail == null){
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(orgDetail.size)
            for (list in orgDetail){
                list.writeToParcel(parcel,flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<StatisticsSupEntity> {
        override fun createFromParcel(parcel: Parcel): StatisticsSupEntity {
            // The first flag read belongs to headDetail. A flag of 0 gives null; any other value
            // means a size and that many StatisticsEntity items follow.
            val list1:MutableList<StatisticsEntity>? = if (parcel.readInt() == 0){
                null
            }else{
                val size = parcel.readInt()
                // The list's capacity is set from the size that was read. A size of 0 gives an
                // empty list rather than null, so an empty list comes back as empty and a null
                // list comes back as null.
                val list : MutableList<StatisticsEntity> = ArrayList(size)
                for (i in 0 until size){
                    list.add(StatisticsEntity.CREATOR.createFromParcel(parcel))
                }
                list
            }

            // This second flag can only be read correctly once every headDetail item has been
            // consumed, because the items sit inline ahead of it.
            val list2:MutableList<StatisticsEntity>? = if (parcel.readInt() == 0){
                null
            }else{
                val size = parcel.readInt()
                val list : MutableList<StatisticsEntity> = ArrayList(size)
                for (i in 0 until size){
                    list.add(StatisticsEntity.CREATOR.createFromParcel(parcel))
                }
                list
            }
            return StatisticsSupEntity(
                    list1,
                    list2
            )
        }

        override fun newArray(size: Int): Array<StatisticsSupEntity?> {
            return arrayOfNulls(size)
        }
    }
}
