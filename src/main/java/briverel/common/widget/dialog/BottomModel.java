/*
 * Base for a bottom-list row; subclasses return its label text.
 */
package briverel.common.widget.dialog;

/**
 * 底部选项对话框的一项：getValue() 为显示的文字
 */
public abstract class BottomModel {
    public abstract String getValue();
}
