package org.maplibre.compose.location

/**
 * A device location as the map's location layer reports it (the map library is not part of this
 * build).
 */
data class Location(
    val latitude: Double,
    val longitude: Double,
)
