package com.fendetor.appyx.core.navigation.transition

import androidx.compose.ui.unit.Dp

/** The size a navigation transition runs in. */
class TransitionBounds(val width: Dp, val height: Dp)

/** What a navigation transition is given: its bounds. */
class TransitionParams(val bounds: TransitionBounds)
