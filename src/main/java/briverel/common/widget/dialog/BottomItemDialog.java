/*
 * Lists BottomModel items, labelling each row with getValue(); getDatas returns the held list
 * itself, not a copy.
 */
package briverel.common.widget.dialog;

import java.util.List;

/**
 * 底部选项弹窗：每项显示 BottomModel.getValue()
 */
public class BottomItemDialog<T extends BottomModel> extends BottomListDialog<T> {
    @Override
    public String textOf(T model) {
        return model.getValue();
    }

    public List<T> getDatas() {
        return getItems();
    }
}
