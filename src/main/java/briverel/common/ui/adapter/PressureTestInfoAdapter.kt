/*
 * Fills one pressure-test result row and picks the intelligent-device block or the manual-entry
 * block from isIntelligentTest. The pass flag comes from passPressureTest for intelligent tests
 * and from manualPassPressureTest otherwise. That flag drives both the status icon and the pass
 * text at the bottom. When the model reports no test data, the status icon and content block are
 * set with -1. A null model skips that check and falls through to the fail icon.
 */
package briverel.common.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.briverel.base.base.adapter.BaseAdapter
import com.briverel.base.base.adapter.BaseViewHolder
import com.briverel.base.utils.BaseUtils
import briverel.common.R
import briverel.common.model.PressureTestDetailModel
import briverel.common.utils.CommonUtils
import briverel.common.widget.common.ItemTextWidget

class PressureTestInfoAdapter : BaseAdapter<PressureTestDetailModel>() {

    override fun inflaterItemLayout(viewType: Int): Int = R.layout.adapter_pressure_test_info

    override fun bindData(holder: BaseViewHolder, position: Int, model: PressureTestDetailModel?) {
        val vIvHgStatus = holder.getView<ImageView>(R.id.vIvHgStatus)
        val vWidgetContent = holder.getView<LinearLayout>(R.id.vWidgetContent)
        val vWidgetSmart = holder.getView<LinearLayout>(R.id.vWidgetSmart)
        val vWidgetNormal = holder.getView<LinearLayout>(R.id.vWidgetNormal)
        val deviceCode = holder.getView<ItemTextWidget>(R.id.deviceCode)
        val naturalPressure = holder.getView<ItemTextWidget>(R.id.naturalPressure)
        val testTime = holder.getView<ItemTextWidget>(R.id.testTime)
        val testPressure = holder.getView<ItemTextWidget>(R.id.testPressure)
        val degradePressure = holder.getView<ItemTextWidget>(R.id.degradePressure)
        val passPressureTest = holder.getView<ItemTextWidget>(R.id.passPressureTest)

        // Only a value of exactly 1 counts as intelligent. A null model or field gives false, and
        // so the manual block.
        val isIntelligent = model?.isIntelligentTest == 1
        //是否通过压力测试
        val isPassPressureTest = if (isIntelligent) model?.passPressureTest else model?.manualPassPressureTest
        if (model != null && model.showNoPressureTestData()) {
            BaseUtils.setVisible(vIvHgStatus, -1)
            BaseUtils.setVisible(vWidgetContent, -1)
        } else {
            BaseUtils.setVisible(vIvHgStatus, 1)
            if (isPassPressureTest == 1) {
                vIvHgStatus.setImageResource(R.drawable.ic_pressure_hege)
            } else {
                vIvHgStatus.setImageResource(R.drawable.ic_pressure_buhege)
            }
            BaseUtils.setVisible(vWidgetContent, 1)
        }

        if (isIntelligent) { //智能设备
            BaseUtils.setVisible(vWidgetSmart, 1)
            BaseUtils.setVisible(vWidgetNormal, -1)

            deviceCode.setContent(model?.pressureTestData?.deviceCode)
            // The raw string is parsed and multiplied by 0.1 before formatting, so "25" becomes
            // 2.5 MPa. A null or non-numeric value becomes 0.0.
            val naturalPre = (model?.pressureTestData?.naturalPressure?.toDoubleOrNull() ?: 0.0) * 0.1
            naturalPressure.setContent("${CommonUtils.formatToTwoDecimalPlaces(naturalPre)}MPa")
            // A missing duration is shown as 0.
            testTime.setContent("${(model?.pressureTestData?.testTime ?: 0)}分钟")
            val testPre = (model?.pressureTestData?.testPressure?.toDoubleOrNull() ?: 0.0) * 0.1
            testPressure.setContent("${CommonUtils.formatToTwoDecimalPlaces(testPre)}MPa")
            val degradePre = (model?.pressureTestData?.degradePressure?.toDoubleOrNull() ?: 0.0) * 0.1
            degradePressure.setContent("${CommonUtils.formatToTwoDecimalPlaces(degradePre)}MPa")
        } else { //手动设置的
            BaseUtils.setVisible(vWidgetSmart, -1)
            BaseUtils.setVisible(vWidgetNormal, 1)

            // These views are looked up only in the manual branch, the only place they are filled.
            val enterPress = holder.getView<ItemTextWidget>(R.id.enterPress)
            val startPress = holder.getView<ItemTextWidget>(R.id.startPress)
            val endPress = holder.getView<ItemTextWidget>(R.id.endPress)

            // Manual values are shown as given, without the 0.1 scaling. A null value shows as
            // --MPa.
            enterPress.setContent("${(model?.enterPress ?: "--")}MPa")
            startPress.setContent("${(model?.startPress ?: "--")}MPa")
            endPress.setContent("${(model?.endPress ?: "--")}MPa")
        }
        // Any flag other than 1, including null, gives the fail label.
        passPressureTest.setContent(if (isPassPressureTest == 1) "合格" else "不合格")
    }

    override fun onItemClickListener(itemView: View, pos: Int, model: PressureTestDetailModel) {
    }
}
