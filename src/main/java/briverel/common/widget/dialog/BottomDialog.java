/*
 * Lists plain strings, each shown as its own text; the array setter and getter convert to and from
 * the list that BottomListDialog holds.
 */
package briverel.common.widget.dialog;

import java.util.Arrays;
import java.util.List;

/**
 * 底部文字选项弹窗
 */
public class BottomDialog extends BottomListDialog<String> {
    @Override
    public String textOf(String model) {
        return model;
    }

    public String[] getDatas() {
        List<String> items = getItems();
        return items == null ? null : items.toArray(new String[0]);
    }

    public BottomDialog setDatas(String[] datas) {
        setDatas(Arrays.asList(datas));
        return this;
    }
}
