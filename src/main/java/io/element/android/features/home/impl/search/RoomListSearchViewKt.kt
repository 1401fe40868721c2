/*
 * Renders a search overlay that fades in while the search state is active: a top bar with a bottom
 * border, a row of tabs and a results area, plus the row composables those results are built from.
 * RoomListSearchView owns back handling and visibility. RoomListSearchContent keeps the selected
 * tab and keyboard-tracking state locally and passes the tab down to RoomListSearchResults.
 * Message rows build their second line through highlightedSnippet, which cuts long content down to
 * a window around the first case-insensitive match and colors that match.
 */
package io.element.android.features.home.impl.search

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Arrangement.spacedBy
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp
import androidx.compose.ui.text.style.TextOverflow
import io.element.android.compound.theme.ElementTheme
import io.element.android.libraries.designsystem.components.avatar.Avatar
import io.element.android.libraries.designsystem.components.avatar.AvatarType
import io.element.android.libraries.designsystem.theme.components.CircularProgressIndicator
import io.element.android.libraries.designsystem.theme.components.Icon
import io.element.android.libraries.designsystem.theme.components.Scaffold
import io.element.android.libraries.matrix.api.core.EventId
import io.element.android.libraries.matrix.api.core.RoomId
import com.teambuddie.app.R

/**
 * Used only as the label color of the active tab in SearchTabs.
 */
val selectedTabColor = Color(0xFF3370FF)

// Same color as selectedTabColor
val MessageSearchHighlightColor = Color(0xFF3370FF)

@Composable
fun RoomListSearchView(
    state: RoomListSearchState,
    onMessageClick: (RoomId, EventId) -> Unit,
    onSearchPeople: () -> Unit,
    modifier: Modifier,
) {
    // The back press is intercepted only while search is active; it emits the toggle event instead
    // of reaching the next back handler.
    BackHandler(enabled = state.isSearchActive) {
        state.eventSink(RoomListSearchEvents.ToggleSearchVisibility)
    }

    // AnimatedVisibility disposes its content once the fade-out ends, so the state remembered in
    // RoomListSearchContent (selected tab, keyboard flag) starts fresh each time search reopens.
    AnimatedVisibility(
        visible = state.isSearchActive,
        enter = fadeIn(),
        exit = fadeOut(),
    ) {
        // The caller's modifier goes on the inner column, not on the animated container.
        Column(modifier = modifier) {
            RoomListSearchContent(
                state = state,
                onMessageClick = onMessageClick,
                onSearchPeople = onSearchPeople,
            )
        }
    }
}

@Composable
fun RoomListSearchContent(
    state: RoomListSearchState,
    onMessageClick: (RoomId, EventId) -> Unit,
    onSearchPeople: () -> Unit,
) {
    // Read here in composition because the drawBehind lambda below runs in a draw scope, where
    // MaterialTheme cannot be read.
    val borderColor = MaterialTheme.colorScheme.tertiary
    val strokeWidth = 1.dp
    val density = LocalDensity.current
    val focusManager = LocalFocusManager.current
    // True while the keyboard's bottom inset is more than 0 px; the value flips only when the
    // keyboard appears or goes away, which is what restarts the effect below.
    val isImeVisible = WindowInsets.ime.getBottom(density) > 0
    // Whether the keyboard has been shown since the search opened
    var hasImeBeenVisible by remember { mutableStateOf(false) }
    // Defaults to the Search tab and is never sent through eventSink, so the presenter does not
    // see tab changes.
    var selectedTab by remember { mutableStateOf(SearchTab.Search) }

    // Example: search opens with the keyboard closed, so the flag is false and nothing is cleared;
    // the keyboard appears and sets the flag; the keyboard hides and focus is cleared. Without the
    // flag, the first false run would clear focus before the keyboard ever appeared.
    LaunchedEffect(isImeVisible) {
        if (isImeVisible) {
            hasImeBeenVisible = true
        } else if (hasImeBeenVisible) {
            // Drop focus from the search field once the keyboard is dismissed
            focusManager.clearFocus()
        }
    }

    Scaffold(
        topBar = {
            RoomListSearchBar(
                state = state,
                modifier = Modifier.drawBehind {
                    // Draws a 1 dp line along the bottom edge of the bar. The stroke is centered
                    // on y = height, so half of it falls outside the bar's bounds.
                    drawLine(
                        color = borderColor,
                        start = Offset(0f, size.height),
                        end = Offset(size.width, size.height),
                        strokeWidth = strokeWidth.toPx(),
                    )
                },
            )
        },
        content = { padding ->
            Column(modifier = Modifier.padding(padding)) {
                // Tab changes only update local state, which recomposes RoomListSearchResults with
                // the new tab.
                SearchTabs(activeTab = selectedTab, onTabSelected = { selectedTab = it })
                RoomListSearchResults(
                    state = state,
                    selectedTab = selectedTab,
                    onMessageClick = onMessageClick,
                    onSearchPeople = onSearchPeople,
                )
            }
        },
    )
}

@Composable
fun LoadingRow() {
    // A full-width row with only a 24 dp spinner, placed at the top start.
    Row(
        modifier = Modifier.fillMaxWidth().padding(24.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        CircularProgressIndicator(modifier = Modifier.size(24.dp))
    }
}

@Composable
fun SearchInfoRow(text: String) {
    // Plain secondary-colored text with 24 dp padding on all sides.
    Text(
        text = text,
        modifier = Modifier.padding(24.dp),
        color = MaterialTheme.colorScheme.onSurfaceVariant,
        style = MaterialTheme.typography.bodyMedium,
    )
}

@Composable
fun SearchPeopleRow(onSearchPeople: () -> Unit) {
    // clickable comes before padding, so the tap target and ripple cover the padded area too.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onSearchPeople)
            .padding(horizontal = 24.dp, vertical = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The description is null because the text label next to it already names the row.
        Icon(imageVector = ImageVector.vectorResource(R.drawable.ic_compound_user_profile), contentDescription = null)
        Spacer(Modifier.width(12.dp))
        Text(
            text = stringResource(R.string.common_people),
            color = ElementTheme.colors.textPrimary,
            style = ElementTheme.typography.fontBodyLgMedium,
        )
    }
}

@Composable
fun SearchHistoryHeader() {
    Text(
        text = stringResource(R.string.screen_home_search_history_title),
        modifier = Modifier.padding(horizontal = 24.dp, vertical = 12.dp),
        color = ElementTheme.colors.textSecondary,
        style = ElementTheme.typography.fontBodySmMedium,
    )
}

@Composable
fun SearchHistoryRow(
    query: String,
    onClick: () -> Unit,
    onDelete: () -> Unit,
) {
    // heightIn comes before padding, so the 40 dp minimum includes the 8 dp vertical padding.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .heightIn(min = 40.dp)
            .padding(horizontal = 24.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.ic_compound_history),
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = ElementTheme.colors.iconSecondary,
        )
        Spacer(Modifier.width(10.dp))
        // The weight lets the query take the remaining width, so a long query ellipsizes and the
        // delete box stays at the end.
        Text(
            text = query,
            modifier = Modifier.weight(1f),
            color = ElementTheme.colors.textPrimary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = ElementTheme.typography.fontBodySmRegular,
        )
        // This nested clickable takes taps inside the 28 dp box, so they call onDelete and not the
        // row's onClick.
        Box(
            modifier = Modifier
                .size(28.dp)
                .clickable(onClick = onDelete),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                imageVector = ImageVector.vectorResource(R.drawable.ic_compound_close),
                contentDescription = stringResource(R.string.action_delete),
                modifier = Modifier.size(15.dp),
                tint = ElementTheme.colors.iconSecondary,
            )
        }
    }
}

@Composable
fun SearchTabs(
    activeTab: SearchTab,
    onTabSelected: (SearchTab) -> Unit,
) {
    Row(
        modifier = Modifier.padding(horizontal = 24.dp, vertical = 12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Tabs are laid out in the order the enum declares them. The when is exhaustive, so a new
        // SearchTab entry will not compile until it gets a label here.
        SearchTab.entries.forEach { tab ->
            val label = when (tab) {
                SearchTab.Search -> stringResource(R.string.action_search)
                SearchTab.Messages -> stringResource(R.string.screen_home_search_tab_messages)
            }
            Text(
                text = label,
                modifier = Modifier
                    .clickable(onClick = { onTabSelected(tab) })
                    .padding(end = 24.dp)
                    .drawBehind { drawSearchTabIndicator(tab, activeTab) },
                color = if (tab == activeTab) {
                    selectedTabColor
                } else {
                    ElementTheme.colors.textSecondary
                },
                style = ElementTheme.typography.fontBodyLgMedium,
            )
        }
    }
}

@Composable
fun MessageSearchResultRow(
    result: MessageSearchResult,
    query: String,
    onClick: () -> Unit,
) {
    // In group chats room name goes to primary line; in DMs the contact name goes there instead
    val displayName = if (result.isGroupChat) result.roomName else result.senderName
    // In group chats snippet is "SenderName：highlighted text"; in DMs just the highlighted text
    val highlightedSnippet = if (result.isGroupChat) {
        buildAnnotatedString {
            // A blank sender name drops the prefix and the full-width colon, leaving just the
            // snippet.
            if (result.senderName.isNotBlank()) {
                append(result.senderName)
                append("：")
            }
            append(highlightedSnippet(MessageSearchHighlightColor, result.content, query))
        }
    } else {
        highlightedSnippet(MessageSearchHighlightColor, result.content, query)
    }

    // The 57 dp minimum height includes the 10 dp vertical padding, because heightIn comes before
    // padding.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .heightIn(min = 57.dp)
            .padding(horizontal = 14.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The avatar uses AvatarType.Room with the result's heroes for both DMs and group chats.
        Avatar(
            avatarData = result.avatarData,
            avatarType = AvatarType.Room(heroes = result.heroes),
            size = 37.dp,
        )
        Spacer(Modifier.width(10.dp))
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Primary line: contact name (DM) or room name (group) + time
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = spacedBy(16.dp),
                verticalAlignment = Alignment.Top,
            ) {
                // The weight keeps the timestamp at its natural width on the right. A null name or
                // timestamp shows as empty text.
                Text(
                    modifier = Modifier.weight(1f),
                    text = displayName.orEmpty(),
                    color = ElementTheme.colors.textPrimary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = ElementTheme.typography.fontBodyMdRegular,
                )
                Text(
                    text = result.formattedTimestamp.orEmpty(),
                    color = ElementTheme.colors.textSecondary,
                    maxLines = 1,
                    style = ElementTheme.typography.fontBodyXsRegular,
                )
            }
            // Secondary line: "SenderName：keyword" (group) or just "keyword" (DM)
            Text(
                text = highlightedSnippet,
                color = ElementTheme.colors.textSecondary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = ElementTheme.typography.fontBodyXsRegular,
            )
        }
    }
}

/** Highlight `query` inside `content`, returns an AnnotatedString with the keyword in `color`. */
fun highlightedSnippet(color: Color, content: String, query: String): AnnotatedString {
    // Trimming lets a query with stray spaces still match; the trimmed length also sets the
    // highlight length.
    val trimmed = query.trim()
    // Blank content or a blank query returns the whole content unstyled and not windowed.
    if (content.isBlank() || trimmed.isBlank()) return AnnotatedString(content)
    // Only the first match is used. Case-insensitive matching compares char by char, so the
    // matched region is exactly trimmed.length long.
    val matchStart = content.indexOf(trimmed, ignoreCase = true)
    // If there is no match, the full content comes back without any style.
    if (matchStart < 0) return AnnotatedString(content)

    // Up to 18 characters are kept on each side of the match.
    val windowBefore = 18
    val windowAfter = 18
    // Example: content of length 100 with "cat" at index 50 gives snippetStart 32 and snippetEnd
    // 71. If the match is at index 5 instead, the start clamps to 0 and no prefix is added.
    val snippetStart = (matchStart - windowBefore).coerceAtLeast(0)
    val snippetEnd = (matchStart + trimmed.length + windowAfter).coerceAtMost(content.length)
    val prefix = if (snippetStart > 0) "..." else ""
    val suffix = if (snippetEnd < content.length) "..." else ""
    // For the first example, this gives "..." plus 39 characters plus "...".
    val visibleSnippet = prefix + content.substring(snippetStart, snippetEnd) + suffix
    // The "..." prefix shifts positions by 3, so the example gives a highlight from 21 to 24 in
    // the visible text.
    val localMatchStart = prefix.length + (matchStart - snippetStart)
    val localMatchEnd = localMatchStart + trimmed.length
    return buildAnnotatedString {
        append(visibleSnippet)
        // Only the text color changes; the style of the rest comes from the Text that shows it.
        addStyle(SpanStyle(color = color), localMatchStart, localMatchEnd)
    }
}
