/*
 * Holds one nullable string and a classId, and renders that string in one of nine ways when
 * invoked as composable content. Most branches take the composer from p2 and the changed flags
 * from p3, run the same skip test, and either emit UI or call skipToGroupEnd, returning Unit.
 * Branch 3 renders without a skip test. Branch 7 is a modifier transform instead: it reads a
 * Modifier from p1 and returns a Modifier backed by a blur-hash image. The shape and the base
 * Modifier are computed once per call, before a branch is chosen.
 */
package io.element.android.libraries.matrix.ui.components

import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Stack
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.ZIndexModifierKt
import androidx.compose.ui.draw.ClipKt
import androidx.compose.ui.graphics.AndroidImageBitmap
import androidx.compose.ui.graphics.ColorKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.unit.DpKt
import coil3.decode.DecodeUtils
import coil3.util.MimeTypeMap
import com.teambuddie.app.R
import io.element.android.compound.theme.ElementTheme
import io.element.android.compound.tokens.generated.TypographyTokens
import io.element.android.libraries.designsystem.atomic.atoms.BetaLabelKt
import io.element.android.libraries.designsystem.atomic.molecules.ButtonRowMoleculeKt
import io.element.android.libraries.designsystem.components.BigIcon
import io.element.android.libraries.designsystem.components.`LocationPinKt$$ExternalSyntheticLambda1`
import io.element.android.libraries.designsystem.theme.components.TextKt
import okio._SegmentedByteString

class SpaceHeaderViewLambda3(
    val value: String?,
    val classId: Int,
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
    ): Any? {
        // These are computed before dispatch so every branch can share them. Only the chip
        // branches use the rectangle shape, as the background shape drawn inside the rounded clip.
        val rectangleShape = ColorKt.RectangleShape
        val companion: Modifier = Modifier
        val s = value
        return when (classId) {
            0 -> {
                val composer = p2 as GapComposer
                val changed = p3 as Int
                // With changed = 16, changed and 1 is 0 and (16 and 0x11) != 16 is false, so the
                // composer may skip. skipToGroupEnd then keeps what the previous composition drew.
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    val title = value
                    if (title != null) {
                        // The named and unnamed titles sit in separate replace groups with
                        // different keys. Switching the value between null and non-null therefore
                        // replaces the content instead of reusing mismatched slots.
                        composer.startReplaceGroup(-666690863)
                        BetaLabelKt.RoomPreviewTitleAtom_RYnsPD4(title, null, null, composer, 0, 6)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(-666615130)
                        // When there is no name, a localized placeholder is shown, and a FontStyle
                        // is passed that the named branch leaves at its default.
                        BetaLabelKt.RoomPreviewTitleAtom_RYnsPD4(
                            DecodeUtils.stringResource(R.string.common_no_space_name, composer),
                            null,
                            FontStyle(1),
                            composer,
                            0,
                            2,
                        )
                        composer.end(false)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            1 -> {
                val composer = p2 as GapComposer
                val changed = p3 as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // Emits one Text per character, so "abc" gives three chips and an empty string
                    // gives none. s!! throws NullPointerException when the value is null.
                    for (index in 0 until s!!.length) {
                        val charAt = s[index]
                        val f = 4f
                        // The modifier order sets the look. The 6 and 4 padding lies outside the
                        // clip and spaces the chips apart. The clip rounds the corners by 4. The
                        // background fills the clipped area with the pressed secondary action
                        // colour. The 16 and 17 padding lies inside it, around the character.
                        val modifier =
                            OffsetKt.padding_VpY3zN4(
                                ImageKt.background_bw27NRU(
                                    ClipKt.clip(
                                        OffsetKt.padding_VpY3zN4(companion, 6f, f),
                                        RoundedCornerShapeKt.RoundedCornerShape_0680j_4(f),
                                    ),
                                    ElementTheme.getColors(composer).bgActionSecondaryPressed,
                                    rectangleShape,
                                ),
                                16f,
                                17f,
                            )
                        TextKt.Text_7emL0lc(
                            charAt.toString(), modifier, 0L, null, null, 0, false, 0, 0, null,
                            null, composer, 0, 0, 4092,
                        )
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            2 -> {
                val composer = p2 as GapComposer
                val changed = p3 as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // Same chip rendering as branch 1, one chip per character.
                    for (index in 0 until s!!.length) {
                        val charAt = s[index]
                        val f = 4f
                        val modifier =
                            OffsetKt.padding_VpY3zN4(
                                ImageKt.background_bw27NRU(
                                    ClipKt.clip(
                                        OffsetKt.padding_VpY3zN4(companion, 6f, f),
                                        RoundedCornerShapeKt.RoundedCornerShape_0680j_4(f),
                                    ),
                                    ElementTheme.getColors(composer).bgActionSecondaryPressed,
                                    rectangleShape,
                                ),
                                16f,
                                17f,
                            )
                        TextKt.Text_7emL0lc(
                            charAt.toString(), modifier, 0L, null, null, 0, false, 0, 0, null,
                            null, composer, 0, 0, 4092,
                        )
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            3 -> {
                val composer = p2 as GapComposer
                // Renders without checking the changed flags, and passes the value as is,
                // including null, at full width.
                MimeTypeMap.CopyableText(s, SizeKt.fillMaxWidth(companion, 1.0f), composer, 48)
                Unit
            }
            4 -> {
                val composer = p2 as GapComposer
                val changed = p3 as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // Lays out a labelled column. The columnModifier adds padding, and the measure
                    // policy stacks the children start-aligned with 6 of spacing between them.
                    val columnModifier = OffsetKt.`padding_VpY3zN4$default`(companion, 0.0f, 10f, 1)
                    val policy =
                        ColumnKt.columnMeasurePolicy(
                            Arrangement.spacedBy_0680j_4(6f),
                            Alignment.Start,
                            composer,
                            6,
                        )
                    // The key hash, the composition locals and the resolved modifier are collected
                    // before the node exists, because the updaters below write them onto it. A
                    // composer without an applier fails here with NullPointerException.
                    val hashCode = composer.compositeKeyHashCode.hashCode()
                    val map = composer.currentCompositionLocalScope()
                    val materializedModifier = ZIndexModifierKt.materializeModifier(composer, columnModifier)
                    if (composer.applier == null) {
                        Stack.invalidApplier()
                        throw NullPointerException()
                    }
                    composer.startReusableNode()
                    // On first composition a new layout node is created. On later compositions the
                    // existing node is reused, and the updaters refresh its policy, locals, hash
                    // and modifier.
                    if (composer.inserting) {
                        composer.createNode(ComposeUiNode.Constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(policy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(map, ComposeUiNode.SetResolvedCompositionLocals)
                    Updater<ComposeUiNode>(composer).set(hashCode, ComposeUiNode.SetCompositeKeyHash)
                    Updater<ComposeUiNode>(composer).reconcile(ComposeUiNode.ApplyOnDeactivatedNodeAssertion)
                    Updater<ComposeUiNode>(composer).set(materializedModifier, ComposeUiNode.SetModifier)
                    // The column's children are a fixed label, then the copyable value, shown as
                    // "-" when null. end(true) closes the node group opened by startReusableNode.
                    TextKt.Text_7emL0lc(
                        "Event ID:", null, 0L, null, null, 0, false, 0, 0, null, null, composer, 6,
                        0, 4094,
                    )
                    MimeTypeMap.CopyableText(s ?: "-", SizeKt.fillMaxWidth(companion, 1.0f), composer, 48)
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            5 -> {
                val composer = p2 as GapComposer
                val changed = p3 as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // Shows the value through the alias atom; the value may be null here.
                    BetaLabelKt.RoomPreviewAliasAtom(0, 6, composer, null, value, false)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            6 -> {
                val composer = p2 as GapComposer
                val changed = p3 as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // Empty-search placeholder at full width with 16 and 32 padding and a search
                    // icon. Its title is the localized string formatted with s as its argument.
                    val modifier = OffsetKt.padding_VpY3zN4(SizeKt.fillMaxWidth(companion, 1.0f), 16f, 32f)
                    val iconStyle =
                        BigIcon.Style.Default(
                            DpKt.vectorResource(R.drawable.ic_compound_search, 6, composer),
                            12,
                        )
                    ButtonRowMoleculeKt.IconTitleSubtitleMolecule(
                        DecodeUtils.stringResource(
                            R.string.screen_room_member_list_empty_search_title,
                            arrayOf<Any?>(s),
                            composer,
                        ),
                        DecodeUtils.stringResource(R.string.screen_room_member_list_empty_search_subtitle, composer),
                        iconStyle,
                        modifier,
                        false,
                        composer,
                        3072,
                        16,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            7 -> {
                // Modifier transform: p1 is the incoming Modifier, and it comes back unchanged
                // when no blur-hash bitmap is decoded.
                var modifier = p1 as Modifier
                val composer = p2 as GapComposer
                composer.startReplaceGroup(851341014)
                val bitmap: AndroidImageBitmap? = _SegmentedByteString.rememberBlurHashImage(s, composer, 0)
                if (bitmap != null) {
                    composer.startReplaceGroup(518360428)
                    // The draw callback is rebuilt only when the bitmap instance or the 0.9f
                    // argument changes. Otherwise the remembered callback is reused, so
                    // recompositions with the same image do not allocate a new one.
                    val invalid = composer.changedInstance(bitmap) or composer.changed(0.9f)
                    var remembered = composer.rememberedValue()
                    if (invalid || remembered === Composer.Empty) {
                        remembered = `LocationPinKt$$ExternalSyntheticLambda1`(1, bitmap)
                        composer.updateRememberedValue(remembered)
                    }
                    modifier = ClipKt.drawBehind(companion, remembered as Function1<*, *>)
                    composer.end(false)
                } else {
                    // An empty keyed group for the no-bitmap case keeps each outcome inside its
                    // own group.
                    composer.startReplaceGroup(518520760)
                    composer.end(false)
                }
                // Closes the outer replace group opened at the start of this branch; the modifier
                // is this branch's return value.
                composer.end(false)
                modifier
            }
            else -> {
                val composer = p2 as GapComposer
                val changed = p3 as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // Fallback for every other classId: the value shown in body-medium regular
                    // typography, with null passed straight to Text.
                    val fontBodyMdRegular: TextStyle = TypographyTokens.fontBodyMdRegular
                    TextKt.Text_7emL0lc(
                        value, null, 0L, null, null, 0, false, 0, 0, null, fontBodyMdRegular,
                        composer, 0, 0, 2046,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
        }
    }
}
