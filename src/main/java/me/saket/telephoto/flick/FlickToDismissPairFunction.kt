/*
 * Pairs two gesture states in argument order and does nothing else.
 */
package me.saket.telephoto.flick

import me.saket.telephoto.flick.FlickToDismissState.GestureState

object FlickToDismissPairFunction :
	Function2<GestureState,GestureState,Pair<GestureState,GestureState>> {
	override fun invoke(g1: GestureState, g2: GestureState): Pair<GestureState, GestureState> {
		return Pair(g1, g2)
	}
}
