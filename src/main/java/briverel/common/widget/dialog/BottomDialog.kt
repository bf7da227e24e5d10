package briverel.common.widget.dialog

/**
 * 底部文字选项弹窗
 */
class BottomDialog : BottomListDialog<String>() {
    override fun textOf(model: String): String = model

    fun setDatas(datas: Array<String>) = setDatas(datas.toList())
}
