/*
 * Holds one banner's id, link, image and size for a banner list, passing the image to the base
 * class as its picture.
 */
package com.velmerex.other.model

import briverel.common.widget.recyclerview.BaseBannerModel

class BannerModel(
    var bannerId: Int? = null,
    var url: String? = null,
    var imageUrl: String? = null,
    var imageWidth: String? = null,
    var imageHeight: String? = null,
) : BaseBannerModel("") {
    // picUrl always mirrors imageUrl; assignments are ignored
    override fun getPicUrl(): String? = imageUrl
    override fun setPicUrl(value: String?) {}
}
