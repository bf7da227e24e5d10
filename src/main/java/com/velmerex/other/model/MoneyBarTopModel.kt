/*
 * Groups the banner, type and headline lists for a top area; each list may be null.
 */
package com.velmerex.other.model

class MoneyBarTopModel() {
    /**
     * this() runs the property initializers first, so these assignments replace their null
     * defaults with the passed lists.
     */
    constructor(
        bannerInfo: List<BannerModel>? = null,
        typeInfo: List<TypeInfoModel>? = null,
        headlineInfo: List<HeaderLineModel>? = null
    ) : this() {
        this.bannerInfo = bannerInfo
        this.typeInfo = typeInfo
        this.headlineInfo = headlineInfo
    }

    var bannerInfo: List<BannerModel>? = null
    var typeInfo: List<TypeInfoModel>? = null
    var headlineInfo: List<HeaderLineModel>? = null
}
