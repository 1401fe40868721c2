/*
 * Dispatches one four-argument call to one of several unrelated bodies, chosen by `$r8$classId`
 * and working on the single captured value `f$0`. Cases 0 to 11 each cast `f$0` and the arguments
 * to fixed types, so a mismatched id and capture fails with ClassCastException. Any other id falls
 * to the text-replacement body. Most composable bodies read a GapComposer from p2 and an Int of
 * change flags from p3, fill in the flag bits of arguments not yet compared, then either emit UI
 * or call skipToGroupEnd. The remaining bodies pick a typeface, build an SQLite cursor, start a
 * text selection, or replace text.
 */
package org.maplibre.compose.location

import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteQuery
import android.graphics.Typeface
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyListStateKt
import androidx.compose.foundation.lazy.grid.LazyGridItemScopeImpl
import androidx.compose.foundation.text.input.internal.MathUtilsKt
import androidx.compose.foundation.text.selection.`SelectionAdjustment$Companion$$ExternalSyntheticLambda0`
import androidx.compose.foundation.text.selection.SelectionManager
import androidx.compose.foundation.text.selection.SimpleLayoutKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.graphics.vector.PathParserKt
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontFamilyResolverImpl
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.TypefaceResult
import androidx.compose.ui.text.platform.AndroidParagraphIntrinsics
import androidx.core.app.Person
import androidx.sqlite.db.SupportSQLiteQuery
import androidx.sqlite.db.framework.FrameworkSQLiteProgram
import androidx.work.OperationKt
import app.cash.sqldelight.driver.android.`AndroidQuery$$ExternalSyntheticLambda4`
import coil3.decode.DecodeUtils
import com.airbnb.android.showkase.ui.`ShowkaseBrowserActivity$onCreate$1`
import com.teambuddie.app.R
import io.element.android.compound.tokens.generated.TypographyTokens
import io.element.android.features.licenses.impl.model.License
import io.element.android.features.location.impl.common.ui.LocationShareRowKt
import io.element.android.features.location.impl.show.ShowLocationState
import io.element.android.features.location.impl.show.`ShowLocationViewKt$$ExternalSyntheticLambda1`
import io.element.android.features.messages.impl.timeline.components.reactionsummary.ReactionSummaryState
import io.element.android.features.space.impl.addroom.AddRoomToSpaceState
import io.element.android.features.space.impl.addroom.`AddRoomToSpaceViewKt$$ExternalSyntheticLambda17`
import io.element.android.libraries.androidutils.ui.`ViewKt$awaitWindowFocus$2$1`
import io.element.android.libraries.designsystem.theme.components.IconKt
import io.element.android.libraries.designsystem.theme.components.TextKt
import io.element.android.libraries.mediaviewer.impl.local.pdf.PdfPage
import io.element.android.libraries.mediaviewer.impl.local.pdf.PdfViewerKt
import io.element.android.libraries.roomselect.impl.`RoomSelectViewKt$$ExternalSyntheticLambda19`
import io.element.android.wysiwyg.inputhandlers.InterceptInputConnection
import kotlinx.collections.immutable.ImmutableList
import kotlin.text.CharsKt

/**
 * Holds the body selector and one captured value, both fixed at construction, so a given instance
 * always runs the same body against the same capture.
 */
public class `LocationPuckKt$$ExternalSyntheticLambda0`(
    // Selects which of the merged lambda bodies runs.
    @JvmField public val `$r8$classId`: Int,
    @JvmField public val `f$0`: Any?,
) : Function4<Any?, Any?, Any?, Any?, Any?> {
    /**
     * The composable and action bodies return Unit, case 4 returns a Typeface, and case 5 returns
     * an SQLiteCursor. Arguments a body does not use are never read, such as p1 in cases 1, 2 and
     * 8 and p0 in case 5.
     */
    override fun invoke(p0: Any?, p1: Any?, p2: Any?, p3: Any?): Any? {
        return when (`$r8$classId`) {
            0 -> {
                val colors = `f$0` as LocationPuckColors
                val size = p0 as Float
                val size2 = p1 as Float
                val composer = p2 as GapComposer
                var changed = p3 as Int
                // The bits under mask 6 hold p0's status. When both are clear, the composer
                // compares size with its last value and records 4 for changed or 2 for unchanged,
                // so flags 0 become 4 when a new width arrives.
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.changed(size)) 4 else 2)
                }
                // p1 uses the same scheme in the bits under mask 48, where 32 means changed and 16
                // means unchanged.
                if ((changed and 48) == 0) {
                    changed = changed or (if (composer.changed(size2)) 32 else 16)
                }
                // Masked with 147, the flags equal 146 only when both sizes were reported
                // unchanged (2 + 16), bit 128 is set and bit 1 is clear; only then does
                // shouldExecute get false as its second argument. For example, flags 4 | 16 = 20
                // mask to 20, so the check passes true.
                if (composer.shouldExecute(changed and 1, (changed and 147) != 146)) {
                    // The path is a right triangle with its corner at the origin, one leg along
                    // the y axis to (0, size2) and the other along the x axis to (size, 0). Sizes
                    // 10 and 20 give a wedge 10 wide and 20 tall.
                    val pathData = ArrayList<PathNode>(32)
                    pathData.add(PathNode.MoveTo(0.0f, 0.0f))
                    pathData.add(PathNode.LineTo(0.0f, size2))
                    pathData.add(PathNode.LineTo(size, 0.0f))
                    pathData.add(PathNode.Close)
                    // The fill comes from the captured colours' bearingColor, so a new colour
                    // needs a new instance of this object rather than a new argument.
                    PathParserKt.Path_9cdaXJ4(pathData, null, SolidColor(colors.bearingColor), 0.0f, 0.0f, 0.0f, 0.0f, composer, 0)
                } else {
                    // Skipping leaves this group's earlier output in place instead of rebuilding
                    // the path.
                    composer.skipToGroupEnd()
                }
                Unit
            }
            1 -> {
                // Forwards the item scope to the wrapped three-argument function. Only p0's bits
                // under mask 14 are passed on.
                val function3 = `f$0` as Function3<Any?, Any?, Any?, Any?>
                val lazyItemScopeImpl = p0 as LazyItemScopeImpl
                val composer = p2 as GapComposer
                var changed = p3 as Int
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.changed(lazyItemScopeImpl)) 4 else 2)
                }
                // Mask 131 keeps bit 1, p0's unchanged bit 2 and bit 128. The value 130 therefore
                // means p0 was reported unchanged, with 128 set and bit 1 clear.
                if (composer.shouldExecute(changed and 1, (changed and 131) != 130)) {
                    function3.invoke(lazyItemScopeImpl, composer, changed and 14)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            2 -> {
                // Mirrors case 1 for grid items, invoking a ComposableLambdaImpl instead of a
                // plain function.
                val composableLambdaImpl = `f$0` as ComposableLambdaImpl
                val lazyGridItemScopeImpl = p0 as LazyGridItemScopeImpl
                val composer = p2 as GapComposer
                var changed = p3 as Int
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.changed(lazyGridItemScopeImpl)) 4 else 2)
                }
                if (composer.shouldExecute(changed and 1, (changed and 131) != 130)) {
                    composableLambdaImpl.invoke(lazyGridItemScopeImpl, composer, changed and 14)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            3 -> {
                // Starts a selection at a pointer position given in the container's local
                // coordinates. The adjustment from p3 is handed on to updateSelection.
                val selectionManager = `f$0` as SelectionManager
                val touchMode = p0 as Boolean
                val selectionRegionContainerCoordinates = p1 as LayoutCoordinates
                val localPosition = p2 as Offset
                val adjustment = p3 as `SelectionAdjustment$Companion$$ExternalSyntheticLambda0`
                val size = selectionRegionContainerCoordinates.getSize_YbymL2g()
                // The size is a packed Long whose high 32 bits give the width and low 32 bits the
                // height, read as whole numbers. A 300 by 40 container gives Rect(0, 0, 300, 40).
                val rect = Rect(0.0f, 0.0f, (size shr 32).toInt().toFloat(), (size and 4294967295L).toInt().toFloat())
                val position = localPosition.packedValue
                // Positions that containsInclusive_Uv8p0NA rejects go through coerceIn_3MmeM6k
                // with that rect before conversion. Positions it accepts are converted unchanged.
                val containerPosition = selectionManager.convertToContainerCoordinates_R5De75A(
                    selectionRegionContainerCoordinates,
                    if (!SimpleLayoutKt.containsInclusive_Uv8p0NA(position, rect)) MathUtilsKt.coerceIn_3MmeM6k(position, rect) else position,
                )
                // 9205357640488583168 is the packed offset whose coordinates are both NaN.
                if ((9223372034707292159L and containerPosition) != 9205357640488583168L) {
                    // The touch mode and the cleared previous layout are written before
                    // updateSelection, so that call sees them. Its second position is the all-NaN
                    // value and its third argument is false.
                    selectionManager.isInTouchMode = touchMode
                    selectionManager.previousSelectionLayout = null
                    selectionManager.`updateSelection_jyLRC_s$foundation`(containerPosition, 9205357640488583168L, false, adjustment)
                    // Focus is requested only after the selection is updated. The toolbar flag is
                    // then cleared before updateSelectionToolbar runs, so that refresh reads
                    // false.
                    FocusRequester.`requestFocus_3ESFkO8$default`(selectionManager.focusRequester)
                    selectionManager.showToolbar = false
                    selectionManager.updateSelectionToolbar()
                    // Set last, and only when conversion produced a real point. A NaN result
                    // leaves every field in this block untouched.
                    selectionManager.isLongPressOrClickSelection = true
                }
                Unit
            }
            4 -> {
                val androidParagraphIntrinsics = `f$0` as AndroidParagraphIntrinsics
                val font = p0 as FontFamily
                val fontWeight = p1 as FontWeight
                val fontStyle = p2 as FontStyle
                val fontSynthesis = p3 as FontSynthesis
                // The cast below requires the resolver to be a FontFamilyResolverImpl and fails
                // for any other implementation.
                val resolver = androidParagraphIntrinsics.fontFamilyResolver
                val fontFamilyResolverImpl = resolver as FontFamilyResolverImpl
                val resolve = fontFamilyResolverImpl.resolve_DPcqOEQ(font, fontWeight, fontStyle.value, fontSynthesis.value)
                val typeface: Typeface
                // For a result that is not TypefaceResult.Immutable, a Person.Builder is built
                // from that result and the current resolvedTypefaces, and it replaces that field.
                // The typeface is then read from the builder's mIcon field.
                if (resolve !is TypefaceResult.Immutable) {
                    val resolvedTypefaces = androidParagraphIntrinsics.resolvedTypefaces
                    val builder = Person.Builder(resolve, resolvedTypefaces)
                    androidParagraphIntrinsics.resolvedTypefaces = builder
                    typeface = builder.mIcon as Typeface
                } else {
                    // An Immutable result is used directly and leaves resolvedTypefaces unchanged.
                    typeface = resolve.value as Typeface
                }
                typeface
            }
            5 -> {
                val query = `f$0` as SupportSQLiteQuery
                // Acts as a cursor factory in which p0 is ignored. The query's arguments are bound
                // into the SQLiteQuery before the cursor is created, and a null SQLiteQuery throws
                // NullPointerException at the !!.
                val driver = p1 as SQLiteCursorDriver?
                val editTable = p2 as String?
                val sqLiteQuery = p3 as SQLiteQuery?
                query.bindTo(FrameworkSQLiteProgram(sqLiteQuery!!))
                // The driver and editTable are passed through as given, and either may be null.
                SQLiteCursor(driver, editTable, sqLiteQuery)
            }
            6 -> {
                // Shows a search-results heading above a lazy list built from the list in p1 and
                // the callback captured in f$0.
                val function1 = `f$0` as Function1<Any?, Any?>
                val immutableList = p1 as ImmutableList<*>
                val composer = p2 as GapComposer
                var changed = p3 as Int
                // Bits under mask 48 describe p1. When bit 64 is clear the list is compared by
                // equality with changed, otherwise by identity with changedInstance, and 32 or 16
                // is recorded.
                if ((changed and 48) == 0) {
                    val listChanged = if ((changed and 64) == 0) composer.changed(immutableList) else composer.changedInstance(immutableList)
                    changed = changed or (if (listChanged) 32 else 16)
                }
                // Mask 145 keeps bit 1, p1's unchanged bit 16 and bit 128. The value 144 means the
                // list was reported unchanged, with 128 set and bit 1 clear.
                if (composer.shouldExecute(changed and 1, (changed and 145) != 144)) {
                    val stringResource = DecodeUtils.stringResource(R.string.common_search_results, composer)
                    val textStyle: TextStyle = TypographyTokens.fontBodyLgMedium
                    val fillMaxWidth = SizeKt.fillMaxWidth(Modifier, 1.0f)
                    val horizontalPadding = 16f
                    TextKt.Text_7emL0lc(stringResource, OffsetKt.padding_qDBjuR0(fillMaxWidth, horizontalPadding, 12f, horizontalPadding, 8f), 0L, null, null, 0, false, 0, 0, null, textStyle, composer, 48, 0, 2044)
                    // Recomputes the list's status from the final flags: 32 under mask 112 means
                    // changed, and when bit 64 is set the identity check is repeated. For example,
                    // flags 16 give false, so only a new function1 rebuilds the item lambda.
                    val listChanged = (changed and 112) == 32 || ((changed and 64) != 0 && composer.changedInstance(immutableList))
                    val invalid = composer.changed(function1) or listChanged
                    var rememberedValue: Any? = composer.rememberedValue()
                    // The item lambda is rebuilt when either input changed or nothing is stored
                    // yet. LazyColumn therefore receives the same instance across recompositions
                    // whose inputs are unchanged.
                    if (invalid || rememberedValue === Composer.Empty) {
                        rememberedValue = `RoomSelectViewKt$$ExternalSyntheticLambda19`(immutableList, function1, 1)
                        composer.updateRememberedValue(rememberedValue)
                    }
                    OperationKt.LazyColumn(null, null, null, false, null, null, null, false, null, rememberedValue as Function1<Any?, Any?>, composer, 0, 511)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            7 -> {
                // Draws one license entry from the captured ArrayList. An index past its end
                // throws IndexOutOfBoundsException.
                val lazyItemScopeImpl = p0 as LazyItemScopeImpl
                val index = (p1 as Number).toInt()
                val composer = p2 as GapComposer
                var changed = (p3 as Number).toInt()
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.changed(lazyItemScopeImpl)) 4 else 2)
                }
                if ((changed and 48) == 0) {
                    changed = changed or (if (composer.changed(index)) 32 else 16)
                }
                if (composer.shouldExecute(changed and 1, (changed and 147) != 146)) {
                    val license = (`f$0` as ArrayList<*>)[index] as License
                    // This replace group is closed by composer.end(false) below, and removing
                    // either call unbalances the composer's groups.
                    composer.startReplaceGroup(2083267057)
                    // The text is the name, a blank line, then the url, and each part is dropped
                    // when null. Name MIT with a null url gives MIT followed by two newlines,
                    // while both null give an empty string.
                    val sb = StringBuilder()
                    val name = license.name
                    if (name != null) {
                        sb.append(name).append("\n\n")
                    }
                    val url = license.url
                    if (url != null) {
                        sb.append(url)
                    }
                    val text = sb.toString()
                    // The built text reaches the list item only through the
                    // `ShowkaseBrowserActivity$onCreate$1` instance with selector 9, remembered as
                    // its first argument.
                    IconKt.ListItem(Expect_jvmKt.rememberComposableLambda(1087141067, true, `ShowkaseBrowserActivity$onCreate$1`(text, 9), composer), null, null, null, null, null, false, false, null, composer, 6, 510)
                    composer.end(false)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            8 -> {
                // Places the track-location button in the top-end corner of the box from p0, inset
                // by 16.
                val state = `f$0` as ShowLocationState
                val floatingActionButton = p0 as BoxScope
                val composer = p2 as GapComposer
                var changed = p3 as Int
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.changed(floatingActionButton)) 4 else 2)
                }
                if (composer.shouldExecute(changed and 1, (changed and 131) != 130)) {
                    val isTrackMyLocation = state.isTrackMyLocation
                    // The click handler is kept across recompositions and rebuilt only when a
                    // different state instance arrives. isTrackMyLocation is read again on every
                    // run.
                    val changedInstance = composer.changedInstance(state)
                    var rememberedValue: Any? = composer.rememberedValue()
                    if (changedInstance || rememberedValue === Composer.Empty) {
                        rememberedValue = `ShowLocationViewKt$$ExternalSyntheticLambda1`(state, 0)
                        composer.updateRememberedValue(rememberedValue)
                    }
                    LocationShareRowKt.LocationFloatingActionButton(0, composer, OffsetKt.padding_3ABfNKs(floatingActionButton.align(Modifier, Alignment.TopEnd), 16f), rememberedValue as Function0<Any?>, isTrackMyLocation)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            9 -> {
                // Unlike the other composable bodies, this one records no flags and never skips;
                // it always emits a full-height LazyColumn for the given page.
                val summary = `f$0` as ReactionSummaryState.Summary
                val page = p1 as Int
                val composer = p2 as GapComposer
                val changed = p3 as Int
                val fillMaxHeight = SizeKt.fillMaxHeight(Modifier, 1.0f)
                // The item lambda is rebuilt for a new summary instance or a changed page. Flags 0
                // give 0 xor 48 = 48 > 32, so the composer compares the page. Flags 32 give 16 on
                // the first test but match 32 on the second, so the lambda is rebuilt directly.
                // Flags 16 give 32, which fails both tests, so the page counts as unchanged.
                val invalid = composer.changedInstance(summary) or ((((changed and 112) xor 48) > 32 && composer.changed(page)) || (changed and 48) == 32)
                var rememberedValue: Any? = composer.rememberedValue()
                if (invalid || rememberedValue === Composer.Empty) {
                    rememberedValue = `AndroidQuery$$ExternalSyntheticLambda4`(summary, page, 5)
                    composer.updateRememberedValue(rememberedValue)
                }
                OperationKt.LazyColumn(fillMaxHeight, null, null, false, null, null, null, false, null, rememberedValue as Function1<Any?, Any?>, composer, 6, 510)
                Unit
            }
            10 -> {
                // Builds a lazy list from the list in p1 and the captured AddRoomToSpaceState, and
                // reports the list's visible range through a remembered callback.
                val state = `f$0` as AddRoomToSpaceState
                val immutableList = p1 as ImmutableList<*>
                val composer = p2 as GapComposer
                var changed = p3 as Int
                if ((changed and 48) == 0) {
                    val listChanged = if ((changed and 64) == 0) composer.changed(immutableList) else composer.changedInstance(immutableList)
                    changed = changed or (if (listChanged) 32 else 16)
                }
                if (composer.shouldExecute(changed and 1, (changed and 145) != 144)) {
                    // Within this body, the list state is handed only to
                    // OnVisibleRangeChangeEffect.
                    val rememberLazyListState: LazyListState = LazyListStateKt.rememberLazyListState(0, 3, composer)
                    val changedInstance = composer.changedInstance(state)
                    // The two remembered values are read from consecutive slots in this fixed
                    // order. Swapping the blocks would hand each one the other's stored value.
                    var rememberedValue: Any? = composer.rememberedValue()
                    if (changedInstance || rememberedValue === Composer.Empty) {
                        rememberedValue = `AddRoomToSpaceViewKt$$ExternalSyntheticLambda17`(state, 2)
                        composer.updateRememberedValue(rememberedValue)
                    }
                    CharsKt.OnVisibleRangeChangeEffect(rememberLazyListState, rememberedValue as Function1<Any?, Any?>, composer, 0)
                    val listChanged = (changed and 112) == 32 || ((changed and 64) != 0 && composer.changedInstance(immutableList))
                    // The content lambda is rebuilt when the state instance or the list changes,
                    // with the list's status worked out as in case 6.
                    val invalid = composer.changedInstance(state) or listChanged
                    var rememberedContent: Any? = composer.rememberedValue()
                    if (invalid || rememberedContent === Composer.Empty) {
                        rememberedContent = `ViewKt$awaitWindowFocus$2$1`(3, immutableList, state)
                        composer.updateRememberedValue(rememberedContent)
                    }
                    OperationKt.LazyColumn(null, null, null, false, null, null, null, false, null, rememberedContent as Function1<Any?, Any?>, composer, 0, 511)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            11 -> {
                // Shows the PDF page at index p1 of the captured list. Only the index is tracked
                // in the flags, so a different list needs a new instance of this object.
                val items = `f$0` as ImmutableList<*>
                val index = p1 as Int
                val composer = p2 as GapComposer
                var changed = p3 as Int
                if ((changed and 48) == 0) {
                    changed = changed or (if (composer.changed(index)) 32 else 16)
                }
                if (composer.shouldExecute(changed and 1, (changed and 145) != 144)) {
                    // An index outside the list throws from the get before anything is drawn.
                    PdfViewerKt.PdfPageView(items[index] as PdfPage, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            else -> {
                // Any `$r8$classId` outside 0 to 11 lands here. The arguments are reordered, so p1
                // and p2 become the two Ints, p0 the text and p3 the nullable sequence.
                val interceptInputConnection = `f$0` as InterceptInputConnection
                interceptInputConnection.replaceTextInternal(p1 as Int, p2 as Int, p0 as CharSequence, p3 as CharSequence?)
                Unit
            }
        }
    }
}
