/*
 * Holds one work-order picture entry, with its progress values, room name and type, and picture
 * data, and lets it travel through an Android Parcel. Every field is mutable and defaults to null.
 * The Parcel constructor must read fields in exactly the order writeToParcel writes them. Nullable
 * Ints go through writeValue/readValue so that a null survives the round trip. The companion
 * object is the required CREATOR and also builds a header-photo entry with a fixed name and room
 * type 0.
 */
package briverel.common.model

import android.os.Parcel
import android.os.Parcelable

data class ServicePictureModel(
    var id: String? = null,

    //工单id
    var orderId: String? = null,

    //进度
    var percentage: Int? = null,

    //巡检照片，照片名称
    var roomName: String? = null,

    //巡检照片，照片类型
    var roomType: Int? = null,

    //门头照片展示为："门头照及服务规范"
    var servicingType: String? = null,  //巡检照片，巡检照片类型
    var sid: Int? = null,

    //巡检照片，巡检照片
    var roomPics: String? = null,

    var percentageOffline: Int? = null,

    var roomTypeName: String? = null
) : Parcelable {
    /**
     * Reads fields in the same order writeToParcel writes them.
     */
    constructor(parcel: Parcel) : this() {
        id = parcel.readString()
        orderId = parcel.readString()
        // readValue returns null when null was written, and as? Int yields null instead of
        // throwing if the stored value is not an Int.
        percentage = parcel.readValue(Int::class.java.classLoader) as? Int
        roomName = parcel.readString()
        roomType = parcel.readValue(Int::class.java.classLoader) as? Int
        servicingType = parcel.readString()
        sid = parcel.readValue(Int::class.java.classLoader) as? Int
        roomPics = parcel.readString()
        percentageOffline = parcel.readValue(Int::class.java.classLoader) as? Int
        roomTypeName = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(orderId)
        // writeValue is used instead of writeInt because it stores a type tag before the value, so
        // a null percentage is written and read back as null.
        parcel.writeValue(percentage)
        parcel.writeString(roomName)
        parcel.writeValue(roomType)
        parcel.writeString(servicingType)
        parcel.writeValue(sid)
        parcel.writeString(roomPics)
        parcel.writeValue(percentageOffline)
        parcel.writeString(roomTypeName)
    }

    override fun describeContents(): Int {
        // Zero signals that no file descriptors are held in the parcelled content.
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ServicePictureModel> {
        override fun createFromParcel(parcel: Parcel): ServicePictureModel {
            return ServicePictureModel(parcel)
        }

        override fun newArray(size: Int): Array<ServicePictureModel?> {
            return arrayOfNulls(size)
        }

        fun createHeaderPic(servicingType: Int?): ServicePictureModel {
            return ServicePictureModel().apply {
                // Because toString() on a null Int returns the text "null", a null argument leaves
                // servicingType holding that four-letter string.
                this.servicingType = servicingType.toString()
                this.roomName = "门头照及服务规范"
                this.roomTypeName = "门头照及服务规范"
                this.roomType = 0
            }
        }
    }
}
