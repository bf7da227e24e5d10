/*
 * Selects whether table rows are clickable links or plain bold text.
 */
package briverel.common.widget.statistics;

public enum TabMode {
    MODE_ONE,
    /**
     * 第一列为黑色的
     */
    MODE_TWO
}
