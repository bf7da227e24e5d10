/*
 * Lets the user pick one of three base pressure settings from the SDK (red, blue, yellow) and
 * start a smart pressure test with it. The settings are shown as a three-column grid. The selected
 * position, index, is shared by the adapter's highlighting, the detail labels filled by
 * updateValue and the test start. The constructor sets up the list and the voice button.
 * attachActivity must then be called before the setting and start buttons do anything; it also
 * registers an RxBus listener that reloads the settings. Starting a test sets the shared
 * PressureSDKUtils test flag, and a failed send resets it.
 */
package com.velmerex.other.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.prisavel.base.base.activity.AbsActivity
import com.prisavel.base.base.adapter.BindingAdapter
import com.prisavel.base.base.adapter.BindingVH
import com.prisavel.base.rxbus.RxBus
import com.prisavel.base.widget.textview.TextSpan
import com.smart.pressure.PressureSDK
import com.smart.pressure.callback.CommandCallback
import com.smart.pressure.config.Group
import com.smart.pressure.model.SmartBaseSetting
import com.velmerex.other.activity.PressureSettingAct
import com.velmerex.other.databinding.AdapterSmartSettingSelectorBinding
import com.velmerex.other.databinding.WidgetPressureSelectorBinding
import com.briverel.base.utils.ToastUtils
import briverel.common.kotlin.click
import briverel.common.utils.PressureSDKUtils

@SuppressLint("SetTextI18n")
class PressureSelectorWidget @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet?
) : LinearLayout(ctx, attrs) {

    private val binding by lazy {
        // Inflating with attachToParent true adds the layout to this LinearLayout on first access,
        // which happens in init.
        WidgetPressureSelectorBinding.inflate(LayoutInflater.from(context), this, true)
    }

    private val mSmartSettingSelectorAdapter by lazy {
        SmartSettingSelectorAdapter()
    }

    inner class SmartSettingSelectorAdapter :
        BindingAdapter<AdapterSmartSettingSelectorBinding, SmartBaseSetting>() {
        /**
         * The list order is red, blue, yellow, so positions 0, 1 and 2 line up with the group
         * mapping in the start handler.
         */
        init {
            add(PressureSDK.getInstance().smartSettingRed)
            add(PressureSDK.getInstance().smartSettingBlue)
            add(PressureSDK.getInstance().smartSettingYellow)
        }

        /**
         * Clears the list and reads the three settings from the SDK again, so edited values show
         * after a settings change.
         */
        fun refresh() {
            clear()
            add(PressureSDK.getInstance().smartSettingRed)
            add(PressureSDK.getInstance().smartSettingBlue)
            add(PressureSDK.getInstance().smartSettingYellow)
            notifyChanged()
        }

        override fun onCreateViewBinding(parent: ViewGroup) =
            inflateBinding(AdapterSmartSettingSelectorBinding::inflate, parent)

        override fun bindData(
            holder: BindingVH<AdapterSmartSettingSelectorBinding>,
            position: Int,
            model: SmartBaseSetting
        ) {
            holder.binding?.let {
                it.vTvName.text = model.k1.toString() + "千克"
                // Highlights only the row whose position matches the widget's index.
                it.vTvName.isSelected = position == index
            }


        }

        override fun onItemClickListener(itemView: View, position: Int, model: SmartBaseSetting) {
            // Tapping the selected row does nothing; any other row moves the selection, updates
            // the labels and redraws the highlights.
            if (position == index) {
                return
            }
            index = position
            updateValue()
            notifyChanged()
        }
    }

    init {
        binding.vRvBase.layoutManager = GridLayoutManager(context, 3)
        binding.vRvBase.adapter = mSmartSettingSelectorAdapter
        binding.vTvPlayer.isSelected = true
        binding.vTvPlayer.click {
            //播放数据语音
            PressureSDK.getInstance().playDataVoice()
        }
        // index is declared below this block, so this call sees the default 0 and shows the first
        // setting.
        updateValue()
    }

    private var index = 0
    private fun updateValue() {
        val data = mSmartSettingSelectorAdapter.data[index]

        binding.vTvSelectorK1.text = data.k1.toString() + "千克"

        // Only the value part of each duration line is drawn in bold.
        TextSpan(binding.vTvT1, "保压时间：${data.t1}分钟")
            .setTextSpanBold(data.t1.toString() + "分钟")
            .text()
        TextSpan(binding.vTvT2, "保压时间：${data.t2}分钟")
            .setTextSpanBold(data.t2.toString() + "分钟")
            .text()

    }

    fun attachActivity(act: AbsActivity<*>) {
        // Event code 48 reloads the settings and labels; the registration is tied to the given
        // activity.
        RxBus.register<Any?>(act, 48) { _, _ ->
            mSmartSettingSelectorAdapter.refresh()
            updateValue()
        }
        binding.vTvSetting.click {
            PressureSettingAct.start(act, index)
        }
        binding.vTvStart.click {
            val data = mSmartSettingSelectorAdapter.data[index]
            // The two stage durations must total at least 30 minutes: t1 10 and t2 15 give 25, so
            // the start is refused with a toast.
            if (data.t1 + data.t2 < 30) {
                ToastUtils.showToast("一阶段二阶段时长总和至少30分钟")
                return@click
            }
            // A second start is ignored while a test is running.
            if (PressureSDKUtils.isTesting()) {
                return@click
            }
            // The flag is set before sending, so repeated taps are blocked while the command is in
            // flight.
            PressureSDKUtils.isTest = true
            act.show()
            // Maps the selected position to an SDK group: 1 to GROUP2, 2 to GROUP3, and any other
            // value to GROUP1.
            val sender = when (index) {
                1 -> Group.GROUP2
                2 -> Group.GROUP3
                else -> Group.GROUP1
            }
            PressureSDK.getInstance().startSmartTest(sender, object : CommandCallback {

                // On a failed send, the shared test state is cleared and the dialog opened by
                // act.show() is closed, so a new start is possible.
                override fun onSendFailed(errorMsg: String) {
                    ToastUtils.showToast(errorMsg)
                    PressureSDKUtils.pressureData = null
                    PressureSDKUtils.resultData = null
                    PressureSDKUtils.isTest = false
                    act.dismissDialog()
                }

                override fun onSendSucceed() {

                }
            })
        }
    }
}
