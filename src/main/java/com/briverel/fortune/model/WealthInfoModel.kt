/*
 * Wealth and withdrawal data for a user: balance, bank card, identity and verification flags,
 * credits, and per-organisation credits as OrgCreditsModel items. Everything except turntableUrl
 * is optional.
 */
package com.briverel.fortune.model

class WealthInfoModel (
    var diamondLast: String? = null,
    var money: String? = null,
    var idNum: String? = null,
    var realname: String? = null,
    var idCard: String? = null,
    var cardNum: String? = null,
    var bankName: String? = null,//银行名称
    var creditLast: String? =null,//推荐积分
    var rank: String? = null,
    var isMoneyPassWord:Int? = null,//0:提款密码未设置 1 已经设置
    var isRealnameVerify: Int? = null,
    var turntableUrl:String,
    val orgCredits:List<OrgCreditsModel>? = null,
    var isHtt:Int? = null,
    var tag:Int? = null,
    var forbidWithdraw:Int? = null
)
