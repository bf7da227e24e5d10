/*
 * Configures the default empty-data adapter in place through a receiver block and returns that
 * instance.
 */
package com.prisavel.base.widget.recyclerview

import com.prisavel.base.widget.recyclerview.adapter.EmptyDataAdapter

/**空数据自定义*/
fun SuperRecyclerView.setupEmptyAdapter(block: EmptyDataAdapter.() -> Unit): EmptyDataAdapter {
    val emptyDataAdapter = mCustomerEmptyDataAdapter
    block(emptyDataAdapter)
    return emptyDataAdapter
}
