/*
 * Holds one customer record and turns it into an Android Parcel and back, so it can be passed
 * between components. writeToParcel writes every field in a fixed order, and createFromParcel
 * reads them back in that same order by position, so any change to one must be mirrored in the
 * other. Nested area lists are delegated to AreaEntity's own parcel code, which writes into the
 * same stream.
 */
package com.briverel.my.entity

import android.os.Parcel
import android.os.Parcelable

data class CustomerEntity(
        val id: String,//客户id
        val name: String,//客户名
        val mobile: String? = null,//电话
        val idNum: String,//身份证
        val birthday: String? = null,//生日
        val idAddrArr: List<AreaEntity>,
        val idAddrStr: String,//户口地址
        val idAddrDetail: String? = null,//户口地址（详细）
        val workAreaStr: String? = null,//施工面积
        val workAreaArr: List<AreaEntity>? = null,
        val workTagStr: String,//房屋性质
        val workTypeStr: String? = null,//施工类型
        val dealer: String? = null,//经销商
        val decoration: String,//装修公司
        val brand: String? = null,//装修品牌
        val workType: String? = null,//施工类型
        val workTag: String,//施工标记
        val type: String,//客户类别：个人、企业
        val orgId: String,//会员所在组织ID
        val orgName: String,//所在组织名
        val typeStr: String? = null,//客户类别：个人、企业
        val workAreaStrArr: List<String>? = null//施工面积数组
): Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(id)
            writeString(name)
            writeString(mobile)
            writeString(idNum)
            writeString(birthday)
            // The size goes first so the reader knows how many AreaEntity records follow, since
            // each record writes itself directly into this parcel.
            writeInt(idAddrArr.size)
            idAddrArr.forEach {
                it.writeToParcel(dest, flags)
            }
            writeString(idAddrStr)
            writeString(idAddrDetail)
            writeString(workAreaStr)
            // A leading flag tells null apart from empty. Null writes 0; an empty list writes 1
            // then a size of 0.
            if (workAreaArr == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(workAreaArr.size)
                workAreaArr.forEach {
                    it.writeToParcel(dest, flags)
                }
            }
            writeString(workTagStr)
            writeString(workTypeStr)
            writeString(dealer)
            writeString(decoration)
            writeString(brand)
            writeString(workType)
            writeString(workTag)
            writeString(type)
            writeString(orgId)
            writeString(orgName)
            writeString(typeStr)
            // Read back with createStringArrayList as the last value, so nothing may be written
            // after it without changing the reader too.
            writeStringList(workAreaStrArr)
        }
    }

    /**
     * No special content flags are reported for this object.
     */
    override fun describeContents() = 0

    companion object CREATOR: Parcelable.Creator<CustomerEntity> {

        /**
         * Arguments are positional and must follow the write order exactly. Each !! throws if a
         * field declared non-null comes back null, as happens when the read order drifts.
         */
        override fun createFromParcel(source: Parcel) = source.run {
            CustomerEntity(
                    readString()!!,
                    readString()!!,
                    readString(),
                    readString()!!,
                    readString(),
                    mutableListOf<AreaEntity>().apply {
                        // Reads the count written before the list, then that many AreaEntity
                        // records. A count of 0 gives an empty list.
                        val size = readInt()
                        (0 until size).forEach { _ ->
                            add(AreaEntity.CREATOR.createFromParcel(source))
                        }
                    },
                    readString()!!,
                    readString(),
                    readString(),
                    if (readInt() == 0) null else mutableListOf<AreaEntity>().apply {
                        // Reached only when the presence flag just read was 1, so the next int is
                        // the list size.
                        val size = readInt()
                        (0 until size).forEach { _ ->
                            add(AreaEntity.CREATOR.createFromParcel(source))
                        }
                    },
                    readString()!!,
                    readString(),
                    readString(),
                    readString()!!,
                    readString(),
                    readString(),
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readString(),
                    createStringArrayList()
            )
        }

        /**
         * Gives an all-null array of the requested length for Parcel array reads.
         */
        override fun newArray(size: Int) = arrayOfNulls<CustomerEntity>(size)
    }
}
