/*
 * A node of the area tree, with child areas and a mutable selection flag that starts at zero.
 */
package briverel.common.widget.addrsel

/**
 * 服务端下发的地区树节点；selected 为 1 表示已选
 */
class AreaModel(val id: String, val name: String, val pid: String, val sub: List<AreaModel>? = null) {
    var selected = 0
}
