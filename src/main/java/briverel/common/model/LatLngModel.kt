/*
 * Holds a latitude and longitude pair as nullable strings rather than numbers.
 */
package briverel.common.model

class LatLngModel(var lat: String? = null, var lng: String? = null
)
