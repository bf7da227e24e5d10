/*
 * Carries a product's name, quantity and unit as nullable strings, writes them to a Parcel in that
 * order, and has a nested Creator, exposed as CREATOR, that rebuilds them.
 */
package com.briverel.my.entity

import android.os.Parcel
import android.os.Parcelable

data class ProductsUseModel(
    var name:String? = null,
    var num:String? = null,
    var unit:String? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(name)
        writeString(num)
        writeString(unit)
    }

    class Creator : Parcelable.Creator<ProductsUseModel> {
        /**
         * The three strings are read back in the order they were written, so any change to
         * writeToParcel must be matched here; a null written comes back as null.
         */
        override fun createFromParcel(parcel: Parcel): ProductsUseModel = ProductsUseModel(
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )
        override fun newArray(size: Int): Array<ProductsUseModel?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductsUseModel> = ProductsUseModel.Creator()
    }
}
