package com.briverel.fortunebar.model

//头条列表
        class HeaderlinelistModel(
                var id: String? = null,//	ID
                var type: Int? = null,//0：素材   1：文章

                var title: String? = null,//标题
                var url: String,//跳转地址
                var tid: String? = null,//素材ID
                var isNews: Int? = null,//是否是文章（0:素材，1：是文章）
                var createTime: String //创建时间
        )
