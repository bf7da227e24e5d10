/*
 * Groups three optional StatisticsEntity sections and an optional list of them, parcelling each
 * element by delegating to StatisticsEntity's own write and read code. Each nullable value is
 * preceded by an int flag, 0 for null and 1 for present, and the list also writes its size before
 * its elements. The private constructor consumes flags and elements in exactly the order
 * writeToParcel produces them.
 */
package com.briverel.my.entity

import android.os.Parcel
import android.os.Parcelable

data class StatisticsInfoEntity(
        val orderDetail: StatisticsEntity? = null,
        val subsidyDetail: StatisticsEntity? = null,
        val plumberDetail: StatisticsEntity? = null,
        val orgDetail: List<StatisticsEntity>? = null
): Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The flag lets the reader decide whether to call createFromParcel; without it a null
        // section could not be told apart from the next field's data.
        if (orderDetail == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            orderDetail.writeToParcel(out, flags)
        }
        if (subsidyDetail == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            subsidyDetail.writeToParcel(out, flags)
        }
        if (plumberDetail == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            plumberDetail.writeToParcel(out, flags)
        }
        if (orgDetail == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // For example a list of two writes 1, 2 and then two entity blocks; an empty list
            // writes 1, 0 and reads back as an empty list, not null.
            out.writeInt(orgDetail.size)
            for (s in orgDetail) {
                s.writeToParcel(out, flags)
            }
        }
    }

    companion object {
        @JvmField val CREATOR : Parcelable.Creator<StatisticsInfoEntity> = Creator()
    }

    class Creator : Parcelable.Creator<StatisticsInfoEntity> {
        override fun createFromParcel(parcel: Parcel) = StatisticsInfoEntity(parcel)
        override fun newArray(size: Int) = arrayOfNulls<StatisticsInfoEntity?>(size)
    }

    /**
     * Kotlin evaluates these arguments left to right, so each readInt consumes the flag belonging
     * to the field in the same position.
     */
    private constructor(parcel: Parcel): this(
            if (parcel.readInt() == 0) null else StatisticsEntity.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else StatisticsEntity.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else StatisticsEntity.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else parcel.run {
                val size = readInt()
                // The capacity is set to the stored size so adding the elements does not grow the
                // list.
                val result = ArrayList<StatisticsEntity>(size)
                for (i in 0 until size) {
                    result.add(StatisticsEntity.CREATOR.createFromParcel(parcel))
                }
                result
            }
    )
}
