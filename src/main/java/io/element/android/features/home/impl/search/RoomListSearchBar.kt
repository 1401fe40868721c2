package io.element.android.features.home.impl.search

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.input.TextFieldLineLimits
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import com.teambuddie.app.R
import io.element.android.compound.theme.ElementTheme
import io.element.android.libraries.designsystem.theme.components.Icon

/** The query field, focused when search opens, and a button that closes the search. */
@Composable
fun RoomListSearchBar(
    state: RoomListSearchState,
    modifier: Modifier,
) {
    val focusRequester = remember { FocusRequester() }
    LaunchedEffect(Unit) { focusRequester.requestFocus() }
    Row(
        modifier = modifier.fillMaxWidth().padding(start = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            imageVector = ImageVector.vectorResource(R.drawable.ic_compound_search),
            contentDescription = null,
            tint = ElementTheme.colors.iconSecondary,
        )
        Box(modifier = Modifier.weight(1f).padding(horizontal = 12.dp)) {
            if (state.query.text.isEmpty()) {
                Text(stringResource(R.string.action_search), color = ElementTheme.colors.textSecondary)
            }
            BasicTextField(
                state = state.query,
                modifier = Modifier.fillMaxWidth().focusRequester(focusRequester).testTag("search_query"),
                lineLimits = TextFieldLineLimits.SingleLine,
            )
        }
        IconButton(onClick = { state.eventSink(RoomListSearchEvents.ToggleSearchVisibility) }) {
            Icon(
                imageVector = ImageVector.vectorResource(R.drawable.ic_compound_close),
                contentDescription = stringResource(R.string.action_close),
            )
        }
    }
}
