/*
 * Holds a user record that Android can pass between components as a Parcel. It carries many
 * optional string fields, some optional ints, nested appointment, order and bank card objects, and
 * lists of members and service areas. writeToParcel writes every field in one fixed order, and
 * CREATOR.createFromParcel reads them back in exactly that order, so the two must always change
 * together. Each nullable nested object, the member list and each nullable Int gets a 0/1 presence
 * flag written before its payload, so that null can be told apart from a real value.
 */
package com.briverel.my.entity

import android.os.Parcel
import android.os.Parcelable

/**
 * As a data class, equals, hashCode and copy use every constructor property, including the vars
 * isWaterProof, isContact and nowScore, so changing those after the object is placed in a hashed
 * collection changes its hash.
 */
data class UserEntity(
    val id: String,
    val nickname: String? = null,
    val realname: String? = null,
    val mobile: String? = null,
    val serviceAreaStr: String? = null,
    val roleType: String? = null,
    val avatarUrl: String? = null,
    val diamondLast: String? = null,
    val level: String? = null,
    val code: String? = null,
    val creditLast: String? = null,
    val isApply: String? = null,
    val isSignin: String? = null,
    val bankCardAuthUrl: String? = null,
    val isSubsidyReviewAuth: String? = null,
    val roleStatus: String? = null,
    val postTag: String? = null,
    val orderTag: String? = null,
    val signature: String? = null,
    val status: String? = null,
    val money: String? = null,
    val deviceId: String? = null,
    val token: String? = null,
    val inviteUrl: String? = null,
    val antifakePhone: String? = null,
    val aboutUsUrl: String? = null,
    val isMoneyPassWord: String? = null,

    val manager: String? = null,
    val managerMobile: String? = null,
    val isManager: String? = null,
    val isRealnameVerify: String? = null,
    val idNum: String? = null,
    val serviceStatus: String? = null,
    val isHasFellow: String? = null,
    val authMobile: String? = null,
    val authTime: String? = null,
    val appointment: AppointmentEntity? = null,
    val order: OrderEntity? = null,
    val bankCard: BankEntity? = null,
    val member: List<MemberEntity>? = null,
    val serviceAreaStrArr: List<String>? = null,

    val trackerRemark: String? = null, //对客户追踪记录的备注信息
    val trackUserNum: Int? = null,  //是否有人追踪该客户  1表示已有人在追 0没有
    val level1: Int? = null,

    var isWaterProof: Int? = null,// int类型,水单上传判断,1,是可以上传，0,是不可以上传现金还款水单
    var isContact: Int? = null,// int类型,联系电话弹框上传判断

    var nowScore: String? = null,

    ) : Parcelable {
    // 0 tells the framework that the parcel contents include no file descriptors.
    override fun describeContents(): Int {
        return 0
    }

    // The write order here is the wire format: a field added or moved must take the same position
    // in createFromParcel, or every later field is read from the wrong slot.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // id is non-nullable, so a non-null string is always written here, and the reader relies
        // on that with !!.
        dest.writeString(id)
        dest.writeString(nickname)
        dest.writeString(realname)
        dest.writeString(mobile)
        dest.writeString(serviceAreaStr)
        dest.writeString(roleType)
        dest.writeString(avatarUrl)
        dest.writeString(diamondLast)
        dest.writeString(level)
        dest.writeString(code)
        dest.writeString(creditLast)
        dest.writeString(isApply)
        dest.writeString(isSignin)
        dest.writeString(bankCardAuthUrl)
        dest.writeString(isSubsidyReviewAuth)
        dest.writeString(roleStatus)
        dest.writeString(postTag)
        dest.writeString(orderTag)
        dest.writeString(signature)
        dest.writeString(status)
        dest.writeString(money)
        dest.writeString(deviceId)
        dest.writeString(token)
        dest.writeString(inviteUrl)
        dest.writeString(antifakePhone)
        dest.writeString(aboutUsUrl)
        dest.writeString(isMoneyPassWord)
        dest.writeString(manager)
        dest.writeString(managerMobile)
        dest.writeString(isManager)
        dest.writeString(isRealnameVerify)
        dest.writeString(idNum)
        dest.writeString(serviceStatus)
        dest.writeString(isHasFellow)
        dest.writeString(authMobile)
        dest.writeString(authTime)
        // A flag of 0 alone stands for null; a flag of 1 is followed by the nested object's own
        // parcel data, which the reader hands to that type's CREATOR.
        if (appointment == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            appointment.writeToParcel(dest, flags)
        }
        if (order == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            order.writeToParcel(dest, flags)
        }
        if (bankCard == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            bankCard.writeToParcel(dest, flags)
        }
        // For the list, the layout is flag, then size, then each element. For example, two members
        // give 1, 2 and then two payloads, while an empty list gives 1, 0 and reads back as an
        // empty list rather than null.
        if (member == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(member.size)
            for (i in member) {
                i.writeToParcel(dest, flags)
            }
        }
        // Parcel.writeStringList records null as a length of -1, and createStringArrayList turns
        // that back into null, so no separate flag is needed here.
        dest.writeStringList(serviceAreaStrArr)
        dest.writeString(trackerRemark)
        // With no flag, a null could not be written as an Int. Null is sent as a single 0, while 5
        // is sent as 1 then 5.
        if (trackUserNum == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(trackUserNum)
        }
        if (level1 == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(level1)
        }
        if (isWaterProof == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // The !! is needed because Kotlin does not smart-cast a var property after a null
            // check. The check just above is what guarantees it is non-null here.
            dest.writeInt(isWaterProof!!)
        }
        if (isContact == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(isContact!!)
        }
        // nowScore is written last and must stay the last value read.
        dest.writeString(nowScore)

    }

    // Naming the companion CREATOR puts a static CREATOR field on UserEntity, which is where
    // Android's Parcelable machinery looks for the factory.
    companion object CREATOR : Parcelable.Creator<UserEntity> {
        override fun createFromParcel(source: Parcel): UserEntity {
            // Kotlin evaluates named arguments in the order they are written, so the order of
            // these lines is the read order. Rearranging them would desynchronise the parcel even
            // though the names still match.
            return UserEntity(
                id = source.readString()!!,
                nickname = source.readString(),
                realname = source.readString(),
                mobile = source.readString(),
                serviceAreaStr = source.readString(),
                roleType = source.readString(),
                avatarUrl = source.readString(),
                diamondLast = source.readString(),
                level = source.readString(),
                code = source.readString(),
                creditLast = source.readString(),
                isApply = source.readString(),
                isSignin = source.readString(),
                bankCardAuthUrl = source.readString(),
                isSubsidyReviewAuth = source.readString(),
                roleStatus = source.readString(),
                postTag = source.readString(),
                orderTag = source.readString(),
                signature = source.readString(),
                status = source.readString(),
                money = source.readString(),
                deviceId = source.readString(),
                token = source.readString(),
                inviteUrl = source.readString(),
                antifakePhone = source.readString(),
                aboutUsUrl = source.readString(),
                isMoneyPassWord = source.readString(),
                manager = source.readString(),
                managerMobile = source.readString(),
                isManager = source.readString(),
                isRealnameVerify = source.readString(),
                idNum = source.readString(),
                serviceStatus = source.readString(),
                isHasFellow = source.readString(),
                authMobile = source.readString(),
                authTime = source.readString(),
                appointment = if (source.readInt() == 0) null else AppointmentEntity.CREATOR.createFromParcel(
                    source
                ),
                order = if (source.readInt() == 0) null else OrderEntity.CREATOR.createFromParcel(source),
                bankCard = if (source.readInt() == 0) null else BankEntity.CREATOR.createFromParcel(source),
                member = if (source.readInt() == 0) null else arrayListOf<MemberEntity>().apply {
                    // The size is read only after the flag has been checked as non-zero, matching
                    // the writer, which writes the size only for a non-null list.
                    val size = source.readInt()
                    for (i in 0 until size) {
                        add(MemberEntity.CREATOR.createFromParcel(source))
                    }
                },
                serviceAreaStrArr = source.createStringArrayList(),
                trackerRemark = source.readString(),
                trackUserNum = if (source.readInt() == 0) null else source.readInt(),
                level1 = if (source.readInt() == 0) null else source.readInt(),
                isWaterProof = if (source.readInt() == 0) null else source.readInt(),
                isContact = if (source.readInt() == 0) null else source.readInt(),
                nowScore = source.readString()
            )
        }

        /**
         * Returns an array of the requested size with every slot null, for the framework to fill
         * when it reads arrays of UserEntity.
         */
        override fun newArray(size: Int): Array<UserEntity?> {
            return arrayOfNulls(size)
        }
    }
}
