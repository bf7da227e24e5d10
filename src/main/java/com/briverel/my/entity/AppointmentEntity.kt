/*
 * Four nullable count strings, made Parcelable by hand.
 */
package com.briverel.my.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * Appointment counts of the profile tab: waiting to be taken, in service, to confirm, finished.
 */
data class AppointmentEntity(val waitTake: String? = null, val service: String? = null,
                             val confirm: String? = null, val finish: String? = null) : Parcelable {

    /**
     * Write order waitTake, service, confirm, finish must match the argument order in
     * createFromParcel; changing one side alone would swap the counts.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(waitTake)
        parcel.writeString(service)
        parcel.writeString(confirm)
        parcel.writeString(finish)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AppointmentEntity> {
        override fun createFromParcel(parcel: Parcel): AppointmentEntity =
            AppointmentEntity(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())

        /**
         * Array factory the Parcelable framework uses for arrays of this type.
         */
        override fun newArray(size: Int): Array<AppointmentEntity?> = arrayOfNulls(size)
    }
}
