package com.briverel.fortunebar.model

//头条
class HeaderlineModel(
        var headlineId: Int? = null,//	头条ID
        var title: String? = null//标题
)
