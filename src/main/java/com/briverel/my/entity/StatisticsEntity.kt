/*
 * Holds one set of statistics values (names, counts, rates, money) as nullable strings so the
 * object can be passed between Android components in a Parcel. writeToParcel writes all nineteen
 * fields in declaration order, and the private constructor, reached through CREATOR and Creator,
 * reads them back in that same order. Adding, removing or reordering a field means changing both
 * places together, or every later field is read into the wrong property. Every field defaults to
 * null, and null survives the round trip because writeString and readString both accept it.
 */
package com.briverel.my.entity

import android.os.Parcel
import android.os.Parcelable

data class StatisticsEntity(
        val headOrgId: String? = null,
        val headName: String? = null,
        val orgId: String? = null,
        val orgName: String? = null,
        val appointNum: String? = null,
        val serviceNum: String? = null,
        val finishNum: String? = null,
        val abnormalNum: String? = null,
        val terminationNum: String? = null,
        val serviceRate: String? = null,
        val applyNum: String? = null,
        val grantNum: String? = null,
        val grantPerson: String? = null,
        val money: String? = null,
        val plumberTotalNum: String? = null,
        val plumberDoneNum: String? = null,
        val plumberNotDoneNum: String? = null,
        val plumberCoreAddNum: String? = null,
        val plumberCoreTotalNum: String? = null
): Parcelable {

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents() = 0

    /**
     * The flags value is not used here; the parcel layout is just nineteen strings in a fixed
     * order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with (out) {
            // The sequence of these calls is the wire format that the private constructor relies
            // on.
            writeString(headOrgId)
            writeString(headName)
            writeString(orgId)
            writeString(orgName)
            writeString(appointNum)
            writeString(serviceNum)
            writeString(finishNum)
            writeString(abnormalNum)
            writeString(terminationNum)
            writeString(serviceRate)
            writeString(applyNum)
            writeString(grantNum)
            writeString(grantPerson)
            writeString(money)
            writeString(plumberTotalNum)
            writeString(plumberDoneNum)
            writeString(plumberNotDoneNum)
            writeString(plumberCoreAddNum)
            writeString(plumberCoreTotalNum)
        }
    }

    companion object {
        @JvmField val CREATOR : Parcelable.Creator<StatisticsEntity> = Creator()
    }

    class Creator : Parcelable.Creator<StatisticsEntity> {
        override fun createFromParcel(parcel: Parcel) = StatisticsEntity(parcel)
        /**
         * Returns an array of the given size holding only nulls, for the framework to fill.
         */
        override fun newArray(size: Int) = arrayOfNulls<StatisticsEntity?>(size)
    }

    // Reads the fields in the same order writeToParcel writes them
    private constructor(parcel: Parcel): this(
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
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
    )
}
