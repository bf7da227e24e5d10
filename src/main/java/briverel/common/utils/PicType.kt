package briverel.common.utils

/**
 * 图片或视频
 */
enum class PicType {
    /**
     * Passed on as the type to createUploadFileModel for each upload.
     */
    article,
    //身份证
    identity,
    //头像
    avatar,
    //意见反馈
    feedback,
    order,
    orderV1,
    orderV2,
    subsidy,
    none,

}
