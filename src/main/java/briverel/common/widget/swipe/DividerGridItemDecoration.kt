package briverel.common.widget.swipe

/**
 * 网格分割线（1px 浅灰线）
 */
class DividerGridItemDecoration : GridDividerItemDecoration()
