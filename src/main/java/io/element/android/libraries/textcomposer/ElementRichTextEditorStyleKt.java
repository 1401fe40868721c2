/*
 * Holds the text composer's placeholder color, fixed once at class initialization from a packed
 * long through Compose's Color factory.
 */
package io.element.android.libraries.textcomposer;

import androidx.compose.ui.graphics.ColorKt;

public abstract class ElementRichTextEditorStyleKt {
    public static final long TextComposerPlaceholderColor;
    public static final /* synthetic */ int clinitState;

    static {
        clinitState = 0;
        TextComposerPlaceholderColor = ColorKt.Color(4287664789L);
    }
}
