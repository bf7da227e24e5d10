/*
 * Bank card details as nine nullable strings, made Parcelable by hand; the card fields are var so
 * they can be edited, while bank name and hotline are fixed at construction.
 */
package com.briverel.my.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * The bound bank card: holder, ID number, card number, reserved phone, bank, branch.
 */
data class BankEntity(var cardName: String? = null,
                      var cardIdNum: String? = null,
                      var cardNum: String? = null,
                      var cardMobile: String? = null,
                      var branchName: String? = null,
                      var branchCode: String? = null,
                      var updateTime: String? = null,
                      val bankName: String? = null,
                      val bankHotline: String? = null) : Parcelable {

    /**
     * Fields are written in constructor order and createFromParcel reads them back by position, so
     * a new field must take the same slot on both sides; e.g. cardNum is written third and becomes
     * the third constructor argument.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cardName)
        parcel.writeString(cardIdNum)
        parcel.writeString(cardNum)
        parcel.writeString(cardMobile)
        parcel.writeString(branchName)
        parcel.writeString(branchCode)
        parcel.writeString(updateTime)
        parcel.writeString(bankName)
        parcel.writeString(bankHotline)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<BankEntity> {
        override fun createFromParcel(parcel: Parcel): BankEntity = BankEntity(
            parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
            parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())

        override fun newArray(size: Int): Array<BankEntity?> = arrayOfNulls(size)
    }
}
