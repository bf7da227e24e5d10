/*
 * Shows the same three-wheel dialog as HouseTypeDialog, but built from SortModel lists, and it
 * reports each chosen row's id instead of a dictionary code. setDatas stores the lists, turns off
 * looping, puts each list's names on its wheel and presets the first two wheels by label. On
 * confirm, each wheel's selected position indexes back into its list. The callback gets the three
 * ids and the joined labels, then the dialog closes. setDatas must run after the wheels exist, and
 * before confirm, so the lists line up with what is shown.
 */
package briverel.common.widget.dialog

import android.app.Activity
import android.content.Context
import android.widget.TextView

import com.briverel.base.base.widget.BaseDialog

import briverel.common.R
import briverel.common.model.SortModel
import briverel.common.widget.timerselect.PickerView

/**
 * HouseTypeNewDialog
 * 户型选择弹窗
 */
class HouseTypeNewDialog(act: Activity) : BaseDialog(act, R.style.Anim_b_to_top) {
    private var value: ((roomCount: Int, kintCount: Int, whiteRoomCount: Int, description: String) -> Unit)? = null
    private var roomType: List<SortModel>? = null
    private var kitchenType: List<SortModel>? = null
    private var washingroomType: List<SortModel>? = null

    override fun getLayoutId(): Int = R.layout.dialog_house_type_new

    /**
     * A null list leaves its wheel empty, and its id is reported as 0 on confirm.
     */
    fun setDatas(roomType: List<SortModel>?, kitchenType: List<SortModel>?, washingroomType: List<SortModel>?) {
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
            findViewById<PickerView>(R.id.pv_year).setSelected("无阳台")

        }
        kitchenType?.let {
            findViewById<PickerView>(R.id.pv_month).setData(it.map {
                it.name
            })
            findViewById<PickerView>(R.id.pv_month).setSelected("无厨")
        }
        // This wheel has no preset label, so it keeps whatever position PickerView gives it by
        // default.
        washingroomType?.let {
            findViewById<PickerView>(R.id.pv_day).setData(it.map {
                it.name
            })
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

            // A null list or a null id falls back to 0. The wheel's position must match the list
            // order that setDatas used to fill it.
            val roomCount = roomType?.get(findViewById<PickerView>(R.id.pv_year).currentSelected)?.id ?: 0
            val kitchenCount = kitchenType?.get(findViewById<PickerView>(R.id.pv_month).currentSelected)?.id ?: 0
            val whiteRoomCount = washingroomType?.get(findViewById<PickerView>(R.id.pv_day).currentSelected)?.id ?: 0

            value?.invoke(roomCount, kitchenCount, whiteRoomCount, description)
            dismiss()
        }
    }

    fun setValue(value: ((roomCount: Int, kintCount: Int, whiteRoomCount: Int, description: String) -> Unit)) {
        this.value = value
    }


}
