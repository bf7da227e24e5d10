/*
 * Holds one process record of an order as nullable text fields around a required id, and carries
 * it between Android components as a Parcelable. writeToParcel and CREATOR.createFromParcel both
 * walk the eight fields in declaration order, so adding, removing or reordering a field means
 * changing both together.
 */
package com.briverel.my.entity

import android.os.Parcel
import android.os.Parcelable

data class OrderProcessEntity(
        val id:String,
        val procedure:String?=null,
        val remark:String?=null,
        val createUname:String?=null,
        val mobile:String?=null,
        val createTime:String?=null,
        val proceduce:String?=null,
        val color:String?=null
):Parcelable {

        /**
         * Null fields are written too, so the reader always meets exactly eight strings in a fixed
         * order.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(id)
                parcel.writeString(procedure)
                parcel.writeString(remark)
                parcel.writeString(createUname)
                parcel.writeString(mobile)
                parcel.writeString(createTime)
                parcel.writeString(proceduce)
                parcel.writeString(color)
        }

        override fun describeContents(): Int {
                return 0
        }

        companion object CREATOR : Parcelable.Creator<OrderProcessEntity> {
                override fun createFromParcel(parcel: Parcel): OrderProcessEntity {
                        // Positional arguments mirror the write order; the first string goes to
                        // the non-null id and is force-unwrapped, so a null there throws.
                        return OrderProcessEntity(
                                parcel.readString()!!,
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString(),
                                parcel.readString()
                        )
                }

                override fun newArray(size: Int): Array<OrderProcessEntity?> {
                        return arrayOfNulls(size)
                }
        }

}
