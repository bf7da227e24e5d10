/*
 * Holds one record of twenty-two nullable string fields and lets Android pass it between
 * components as a Parcelable. writeToParcel writes every field in constructor order, and the
 * companion CREATOR rebuilds the object by reading the same number of strings back by position.
 * The parcel carries no field names, so the two lists must stay aligned. Every field defaults to
 * null, and a null survives the round trip because Parcel.writeString and readString both accept
 * null.
 */
package com.briverel.my.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * As a data class, equals, hashCode and copy cover all constructor fields. Adding a field here
 * also needs a writeString in writeToParcel and a readString at the same position in
 * createFromParcel, or every later field shifts into the wrong slot.
 */
data class MateEntity(val fuid: String? = null,
                      val name: String? = null,
                      val note: String? = null,
                      val dateline: String? = null,
                      val avatar: String? = null,
                      val mobile: String? = null,
                      val userContactId: String? = null,
                      val isManager: String? = null,
                      val isblack: String? = null,
                      val remark: String? = null,
                      val type: String? = null,
                      val idNum: String? = null,
                      val birthday: String? = null,
                      val idAddrStr: String? = null,
                      val workAreaStr: String? = null,
                      val dealer: String? = null,
                      val workTag: String? = null,
                      val workType: String? = null,
                      val decoration: String? = null,
                      val brand: String? = null,
                      val avatarUrl: String? = null,
                      val managerUid: String? = null) : Parcelable {

    /**
     * The order of these writes defines the parcel layout. For example, swapping name and note
     * here without swapping the reads would put the note text into name on the receiving side.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(fuid)
        parcel.writeString(name)
        parcel.writeString(note)
        parcel.writeString(dateline)
        parcel.writeString(avatar)
        parcel.writeString(mobile)
        parcel.writeString(userContactId)
        parcel.writeString(isManager)
        parcel.writeString(isblack)
        parcel.writeString(remark)
        parcel.writeString(type)
        parcel.writeString(idNum)
        parcel.writeString(birthday)
        parcel.writeString(idAddrStr)
        parcel.writeString(workAreaStr)
        parcel.writeString(dealer)
        parcel.writeString(workTag)
        parcel.writeString(workType)
        parcel.writeString(decoration)
        parcel.writeString(brand)
        parcel.writeString(avatarUrl)
        parcel.writeString(managerUid)
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR so the Android framework finds it by that name when
     * unparceling. Kotlin exposes the named companion as a static field.
     */
    companion object CREATOR : Parcelable.Creator<MateEntity> {
        override fun createFromParcel(parcel: Parcel): MateEntity {
            // Read order matches writeToParcel
            return MateEntity(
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
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString())
        }

        /**
         * Supplies arrays of null slots for Parcelable array reads, which the framework fills
         * afterwards.
         */
        override fun newArray(size: Int): Array<MateEntity?> {
            return arrayOfNulls(size)
        }
    }
}
