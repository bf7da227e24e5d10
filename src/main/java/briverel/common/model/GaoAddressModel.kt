/*
 * Plain holder of a place's coordinates, name and detailed address, all nullable.
 */
package briverel.common.model

class GaoAddressModel(var latitude: Double? = null, var longitude: Double? = null
                      , var name: String? = null, var addressDetail: String? = null)
