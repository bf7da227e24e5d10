/*
 * Carries a pressure test's images, pass flags and readings. showNoPressureTestData returns true
 * when the image for the chosen test mode is missing, and otherwise when both pass flags are null
 * or 0.
 */
package briverel.common.model

/**
 * Open so that subclasses such as RepressingModel inherit these fields, all of which default to
 * null.
 */
open class PressureTestDetailModel(
    var intelligentPressureImage: SmartModel? = null, // 智能保压图片链接
    var orderServiceType: Int? = null, // 1-安装 2-维修，保养 3-安检 4-巡检服务

    var manualPressureImage: SmartModel? = null, // 人工保压图片链接
    var passPressureTest: Int? = null, // 是否通过-人工模糊压测0-通过 1-不通过
    var manualPassPressureTest: Int? = null, // 是否通过-人工精准压测0-通过 1-不通过

    var isIntelligentTest: Int? = null,// 是否智能压测 1是 2不是

    var pressureTestData: PressureTestDataModel? = null, // 压测数据
    var enterPress: String? = null,
    var startPress: String? = null,
    var endPress: String? = null

) {
    /**
     * 是否已经上传压测数据,没有压测数据true;
     */
    fun showNoPressureTestData(): Boolean =
        if (isIntelligentTest == 2 && manualPressureImage == null) {
            // With isIntelligentTest 2 and no manual image, this is true whatever the pass flags
            // hold.
            true
        } else if (isIntelligentTest == 1 && intelligentPressureImage == null) {
            // With both images missing and isIntelligentTest null, neither branch matches, so the
            // result depends only on the pass flags.
            true
        } else {
            (passPressureTest == null || passPressureTest == 0) &&
                    (manualPassPressureTest == null || manualPassPressureTest == 0)
        }

}
