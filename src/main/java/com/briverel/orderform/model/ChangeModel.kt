package com.briverel.orderform.model

/**
 * 改变全局的数据
 */
class ChangeModel(
    //是否改变
    var change : Boolean = false
)
