/*
 * Packages one three-value callback that can render any of four composables, chosen by a stored
 * selector. The caller captures a string, a boolean and a Modifier. When Compose invokes the
 * callback with a composer, the selector picks which composable gets those same three values. Each
 * branch derives a changed-flags value through Stack.updateChangedFlags and passes it last.
 */
package io.element.android.libraries.qrcode;

import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.Stack;
import androidx.compose.ui.Modifier;

import io.element.android.features.home.impl.components.RoomSummaryRowKt;
import io.element.android.features.roomaliasresolver.impl.RoomAliasResolverViewKt;
import io.element.android.libraries.matrix.ui.components.UserRowKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.uuid.UuidKt;

public final class QrCodeImageKt$$ExternalSyntheticLambda2 implements Function2 {
    /**
     * Selects the branch in invoke: 0 is the QR code image, 1 the invite row, 2 the alias resolver
     * content; any other value falls to the user row.
     */
    public final int classId;
    public final String content;
    public final boolean flag;
    public final Modifier modifier;

    /**
     * The fourth argument is not stored; only classId, content, flag and modifier reach invoke.
     */
    public QrCodeImageKt$$ExternalSyntheticLambda2(String content, boolean flag, Modifier modifier, int unused, int classId) {
        this.classId = classId;
        this.content = content;
        this.flag = flag;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Object obj3 = composer;
        ((Integer) changed).intValue();
        // The composer argument is cast to GapComposer in every branch, so any other type ends in
        // a ClassCastException.
        switch (this.classId) {
            case 0:
                // Only this branch passes 385 rather than 1 to updateChangedFlags; the result is
                // handed on as the callee's last argument.
                int updateChangedFlags = Stack.updateChangedFlags(385);
                UuidKt.QrCodeImage(this.content, this.flag, this.modifier, (GapComposer) obj3, updateChangedFlags);
                break;
            case 1:
                int updateChangedFlags2 = Stack.updateChangedFlags(1);
                RoomSummaryRowKt.InviteNameAndIndicatorRow(this.content, this.flag, this.modifier, (GapComposer) obj3, updateChangedFlags2);
                break;
            case 2:
                int updateChangedFlags3 = Stack.updateChangedFlags(1);
                RoomAliasResolverViewKt.RoomAliasResolverContent_LFvVkh8(this.content, this.flag, this.modifier, (GapComposer) obj3, updateChangedFlags3);
                break;
            // Covers selector 3 and every value outside 0 to 2.
            default:
                int updateChangedFlags4 = Stack.updateChangedFlags(1);
                UserRowKt.NameAndIndicatorRow(this.content, this.flag, this.modifier, (GapComposer) obj3, updateChangedFlags4);
                break;
        }
        return Unit.INSTANCE;
    }
}
