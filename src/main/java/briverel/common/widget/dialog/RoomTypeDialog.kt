/*
 * Shows a picker dialog for choosing a home layout: rooms, kitchens, bathrooms and an optional
 * living-room count. Callers pass dictionary lists to setDatas, which fills each PickerView with
 * the entries' names in list order, and register a callback through setValue. On confirm, each
 * picker's selected position is looked up in the same list to get that entry's code. The codes and
 * a combined item value are then passed to the callback before the dialog closes.
 */
package briverel.common.widget.dialog

import android.app.Activity
import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView

import com.briverel.base.base.widget.BaseDialog

import briverel.common.R
import briverel.common.kotlin.gone
import briverel.common.kotlin.visible
import briverel.common.model.DictModel
import briverel.common.widget.timerselect.PickerView

class RoomTypeDialog(act: Activity) : BaseDialog(act, R.style.Anim_b_to_top) {

    /**
     * The four lists are kept so that a picker's selected position can be mapped back to an entry;
     * a null list yields an empty code on confirm.
     */
    private var roomType: List<DictModel>? = null
    private var washingroomType: List<DictModel>? = null
    private var kitchenType: List<DictModel>? = null
    private var livingType: List<DictModel>? = null


    override fun getLayoutId() = R.layout.dialog_house_type_new

    /**
     * Each picker gets its names in the same order as its list, which is what lets confirm use the
     * selected position directly as a list index.
     */
    fun setDatas(
        roomType: List<DictModel>?,
        kitchenType: List<DictModel>?,
        washingroomType: List<DictModel>?,
        livingType: List<DictModel>? = null
    ) {
        this.roomType = roomType
        this.kitchenType = kitchenType
        this.washingroomType = washingroomType
        this.livingType = livingType
        // With a null or empty living list, the living row is hidden. Confirm then leaves the
        // living code empty and adds nothing from that picker to the item value.
        if (livingType.isNullOrEmpty()) {
            findViewById<LinearLayout>(R.id.vLiving).gone()
        } else {
            findViewById<LinearLayout>(R.id.vLiving).visible()
            findViewById<PickerView>(R.id.vPvLiving).setIsLoop(false)
            livingType?.map { it.name }?.apply {
                findViewById<PickerView>(R.id.vPvLiving).setData(this)
                findViewById<PickerView>(R.id.vPvLiving).setSelected("一厅")
            }
        }
        findViewById<PickerView>(R.id.pv_year).setIsLoop(false)
        findViewById<PickerView>(R.id.pv_month).setIsLoop(false)
        findViewById<PickerView>(R.id.pv_day).setIsLoop(false)
        // A null list leaves the picker without new data and without a default selection.
        roomType?.map { it.name }?.apply {
            findViewById<PickerView>(R.id.pv_year).setData(this)
            findViewById<PickerView>(R.id.pv_year).setSelected("一卫")
            findViewById<PickerView>(R.id.pv_year).setSelected("一室")
        }
        kitchenType?.map { it.name }?.apply {
            findViewById<PickerView>(R.id.pv_month).setData(this)
            findViewById<PickerView>(R.id.pv_month).setSelected("一厨")
        }
        washingroomType?.map { it.name }?.apply {
            findViewById<PickerView>(R.id.pv_day).setData(this)
            findViewById<PickerView>(R.id.pv_day).setSelected("一阳台")
            findViewById<PickerView>(R.id.pv_day).setSelected("一卫")
        }
    }

    override fun init(context: Context?) {
        setAttr(0.5f)

        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            dismiss()
        }
        findViewById<TextView>(R.id.tv_decide).setOnClickListener {
            // The item value sent as the last callback argument is built with + from each picker's
            // current item. The living picker is included only when its list is non-empty.
            var item = findViewById<PickerView>(R.id.pv_year).getCurrentItem() +
                    findViewById<PickerView>(R.id.pv_month).getCurrentItem() +
                    findViewById<PickerView>(R.id.pv_day).getCurrentItem()
            // The selected position indexes straight into the list, so it must be within the
            // list's size; a null list gives "" instead. Example: position 2 with a three-entry
            // list returns the third entry's code.
            val 室 = roomType?.get(findViewById<PickerView>(R.id.pv_year).getCurrentSelected())?.code ?: ""
            val 厨 = kitchenType?.get(findViewById<PickerView>(R.id.pv_month).getCurrentSelected())?.code ?: ""
            val 卫 = washingroomType?.get(findViewById<PickerView>(R.id.pv_day).getCurrentSelected())?.code ?: ""
            var living = ""
            if (!livingType.isNullOrEmpty()) {
                item += findViewById<PickerView>(R.id.vPvLiving).getCurrentItem()
                living = livingType?.get(findViewById<PickerView>(R.id.vPvLiving).getCurrentSelected())?.code ?: ""
            }
            value?.invoke(室, 厨, 卫, living, item.toString())
            dismiss()
        }
    }

    /**
     * Confirm callback that receives the room, kitchen, bathroom and living codes plus the
     * combined item value as a string; while it is unset, confirm only closes the dialog.
     */
    private var value: ((房屋类型: String?, 厨房类型: String?, 卫生间类型: String?, 客厅类型: String?, 户型: String?) -> Unit)? = null
    fun setValue(value: (房屋类型: String?, 厨房类型: String?, 卫生间类型: String?, 客厅类型: String?, 户型: String?) -> Unit) {
        this.value = value
    }
}
