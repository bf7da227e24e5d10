/*
 * Holds a quality item code and a piping specification code with their display names, and writes
 * them to and reads them from a Parcel. The nested Creator, exposed as CREATOR, rebuilds an
 * instance from the same field order.
 */
package com.briverel.my.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * 管理需要上传的质量平皿的 商品种类
 * @param quality  质量品
 * @param qualityName  质量品 名称
 * @param pipingSpecification  管道种类
 * @param pipingSpecificationName  管道种类 名称*/
data class ProductCategoryEntity(
    var quality: String? = null,
    var pipingSpecification: String? = null,
    var qualityName: String? = null,
    var pipingSpecificationName: String? = null
): Parcelable {
    override fun describeContents() = 0

    /**
     * Write order follows the constructor parameters, not the order in the class comment, because
     * createFromParcel passes values positionally.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(quality)
        writeString(pipingSpecification)
        writeString(qualityName)
        writeString(pipingSpecificationName)
    }

    class Creator : Parcelable.Creator<ProductCategoryEntity> {
        override fun createFromParcel(parcel: Parcel): ProductCategoryEntity = ProductCategoryEntity(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString())
        override fun newArray(size: Int): Array<ProductCategoryEntity?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProductCategoryEntity> = ProductCategoryEntity.Creator()
    }
}
