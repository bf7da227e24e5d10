package briverel.common.widget.dialog

/**
 * 底部选项弹窗：每项显示 BottomModel.getValue()
 */
class BottomItemDialog<T : BottomModel> : BottomListDialog<T>() {
    override fun textOf(model: T): String? = model.value
}
