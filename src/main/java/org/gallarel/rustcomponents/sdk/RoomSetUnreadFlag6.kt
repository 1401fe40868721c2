/*
 * Returns the Unit input as is, since a void result carries no data.
 */
package org.gallarel.rustcomponents.sdk

internal object RoomSetUnreadFlag6 : Function1<Unit, Unit> {
    override fun invoke(result: Unit) = result
}
