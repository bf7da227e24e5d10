/*
 * Carries customer region, address, service time and organization id from order creation to
 * another screen as an Android Parcelable. writeToParcel writes the eight nullable strings in a
 * fixed order, and CREATOR rebuilds the object through the Parcel constructor, which reads them
 * back in that same order. Adding, removing or reordering a property means changing both lists
 * together.
 */
package com.briverel.orderform.model

import android.os.Parcel
import android.os.Parcelable

/**
 * 创建订单跳转到选项卡页面传的参数
 */
class OrderTransferParamModel(
    var customerProvinceText: String? = null, //选择的城市省
    var customerCityText: String? = null, //选择的城市市
    var customerArea: String? = null, //选择的城市区id
    var customerAreaText: String? = null, //选择的城市区
    var serviceArea: String? = null, //客户区域id
    var customerAddr: String? = null, //客户地址
    var orderServiceTime: String? = null, //订单服务时间
    var orgId: String? = null //订单组织id
) : Parcelable {

    /**
     * Reads strings by position only, so this order must match writeToParcel exactly or values end
     * up in the wrong properties.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(customerProvinceText)
        parcel.writeString(customerCityText)
        parcel.writeString(customerArea)
        parcel.writeString(customerAreaText)
        parcel.writeString(serviceArea)
        parcel.writeString(customerAddr)
        parcel.writeString(orderServiceTime)
        parcel.writeString(orgId)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up this companion, named CREATOR, to rebuild instances; newArray returns an
     * array filled with nulls.
     */
    companion object CREATOR : Parcelable.Creator<OrderTransferParamModel> {
        override fun createFromParcel(parcel: Parcel): OrderTransferParamModel {
            return OrderTransferParamModel(parcel)
        }

        override fun newArray(size: Int): Array<OrderTransferParamModel?> {
            return arrayOfNulls(size)
        }
    }
}
