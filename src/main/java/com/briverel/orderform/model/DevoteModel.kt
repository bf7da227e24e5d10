package com.briverel.orderform.model

/**
 * 家装 遇见问题，我来贡献，交付数据
 */
class DevoteModel(
   var cpoints: String? = null,//遇见问题
    var cpointsPerson: String? = null,//房屋联系人
    var cpointsPersonPhone: String? = null,//房屋联系人电话
    var specialRemark: String? = null//特殊说明
)
