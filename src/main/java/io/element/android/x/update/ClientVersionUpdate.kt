/*
 * Shows a modal overlay announcing a new client version. The screen is dimmed, back presses are
 * swallowed, and a card shows the app icon, a title, the version and scrollable HTML release
 * notes. The user's choice is reported to the caller through onAction as Update or Later. When
 * forceUpdate is true, only Update is offered, so the caller alone decides what happens next.
 */
package io.element.android.x.update

import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.text.HtmlCompat
import com.teambuddie.app.R
import io.element.android.compound.theme.ElementTheme
import io.element.android.compound.tokens.generated.TypographyTokens

/**
 * Update details passed to the overlay. The overlay reads versionName, releaseNotes as HTML, and
 * forceUpdate, which picks the title and the buttons.
 */
data class ClientVersionUpdate(
        val versionName: String,
        val buildNumber: Long,
        val minBuildNumber: Long,
        val releaseNotes: String,
        val downloadUrl: String,
        val forceUpdate: Boolean,
)

/**
 * Stateless: it draws from the given update and sends clicks through onAction. Hiding the overlay
 * is up to the caller, since back presses are consumed here.
 */
@Composable
fun ClientVersionUpdateOverlay(
    update: ClientVersionUpdate,
    onAction: (ClientVersionUpdateAction) -> Unit,
) {
    // Intercept back presses while the overlay is shown
    BackHandler(enabled = true) {}
    val context = LocalContext.current
    // Look up the launcher icon by resource name; 0 when it is missing
    val appIconRes = remember {
        context.resources.getIdentifier("ic_launcher", "mipmap", context.packageName)
    }
    /**
     * The full-screen box draws a black scrim at 58% alpha behind the centred card and keeps 24dp
     * side and 36dp top and bottom margins.
     */
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.58f))
            .padding(horizontal = 24.dp, vertical = 36.dp),
        contentAlignment = Alignment.Center,
    ) {
        // The card fills the width but is capped at 640dp tall. Long notes scroll inside their own
        // box rather than stretching the card.
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(max = 640.dp),
            shape = RoundedCornerShape(28.dp),
            color = ElementTheme.colors.bgCanvasDefault,
            tonalElevation = 8.dp,
        ) {
            Column(
                modifier = Modifier.padding(28.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top,
            ) {
                // The 56dp box is laid out even without an icon, so the text below keeps its
                // position when the lookup returned 0.
                Box(
                    modifier = Modifier
                        .size(56.dp)
                        .clip(RoundedCornerShape(16.dp)),
                ) {
                    if (appIconRes != 0) {
                        Image(
                            painter = painterResource(id = appIconRes),
                            contentDescription = null,
                            modifier = Modifier.fillMaxSize(),
                        )
                    }
                }
                Spacer(modifier = Modifier.height(16.dp))
                // A forced update and an optional one use different title strings.
                Text(
                    text = stringResource(
                        if (update.forceUpdate) {
                            R.string.client_version_update_title
                        } else {
                            R.string.client_version_update_available_title
                        },
                    ),
                    color = ElementTheme.colors.textPrimary,
                    textAlign = TextAlign.Center,
                    style = TypographyTokens.fontHeadingMdBold,
                )
                Spacer(modifier = Modifier.height(8.dp))
                // The version name is shown with a "V" prefix; versionName "2.3.1" shows as
                // "V2.3.1".
                Text(
                    text = "V${update.versionName}",
                    color = ElementTheme.colors.textActionPrimary,
                    style = TypographyTokens.fontBodyLgMedium.copy(
                        fontSize = 17.sp,
                        fontWeight = FontWeight.SemiBold,
                    ),
                )
                Spacer(modifier = Modifier.height(20.dp))
                Column(modifier = Modifier.fillMaxWidth()) {
                    Text(
                        text = stringResource(R.string.client_version_update_release_notes),
                        color = ElementTheme.colors.textPrimary,
                        style = TypographyTokens.fontBodyLgMedium.copy(
                            fontSize = 17.sp,
                            fontWeight = FontWeight.SemiBold,
                        ),
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    // Release notes are limited to 180dp tall and scroll vertically beyond that.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .heightIn(max = 180.dp)
                            .verticalScroll(rememberScrollState()),
                    ) {
                        RichReleaseNotes(update.releaseNotes)
                    }
                }
                Spacer(modifier = Modifier.height(20.dp))
                // A forced update shows a single full-width Update button, so Later can never be
                // sent.
                if (update.forceUpdate) {
                    Button(
                        onClick = { onAction(ClientVersionUpdateAction.Update) },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(40.dp),
                    ) {
                        Text(
                            text = stringResource(R.string.client_version_update_update_now),
                        )
                    }
                } else {
                    // Later and Update each have weight 1f, so they split the row width left after
                    // the 12dp gap equally.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.Top,
                    ) {
                        OutlinedButton(
                            onClick = { onAction(ClientVersionUpdateAction.Later) },
                            modifier = Modifier
                                .weight(1f)
                                .height(40.dp),
                        ) {
                            Text(text = stringResource(R.string.client_version_update_later))
                        }
                        Button(
                            onClick = { onAction(ClientVersionUpdateAction.Update) },
                            modifier = Modifier
                                .weight(1f)
                                .height(40.dp),
                        ) {
                            Text(text = stringResource(R.string.client_version_update_update_now))
                        }
                    }
                }
            }
        }
    }
}

/**
 * Renders release-note HTML in a classic TextView. Headings and paragraphs are first rewritten
 * into simpler markup, then parsed with HtmlCompat in compact mode.
 */
@Composable
fun RichReleaseNotes(html: String) {
    // The theme colour is read during composition and converted to ARGB, because TextView takes an
    // int colour. It is reapplied in update so that a theme change also reaches an existing view.
    val textColor = ElementTheme.colors.textPrimary.toArgb()
    // factory creates the TextView once. update runs on first layout and again whenever the
    // captured html or colour changes, and its parameter is that TextView.
    AndroidView(
        factory = { context ->
            TextView(context).apply {
                setTextColor(textColor)
                // LinkMovementMethod makes links in the parsed HTML tappable. Links get the same
                // colour as the text.
                movementMethod = LinkMovementMethod.getInstance()
            }
        },
        modifier = Modifier.fillMaxWidth(),
        update = { text ->
            val converted = html
                .replace(Regex("""(?i)<h[1-6][^>]*>"""), "<b>")
                .replace(Regex("""(?i)</h[1-6]>"""), "</b><br/>")
                .replace(Regex("""(?i)<ul[^>]*>"""), "<ul style='margin:0;padding-left:18px;'>")
                .replace(Regex("""(?i)<ol[^>]*>"""), "<ol style='margin:0;padding-left:18px;'>")
                .replace(Regex("""(?i)<li[^>]*>"""), "<li>")
                .replace("""(?is)<p[^>]*>""".toRegex(), "") // remove opening <p>
                .replace("""(?is)</p\s*>""".toRegex(), "<br/><br/>") // add spacing after paragraph
            text.apply {
                setTextColor(textColor)
                setLinkTextColor(textColor)
                // Tags are case-insensitive, and the paragraph patterns also span newlines. For
                // example, "<h2 id='a'>New</h2><p>Fix</p>" becomes "<b>New</b><br/>Fix<br/><br/>".
                // Heading and list-item attributes are dropped, and list tags get fixed inline
                // margins.
                setText(
                    HtmlCompat.fromHtml(
                        converted,
                        HtmlCompat.FROM_HTML_MODE_COMPACT,
                    ),
                    TextView.BufferType.SPANNABLE,
                )
            }
        },
    )
}
