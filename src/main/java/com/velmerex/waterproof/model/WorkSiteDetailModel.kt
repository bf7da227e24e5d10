/*
 * Mutable holder pairing a work-site label and service type with its piping entries.
 */
package com.velmerex.waterproof.model

class WorkSiteDetailModel(var workSite: String? = null, var serviceType: Int? = null, var pipingNameList: List<WorkSiteModel>? = null)
