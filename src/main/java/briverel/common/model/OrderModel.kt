/*
 * Holds one order's details as an unchangeable value. Only the id is required; every other field
 * may be absent and defaults to null. Most fields are plain strings. The order's comments are held
 * as CommentModel values: one main comment plus an optional list of follow-up ones.
 */
package briverel.common.model

/**
 * Because this is a data class, equals, hashCode, toString and copy cover every constructor
 * property, so two orders with the same id but different fields are unequal. Every property is
 * val, so use copy to change one. Codes such as orderStatus and isAttachs are kept as strings, so
 * callers compare text rather than numbers.
 */
data class OrderModel(val id: String,
                      val waitAssign: String? = null,
                      val servicing: String? = null,
                      val comment: String? = null,
                      val leak: String? = null,             //防窜货信息
                      val orderNum: String? = null, //订单编号
                      val orderType: String? = null,//订单来源
                      val orderServiceType: String? = null,//服务类型
                      val customerAddr: String? = null,//联系人地址
                      val customerName: String? = null,//联系人姓名
                      val customerPhone: String? = null,//联系人电话
                      val orderServiceTime: String? = null,        //预约时间
                      val visitServiceTime: String? = null,        //上门时间
                      val listTime: String? = null,         //接单时间inputTime
                      val servicePerson: String? = null,    //服务人员联系方式
                      val servicePersonPhone: String? = null,    //服务人员电话号码
                      val orderStatus: String? = null,      //6 终止 3 完结 1 待接单 2 已接单  88 被指派人员拒绝  4 作废
                      val customerDetailAddr: String? = null,
                      val orderServiceCode: String? = null,  //服务项目
                      val orderPerson: String? = null,
                      val orderPersonPhone: String? = null,
                      val orderPersonType: String? = null,
                      val remark: String? = null, //订单备注信息
                      val isAttachs: String? = null, //1 已上传 其他 未上传
                      val orderCancelReson: String? = null, //订单取消原因
                      val finishTime: String? = null,   //详情界面中显示 orderCancel
                      val statusIcon: String? = null,
                      val servicePersonName: String? = null,    //订单签到界面显示需要显示声明安维人员的姓名，只在详情界面显示
                      val orderComment: CommentModel? = null,
                      val leakStatus: String? = null, //窜货状态
                      val orderAppendComment: List<CommentModel>? = null // 追评
)
