/*
 * Groups nullable lists of banner, type-info and headline entries together.
 */
package com.briverel.fortunebar.model

class IndexModel (var bannerInfo : List<BannerModel>?=null,
var typeInfo : List<TypeInfoModel>?=null,
var headlineInfo : List<HeaderlineModel>?=null
)
