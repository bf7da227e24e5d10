/*
 * Holds one waterproofing order's detail as an immutable value. It covers customer contact and
 * address, order number, ordering person, service time and type, status flags, and per-room type
 * strings. Every field can be absent.
 */
package com.velmerex.waterproof.model

/**
 * Each property defaults to null, so a record can be built from any subset of fields. Equality and
 * copy() use all properties.
 */
data class WaterproofDetailModel(
        val balconyType1: String? = null,
        val customerAddr: String? = null,
        val customerName: String? = null,
        val customerPhone: String? = null,
        val pid: Int? = null,
        val customerQuarter: String? = null,
        val customerHouse: String? = null,
        val serviceDetailAddr: String? = null,
        val offlineFlag: Int? = null,
        val id: String? = null,
        val kitchenType1: String? = null,
        val orderNum: String? = null,
        val orderPerson: String? = null,
        val orderPersonPhone: String? = null,
        val orderPersonType: String? = null,
        val orderServiceTime: String? = null,
        val orderServiceType: String? = null,
        val orderFinishStatus: Int? = null,
        val orderStatus: String? = null,
        val orderType: String? = null,
        val remark: String? = null,
        val serviceAddr: String? = null,
        val washingroomType1: String? = null,
        val waterType1: String? = null,
        val url: String? = null,
        val isRepeat: Int? = null,
        val subsidyStatus: Int? = null)
