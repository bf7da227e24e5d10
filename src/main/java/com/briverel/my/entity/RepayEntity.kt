/*
 * Holds one reply on a maintenance job: its id, replier, time, text and optional attachments, and
 * writes it to a Parcel. writeToParcel writes the four strings, then the attachments behind a
 * presence flag; the Creator must read everything in exactly that order.
 */
package com.briverel.my.entity

import android.os.Parcel
import android.os.Parcelable
import briverel.common.model.AttachModel

/**
 * 维修作业列表回复信息*/
data class RepayEntity (
    val id:String,
    val replyName:String? = null,
    val replyTime:String? = null,
    val replyContent:String? = null,
    val replyAttachs:List<AttachModel>? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(id)
        writeString(replyName)
        writeString(replyTime)
        writeString(replyContent)
        // presence flag, then size and items
        if (replyAttachs == null) {
            // A 0 flag means a null list, so the reader gives back null rather than an empty list;
            // an empty list is written as 1 followed by size 0.
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(replyAttachs.size)
            for (attach in replyAttachs) {
                // writeParcelable records each item's class name, which lets readParcelable
                // instantiate it on the way back.
                writeParcelable(attach, flags)
            }
        }
    }

    class Creator : Parcelable.Creator<RepayEntity> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): RepayEntity {
            // id is non-null in the constructor, so a null read here throws through the !!
            // operator.
            val id = parcel.readString()!!
            val replyName = parcel.readString()
            val replyTime = parcel.readString()
            val replyContent = parcel.readString()
            val replyAttachs: ArrayList<AttachModel?>? = if (parcel.readInt() == 0) {
                null
            } else {
                val size = parcel.readInt()
                val list = ArrayList<AttachModel?>(size)
                for (i in 0 until size) {
                    // The class loader of RepayEntity resolves AttachModel; readParcelable can
                    // return null, hence the nullable element type.
                    list.add(parcel.readParcelable(RepayEntity::class.java.classLoader))
                }
                list
            }
            // The unchecked cast only relabels the list as non-null elements; it does not check
            // for null items.
            return RepayEntity(id, replyName, replyTime, replyContent, replyAttachs as List<AttachModel>?)
        }
        override fun newArray(size: Int): Array<RepayEntity?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RepayEntity> = RepayEntity.Creator()
    }
}
