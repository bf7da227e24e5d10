/*
 * Mutable data holder for one bottom bar entry: title, icon resources and integer tags.
 */
package briverel.common.widget.common

data class BottomBarModel(
    var title: String,
    var icon: Int,          // 图标
    var iconSelector: Int,  // 选中效果
    var flag: Int = 0,      // 标识
    var number: Int = 0,
    var type: Int = 0       // 类型
)
