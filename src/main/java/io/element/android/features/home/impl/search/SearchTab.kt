package io.element.android.features.home.impl.search

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp

enum class SearchTab {
    Search,
    Messages,
}

/** Underlines the label of the active tab: a 2dp bar under the text, short of its end padding. */
fun DrawScope.drawSearchTabIndicator(tab: SearchTab, activeTab: SearchTab) {
    if (tab != activeTab) return
    val strokeWidth = 2.dp.toPx()
    val y = size.height + 4.dp.toPx()
    drawLine(
        color = selectedTabColor,
        start = Offset(0f, y),
        end = Offset(size.width - 24.dp.toPx(), y),
        strokeWidth = strokeWidth,
    )
}
