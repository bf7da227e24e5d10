package com.velmerex.other.model

/**
 * Only id is required; every other field defaults to null, so a payload missing any of them still
 * builds. Flags, status codes and amounts are all strings, so compare against codes like "1"
 * rather than numbers or booleans, and treat null as unknown.
 */
data class UserInfoModel(
    val id:String,
    val nickname:String?=null,
    val realname:String?=null,
    val mobile:String?=null,
    val serviceAreaStr:String?=null,
    val roleType:String?=null,
    val avatarUrl:String?=null,
    val diamondLast:String?=null,//粮草
    val level:String?=null,
    val code:String?=null,
    val creditLast:String?=null,//信誉
    val isApply:String?=null,//是否提交了申请认证0-没 1-有
    val isSignin:String?=null,//是否提交签名
    val bankCardAuthUrl:String?=null,
    val isSubsidyReviewAuth:String?=null,//是否有巡检权限
    val roleStatus:String?=null,//角色用户状态:0-待审核 1：审核通过 2:审核驳回 3:禁用 4:冻结
    val postTag:String?=null,//帖子标签:0不显示角标、1显示角标
    val orderTag:String?=null,//订单标签:0不显示角标、1显示角标
    val signature:String?=null,//签名
    val status:String?=null,
    val money:String?=null,//钱包余额
    val deviceId:String?=null,
    val token:String?=null,
    val inviteUrl:String?=null,
    val antifakePhone:String?=null,//防诈电话
    val aboutUsUrl:String?=null,//关于我们地址
    val isMoneyPassWord:String?=null,//0未设置 1设置
    val manager:String?=null,//经理名称
    val managerMobile:String?=null,//经理电话
    val isManager:String?=null,//是否是巡检经理
    val isRealnameVerify:String?=null,//是否实名认证0：未认证，2认证成功，1认证失败，3认证中。
    val idNum:String?=null,//身份证号码
    val serviceStatus:String?=null,//服务区域状态  0-审核中  1-审核通过  2-审核未通过
    val isHasFellow:String?=null,//是否有配偶  0-否  1-是
    val authMobile:String?=null,//认证手机号
    val authTime:String?=null,//认证时间
    val serviceAreaStrArr: List<String>? = null,
)
