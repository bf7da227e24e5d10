/*
 * Carries one record made of string details, ten optional lists of AttachModel items and two
 * optional integer statuses, and lets Android pass it between components as a Parcel.
 * writeToParcel writes every field in constructor order, and the companion CREATOR reads them back
 * in exactly that order to rebuild the object. Each nullable list and Int is written with a
 * leading 0/1 presence flag, so null survives the round trip. A Parcel carries no field names, so
 * any added, removed or reordered field must change both sides identically, or every later read is
 * shifted.
 */
package com.briverel.my.entity

import android.os.Parcel
import android.os.Parcelable
import briverel.common.model.AttachModel

/**
 * Only id is non-null; every other property defaults to null, so callers can build an instance
 * with just an id. As a data class, equals, hashCode and copy cover all of these constructor
 * properties, including the list contents.
 */
data class DiagramEntity(
    val id: String,
    val examineTime: String? = null,
    val customerAddr: String? = null,
    val customerName: String? = null,
    val orderPerson: String? = null,
    val orderPersonPhone: String? = null,
    val orderServiceType: String? = null,
    val orderServiceTypeName: String? = null,
    val customerPhone: String? = null,
    val entrance: ArrayList<AttachModel>? = null,
    val pressure: ArrayList<AttachModel>? = null,
    val toilet: ArrayList<AttachModel>? = null,
    val kitchen: ArrayList<AttachModel>? = null,
    val balcony: ArrayList<AttachModel>? = null,
    val separator: ArrayList<AttachModel>? = null,
    val piping: ArrayList<AttachModel>? = null,
    val voucher: ArrayList<AttachModel>? = null,
    val other: ArrayList<AttachModel>? = null,
    val video: ArrayList<AttachModel>? = null,

    val testReportUrl: String? = null,
    val serviceAddr: String? = null,
    val orderFinishStatus: Int? = null,
    val orderStatus: Int? = null

) : Parcelable {
    /**
     * Layout written, in order: nine strings, ten list blocks, two strings, then two Int blocks.
     * createFromParcel must consume the same sequence.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The reader applies !! to this first string, which holds because id is declared non-null
        // here.
        parcel.writeString(id)
        parcel.writeString(examineTime)
        parcel.writeString(customerAddr)
        parcel.writeString(customerName)
        parcel.writeString(orderPerson)
        parcel.writeString(orderPersonPhone)
        parcel.writeString(orderServiceType)
        parcel.writeString(orderServiceTypeName)
        parcel.writeString(customerPhone)
        // List block format: a flag of 0 for null, otherwise 1, then the size, then each item. For
        // example, two attachments write 1, 2, item, item, while an empty list writes 1, 0, so an
        // empty list and null stay distinct after reading.
        if (entrance == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(entrance.size)
            entrance.forEach {
                // writeParcelable also records the item's class name, which the reader resolves
                // through a class loader before calling that class's creator.
                parcel.writeParcelable(it, flags)
            }
        }
        // The remaining list blocks repeat the same flag, size and items format. Only their
        // position in this sequence tells the reader which property each block belongs to.
        if (pressure == null) {
           parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(pressure.size)
            pressure.forEach {
                parcel.writeParcelable(it, flags)
            }
        }
        if (toilet == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(toilet.size)
            toilet.forEach {
                parcel.writeParcelable(it, flags)
            }
        }
        if (kitchen == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(kitchen.size)
            kitchen.forEach {
                parcel.writeParcelable(it, flags)
            }
        }
        if (balcony == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(balcony.size)
            balcony.forEach {
                parcel.writeParcelable(it, flags)
            }
        }
        if (separator == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(separator.size)
            separator.forEach {
                parcel.writeParcelable(it, flags)
            }
        }
        if (piping == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(piping.size)
            piping.forEach {
                parcel.writeParcelable(it, flags)
            }
        }
        if (voucher == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(voucher.size)
            voucher.forEach {
                parcel.writeParcelable(it, flags)
            }
        }
        if (other == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(other.size)
            other.forEach {
                parcel.writeParcelable(it, flags)
            }
        }
        // video is the tenth and last list block. The reader's tenth list expression feeds the
        // video constructor parameter.
        if (video == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(video.size)
            video.forEach {
                parcel.writeParcelable(it, flags)
            }
        }
        // These two strings sit between the lists and the Int blocks, matching their place in the
        // constructor.
        parcel.writeString(testReportUrl)
        parcel.writeString(serviceAddr)
        // The flag keeps null apart from a real zero: orderFinishStatus = 0 writes 1, 0, while
        // null writes only 0.
        if (orderFinishStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(orderFinishStatus)
        }
        if (orderStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(orderStatus)
        }

    }

    /**
     * Returning 0 declares that the written data contains no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR gives the class a static field of that name, which is where the
     * Android framework looks up the Parcelable.Creator.
     */
    companion object CREATOR : Parcelable.Creator<DiagramEntity> {
        override fun createFromParcel(parcel: Parcel): DiagramEntity {
            // Arguments are positional, so their order must mirror writeToParcel: nine strings,
            // ten list blocks, two strings and two Int blocks.
            return DiagramEntity(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                (if (parcel.readInt() == 0) {
                    // Flag 0 means the writer had null, and no size or items follow, so nothing
                    // more is read for this list.
                    null
                } else {
                    // Any nonzero flag is taken as present. The writer only ever writes 1 here.
                    val size = parcel.readInt()
                    // The list is pre-sized to the written count, so it never grows while being
                    // filled.
                    val list =
                        ArrayList<AttachModel>(size)
                    for (i in 0 until size) {
                        // The !! throws if an item reads back as null. The writer only writes
                        // items of a non-null element type, so a null here means the parcel and
                        // this code are out of step.
                        list.add(
                            parcel.readParcelable<AttachModel>(
                                DiagramEntity::class.java.classLoader
                            )!!
                        )
                    }
                    list
                }),
                (if (parcel.readInt() == 0) {
                    // Second list block, which becomes pressure.
                    null
                } else {
                    val size = parcel.readInt()
                    val list =
                        ArrayList<AttachModel>(size)
                    for (i in 0 until size) {
                        list.add(
                            parcel.readParcelable<AttachModel>(
                                DiagramEntity::class.java.classLoader
                            )!!
                        )
                    }
                    list
                }),
                (if (parcel.readInt() == 0) {
                    // Third list block, which becomes toilet. The blocks that follow give kitchen,
                    // balcony, separator, piping, voucher, other and video, in that order.
                    null
                } else {
                    val size = parcel.readInt()
                    val list =
                        ArrayList<AttachModel>(size)
                    for (i in 0 until size) {
                        list.add(
                            parcel.readParcelable<AttachModel>(
                                DiagramEntity::class.java.classLoader
                            )!!
                        )
                    }
                    list
                }),
                (if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    val list =
                        ArrayList<AttachModel>(size)
                    for (i in 0 until size) {
                        list.add(
                            parcel.readParcelable<AttachModel>(
                                DiagramEntity::class.java.classLoader
                            )!!
                        )
                    }
                    list
                }),
                (if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    val list =
                        ArrayList<AttachModel>(size)
                    for (i in 0 until size) {
                        list.add(
                            parcel.readParcelable<AttachModel>(
                                DiagramEntity::class.java.classLoader
                            )!!
                        )
                    }
                    list
                }),
                (if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    val list =
                        ArrayList<AttachModel>(size)
                    for (i in 0 until size) {
                        list.add(
                            parcel.readParcelable<AttachModel>(
                                DiagramEntity::class.java.classLoader
                            )!!
                        )
                    }
                    list
                }),
                (if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    val list =
                        ArrayList<AttachModel>(size)
                    for (i in 0 until size) {
                        list.add(
                            parcel.readParcelable<AttachModel>(
                                DiagramEntity::class.java.classLoader
                            )!!
                        )
                    }
                    list
                }),
                (if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    val list =
                        ArrayList<AttachModel>(size)
                    for (i in 0 until size) {
                        list.add(
                            parcel.readParcelable<AttachModel>(
                                DiagramEntity::class.java.classLoader
                            )!!
                        )
                    }
                    list
                }),
                (if (parcel.readInt() == 0) {
                    null
                } else {
                    val size = parcel.readInt()
                    val list =
                        ArrayList<AttachModel>(size)
                    for (i in 0 until size) {
                        list.add(
                            parcel.readParcelable<AttachModel>(
                                DiagramEntity::class.java.classLoader
                            )!!
                        )
                    }
                    list
                }),
                (if (parcel.readInt() == 0) {
                    // Tenth list block, which becomes video. After this, the next reads are the
                    // two strings.
                    null
                } else {
                    val size = parcel.readInt()
                    val list =
                        ArrayList<AttachModel>(size)
                    for (i in 0 until size) {
                        list.add(
                            parcel.readParcelable<AttachModel>(
                                DiagramEntity::class.java.classLoader
                            )!!
                        )
                    }
                    list
                }),
                parcel.readString(),
                parcel.readString(),
                (if (parcel.readInt() == 0) {
                    // These two Int blocks give orderFinishStatus and then orderStatus. Flag 0
                    // yields null, and nothing further is consumed for that field.
                    null
                } else {
                    // The value is read only after a nonzero flag, so a stored 0 comes back as 0,
                    // not null.
                    parcel.readInt()
                }),
                (if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readInt()
                })

            )
        }

        /**
         * The framework calls this when it needs an array of this type. The array is null-filled
         * and the caller fills its slots.
         */
        override fun newArray(size: Int): Array<DiagramEntity?> {
            return arrayOfNulls(size)
        }
    }
}
