package briverel.common.getui

/**
 * @Description: 个推接收 cid 监听
 */
interface OnPushClientListener {
    /**
     * id is "" when the SDK delivered a null cid.
     */
    fun onReceiveId(id: String)
}
