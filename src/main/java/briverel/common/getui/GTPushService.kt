package briverel.common.getui

import com.igexin.sdk.PushService

/**
 * <p>
 * 个推 SDK 服务
 */
class GTPushService : PushService()
