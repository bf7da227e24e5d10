package briverel.common.model

/**
 * 服务图片：
 * 1.施工前
 * 2.电表条形码【1号表”，“2号表”以弹框上传的名称为准
 * 3.燃气表条形码【1号表”，“2号表”以弹框上传的名称为准
 * 4.水表条形码【1号表”，“2号表”以弹框上传的名称为准
 * 5.出户管安装完成
 * 6.材料清单图片
 * 7.辅材品牌【按创建服务任务的辅材品牌数量及种类显示A类，B类，C类...】
 * 1-6几类可通过弹框多次上传，类名为弹框输入的名称+上传顺序，例如“电表条型码1”
 * 封条
 * 施工视频
 */
//服务图片详情
data class ServicePictureDetailModel(
    val appFloorPics: List<AppFloorPicModel>? = null,
    val appTamperPics: List<AppTamperPicModel>? = null,
    val brandNames: List<String>? = null,
    val brandPicList: List<AttachModel>? = null,//App上传辅材品牌
    val materialPics: List<AttachModel>? = null,
    val doorPics: List<AttachModel>? = null,//出户管门图片
    val exitPics: List<AttachModel>? = null,//1号出户管”，“2号出户管”以弹框上传的名称为准
    val vrPics: List<AttachModel>? = null,//VR图片 VR视频
    val tamperPicList: List<AttachModel>? = null,//封条图片App上传
    val tamperStr: String? = null,//封条图片 tampers json
    val videoUrl: String? = null,//视频url
    val workSite: Int? = null,
    val workSiteName: String? = null
)
