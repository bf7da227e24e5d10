package com.briverel.my.entity

import android.os.Parcel
import android.os.Parcelable
import briverel.common.model.AttachModel
import briverel.common.model.PipingPicModel

/**
 * 记录对象
 */
data class OrderEntity(
        val id: String,     // 记录ID
        val waitAssign: String? = null,     // 待派单数
        var scoreReject: String? = null,
        val servicing: String? = null,     // 待服务
        val comment: String? = null,        // 待评价
        val leak: String? = null,
        val orderNum: String? = null,    // 单号
        val orderType: String? = null,
        val orderServiceType: String? = null,
        var orderServiceTypeName: String? = null,
        val customerAddr: String? = null,
        val customerName: String? = null,
        val customerPhone: String? = null,
        val orderServiceTime: String? = null,
        val visitServiceTime: String? = null,
        val listTime: String? = null,
        val servicePerson: String? = null,
        val servicePersonPhone: String? = null,
        val orderStatus: String? = null,
        val customerDetailAddr: String? = null,
        val orderServiceCode: String? = null,
        val orderPerson: String? = null,
        val orderPersonPhone: String? = null,
        val orderPersonType: String? = null,
        val remark: String? = null,
        val isAttachs: String? = null,
        val orderCancelReson: String? = null,
        val finishTime: String? = null,
        val statusIcon: String? = null,
        val servicePersonName: String? = null,
        val attachs: DiagramEntity? = null,
        val leakStatus: String? = null,
        val isComment: String? = null,
        val finishSituation: String? = null,
        val finishRemark: String? = null,
        val receiptTime: String? = null,
        var isLeak: String? = null,
        var commentStatus: String? = null,
        var serviceAddr: String? = null,
        var addrStatus: String? = null,
        var isBackFill: String? = null,
        val leakAttach: List<AttachModel>? = null,
        var vrUrl: String? = null,
        var serviceCardNo: String? = null,
        var vrAttachs: List<AttachModel>? = null,
        var pipingPics: List<PipingPicModel>? = null

) : Parcelable {
    override fun describeContents() = 0

    // Fields go into the parcel in one fixed order, and createFromParcel reads them back in
    // exactly that order with no names or tags, so a field added, removed or moved here must
    // change at the same position there, or every later value is read from the wrong offset.
    override fun writeToParcel(out: Parcel, flags: Int) {
        // id is a non-null constructor parameter, so a string is always written here, which the
        // reader's non-null assertion relies on.
        out.writeString(this.id)
        out.writeString(this.waitAssign)
        out.writeString(this.scoreReject)
        out.writeString(this.servicing)
        out.writeString(this.comment)
        out.writeString(this.leak)
        out.writeString(this.orderNum)
        out.writeString(this.orderType)
        out.writeString(this.orderServiceType)
        out.writeString(this.orderServiceTypeName)
        out.writeString(this.customerAddr)
        out.writeString(this.customerName)
        out.writeString(customerPhone)
        out.writeString(this.orderServiceTime)
        out.writeString(this.visitServiceTime)
        out.writeString(this.listTime)
        out.writeString(this.servicePerson)
        out.writeString(this.servicePersonPhone)
        out.writeString(this.orderStatus)
        out.writeString(this.customerDetailAddr)
        out.writeString(this.orderServiceCode)
        out.writeString(this.orderPerson)
        out.writeString(this.orderPersonPhone)
        out.writeString(this.orderPersonType)
        out.writeString(this.remark)
        out.writeString(this.isAttachs)
        out.writeString(this.orderCancelReson)
        out.writeString(this.finishTime)
        out.writeString(this.statusIcon)
        out.writeString(this.servicePersonName)
        // A nullable nested object is framed by an int flag, 0 for null and 1 for present.
        // DiagramEntity then writes its own fields inline, with no class name in front, which is
        // why the reader calls DiagramEntity.CREATOR directly instead of readParcelable.
        if (this.attachs == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            this.attachs.writeToParcel(out, flags)
        }
        out.writeString(this.leakStatus)
        out.writeString(this.isComment)
        out.writeString(this.finishSituation)
        out.writeString(this.finishRemark)
        out.writeString(this.receiptTime)
        out.writeString(this.isLeak)
        out.writeString(this.commentStatus)
        out.writeString(this.serviceAddr)
        out.writeString(this.addrStatus)
        out.writeString(this.isBackFill)
        // A nullable list is encoded as flag, size, then each element. For two attachments the
        // stream is 1, 2, element, element. An empty list writes 1, 0 and reads back as an empty
        // list, so it stays distinct from null, which writes only 0.
        if (this.leakAttach == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(this.leakAttach.size)
            for (model in this.leakAttach) {
                // writeParcelable writes each element's class name ahead of its data, so the
                // reader can rebuild each AttachModel with the class loader it is given.
                out.writeParcelable(model, flags)
            }
        }
        out.writeString(this.vrUrl)
        out.writeString(this.serviceCardNo)
        // vrAttachs is a var, so Kotlin will not smart-cast the property after a null check.
        // Copying it into a local val allows the null test and the loop to use one stable
        // reference.
        val vrAttachs = this.vrAttachs
        if (vrAttachs == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(vrAttachs.size)
            for (model in vrAttachs) {
                out.writeParcelable(model, flags)
            }
        }
        // Same local-copy pattern as vrAttachs, because pipingPics is also a var. It is the last
        // block written, so the reader's final flag read matches it.
        val pipingPics = this.pipingPics
        if (pipingPics == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(pipingPics.size)
            for (model in pipingPics) {
                out.writeParcelable(model, flags)
            }
        }
    }

    // The companion object is named CREATOR so that Android's Parcelable machinery can find it and
    // use it to rebuild instances and arrays of this class.
    companion object CREATOR : Parcelable.Creator<OrderEntity> {
        override fun createFromParcel(src: Parcel): OrderEntity {
            // The non-null assertion throws if the first string in the parcel is null. A parcel
            // produced by writeToParcel always starts with the non-null id.
            val id = src.readString()!!
            val waitAssign = src.readString()
            // This value is the third field written, scoreReject, and it is passed back into that
            // constructor position below.
            val scoreRejectRecord = src.readString()
            val servicing = src.readString()
            val comment = src.readString()
            val leak = src.readString()
            val orderNum = src.readString()
            val orderType = src.readString()
            val orderServiceType = src.readString()
            val orderServiceTypeName = src.readString()
            val customerAddr = src.readString()
            val customerName = src.readString()
            val customerPhone = src.readString()
            val orderServiceTime = src.readString()
            val visitServiceTime = src.readString()
            val listTime = src.readString()
            val servicePerson = src.readString()
            val servicePersonPhone = src.readString()
            val orderStatus = src.readString()
            val customerDetailAddr = src.readString()
            val orderServiceCode = src.readString()
            val orderPerson = src.readString()
            val orderPersonPhone = src.readString()
            val orderPersonType = src.readString()
            val remark = src.readString()
            val isAttachs = src.readString()
            val orderCancelReson = src.readString()
            val finishTime = src.readString()
            val statusIcon = src.readString()
            val servicePersonName = src.readString()
            var attachs: DiagramEntity? = null
            // Any nonzero flag counts as present. A present object is rebuilt from the inline
            // bytes that DiagramEntity wrote.
            if (src.readInt() != 0) {
                attachs = DiagramEntity.CREATOR.createFromParcel(src)
            }
            val leakStatus = src.readString()
            val isComment = src.readString()
            val finishSituation = src.readString()
            val finishRemark = src.readString()
            val receiptTime = src.readString()
            val isLeak = src.readString()
            val commentStatus = src.readString()
            val serviceAddr = src.readString()
            val addrStatus = src.readString()
            val isBackFill = src.readString()
            var leakAttach: List<AttachModel>? = null
            // A flag of 0 means null, and no size follows it. Otherwise the size is read next, in
            // the same order the writer used.
            if (src.readInt() == 0) {
                leakAttach = null
            } else {
                val size = src.readInt()
                // List(size) calls readParcelable once per index, in order, consuming one class
                // name and its element data each time. The class loader of OrderEntity resolves
                // the element class.
                leakAttach = List(size) { src.readParcelable<AttachModel>(OrderEntity::class.java.classLoader) }
            }
            val vrUrl = src.readString()
            val serviceCardNo = src.readString()
            var vrAttachs: List<AttachModel>? = null
            if (src.readInt() == 0) {
                vrAttachs = null
            } else {
                val size = src.readInt()
                // This block decodes vrAttachs with the same flag, size and element layout as
                // leakAttach.
                vrAttachs = List(size) { src.readParcelable<AttachModel>(OrderEntity::class.java.classLoader) }
            }
            var pipingPics: List<PipingPicModel>? = null
            if (src.readInt() == 0) {
                pipingPics = null
            } else {
                val size = src.readInt()
                // This block decodes pipingPics with the same layout, resolving elements as
                // PipingPicModel through the same class loader.
                pipingPics = List(size) { src.readParcelable<PipingPicModel>(OrderEntity::class.java.classLoader) }
            }
            // The arguments are positional and follow the constructor's declaration order, which
            // here is also the parcel order. Swapping two same-typed String arguments would
            // compile without error but silently exchange their values.
            return OrderEntity(id, waitAssign, scoreRejectRecord, servicing, comment, leak, orderNum, orderType, orderServiceType, orderServiceTypeName, customerAddr, customerName, customerPhone, orderServiceTime, visitServiceTime, listTime, servicePerson, servicePersonPhone, orderStatus, customerDetailAddr, orderServiceCode, orderPerson, orderPersonPhone, orderPersonType, remark, isAttachs, orderCancelReson, finishTime, statusIcon, servicePersonName, attachs, leakStatus, isComment, finishSituation, finishRemark, receiptTime, isLeak, commentStatus, serviceAddr, addrStatus, isBackFill, leakAttach, vrUrl, serviceCardNo, vrAttachs, pipingPics)
        }

        /**
         * Android uses this to allocate a typed array of the requested length. Every slot starts
         * as null and is filled afterwards.
         */
        override fun newArray(size: Int): Array<OrderEntity?> {
            return arrayOfNulls(size)
        }
    }
}
