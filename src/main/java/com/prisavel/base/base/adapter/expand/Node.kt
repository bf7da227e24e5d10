package com.prisavel.base.base.adapter.expand

/**
 * A row of a two-level list: type 100 marks a parent, whose children follow it when expanded.
 */
interface Node<T> {
    var type: Int
    var isExpand: Boolean
    var uuid: String?
    val children: List<T>?
}
