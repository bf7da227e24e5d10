/*
 * Carries one feedback item, with optional attachments and reply history, across Android
 * components as a Parcelable. writeToParcel emits six strings and then the two lists, and the
 * Parcel constructor, reached through CREATOR, reads them back in exactly that order, so any added
 * or reordered field must change both sides together.
 */
package com.briverel.my.entity

import android.os.Parcel
import android.os.Parcelable
import briverel.common.model.AttachModel

data class FeedbackEntity(
    val id: String,
    val feedBackType: String? = null,
    val feedBackUserName: String? = null,
    val feedBackTime: String? = null,
    val feedBackContent: String? = null,
    val replyNum: String? = null,
    val feedBackAttachs: MutableList<AttachModel>? = null,
    val replyHistory: MutableList<RepayEntity>? = null
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FeedbackEntity> {
            override fun createFromParcel(parcel: Parcel): FeedbackEntity {
                return FeedbackEntity(parcel)
            }

            override fun newArray(size: Int): Array<FeedbackEntity?> {
                return arrayOfNulls(size)
            }
        }
    }

    // Each list is written as a presence flag, then its size, then its items
    constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else mutableListOf<AttachModel>().apply {
                (0 until parcel.readInt()).forEach {
                    // Attachments are written with writeParcelable, which includes their class
                    // name, so they are read with readParcelable and this class's loader; a null
                    // result throws here.
                    add(parcel.readParcelable(FeedbackEntity::class.java.classLoader)!!)
                }
            },
            if (parcel.readInt() == 0) null else mutableListOf<RepayEntity>().apply {
                (0 until parcel.readInt()).forEach {
                    // Replies are read straight through RepayEntity.CREATOR with no class name,
                    // matching the bare writeToParcel call below; changing one side without the
                    // other would misalign every later read.
                    add(RepayEntity.CREATOR.createFromParcel(parcel))
                }
            }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(feedBackType)
        parcel.writeString(feedBackUserName)
        parcel.writeString(feedBackTime)
        parcel.writeString(feedBackContent)
        parcel.writeString(replyNum)

        when {
            // A null list writes only the 0 flag; an empty list writes 1 then 0 and is read back
            // as an empty list, not null.
            feedBackAttachs == null -> {
                parcel.writeInt(0)
            }
            else -> {
                parcel.writeInt(1)
                parcel.writeInt(feedBackAttachs!!.size)
                feedBackAttachs!!.forEach {
                    parcel.writeParcelable(it, flags)
                }
            }
        }

        when {
            replyHistory == null -> {
                parcel.writeInt(0)
            }
            else -> {
                parcel.writeInt(1)
                parcel.writeInt(replyHistory!!.size)
                replyHistory!!.forEach {
                    it.writeToParcel(parcel, flags)
                }
            }
        }

    }

    override fun describeContents(): Int {
        return 0
    }
}
