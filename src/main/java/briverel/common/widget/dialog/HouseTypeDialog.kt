/*
 * Shows a dialog with three non-looping PickerView wheels, filled by setDatas from three DictModel
 * lists in their given order. setDatas stores the lists, puts their names on the wheels and moves
 * each wheel to a preset label. On confirm, each wheel's selected position indexes back into the
 * same list to find its codeInt. The callback gets the three codes and the three shown labels
 * joined together, then the dialog closes. setDatas needs the wheels to exist already, because it
 * looks them up by id.
 */
package briverel.common.widget.dialog

import android.app.Activity
import android.content.Context
import android.widget.TextView

import com.briverel.base.base.widget.BaseDialog

import briverel.common.R
import briverel.common.model.DictModel
import briverel.common.widget.timerselect.PickerView

/**
 * HouseTypeDialog
 * 户型选择弹窗
 */
class HouseTypeDialog(act: Activity) : BaseDialog(act, R.style.Anim_b_to_top) {
    private var value: ((roomCount: Int, kintCount: Int, whiteRoomCount: Int, description: String) -> Unit)? = null
    private var roomType: List<DictModel>? = null
    private var kitchenType: List<DictModel>? = null
    private var washingroomType: List<DictModel>? = null

    override fun getLayoutId(): Int = R.layout.dialog_house_type_new

    /**
     * A null list leaves its wheel empty, and its code is reported as 0 on confirm.
     */
    fun setDatas(roomType: List<DictModel>?, kitchenType: List<DictModel>?, washingroomType: List<DictModel>?) {
        this.roomType = roomType
        this.kitchenType = kitchenType
        this.washingroomType = washingroomType
        findViewById<PickerView>(R.id.pv_year).setIsLoop(false)
        findViewById<PickerView>(R.id.pv_month).setIsLoop(false)
        findViewById<PickerView>(R.id.pv_day).setIsLoop(false)

        roomType?.let {
            findViewById<PickerView>(R.id.pv_year).setData(it.map {
                it.name
            })
            // The wheel starts on the entry with this exact label. The other two wheels are preset
            // the same way.
            findViewById<PickerView>(R.id.pv_year).setSelected("一卫")

        }
        kitchenType?.let {
            findViewById<PickerView>(R.id.pv_month).setData(it.map {
                it.name
            })
            findViewById<PickerView>(R.id.pv_month).setSelected("无厨")
        }
        washingroomType?.let {
            findViewById<PickerView>(R.id.pv_day).setData(it.map {
                it.name
            })
            findViewById<PickerView>(R.id.pv_day).setSelected("无阳台")
        }
    }

    override fun init(context: Context?) {
        setAttr(0.5f)

        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }

        findViewById<TextView>(R.id.tv_decide).setOnClickListener {
            // The labels are joined with no separator, so "A", "B" and "C" give "ABC".
            val description = findViewById<PickerView>(R.id.pv_year).currentItem + findViewById<PickerView>(R.id.pv_month).currentItem + findViewById<PickerView>(R.id.pv_day).currentItem

            // The wheel's position indexes the stored list directly, so the wheel must show that
            // list's names in the same order, as setDatas fills it.
            val roomCount = roomType?.get(findViewById<PickerView>(R.id.pv_year).currentSelected)?.codeInt ?: 0
            val kitchenCount = kitchenType?.get(findViewById<PickerView>(R.id.pv_month).currentSelected)?.codeInt ?: 0
            val whiteRoomCount = washingroomType?.get(findViewById<PickerView>(R.id.pv_day).currentSelected)?.codeInt ?: 0

            value?.invoke(roomCount, kitchenCount, whiteRoomCount, description)
            dismiss()
        }
    }

    fun setValue(value: ((roomCount: Int, kintCount: Int, whiteRoomCount: Int, description: String) -> Unit)) {
        this.value = value
    }


}
