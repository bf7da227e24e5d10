package com.briverel.fortunebar.model

import briverel.common.widget.recyclerview.BaseBannerModel

class BannerModel(
        var bannerId:Int?=null,
        var url:String?=null,
        var imageUrl:String?=null,
        var imageWidth:String?=null,
        var imageHeight:String?=null
) : BaseBannerModel(""){
    /**
     * The picture URL is read only from imageUrl, so set imageUrl to change it.
     */
    override fun getPicUrl(): String? {
        return imageUrl
    }

    // The picture URL always comes from imageUrl, so writes are ignored
    override fun setPicUrl(value: String?) {
    }
}
