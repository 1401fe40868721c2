/*
 * Collects Location values, storing each in currentLocation before calling onEmit, which reads it
 * as receiver.
 */
package org.maplibre.compose.location

import kotlinx.coroutines.flow.FlowCollector

class LocationChangeCollector(val onEmit: suspend LocationChangeCollector.() -> Unit) :
  FlowCollector<Location> {

  lateinit var currentLocation: Location

  override suspend fun emit(value: Location) {
    currentLocation = value
    onEmit()
  }
}
