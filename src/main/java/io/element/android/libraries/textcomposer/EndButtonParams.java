/*
 * Bundles the end button's description resource, click handler and composable content as an
 * immutable value. Two instances are equal, and hash alike, when all three fields match.
 */
package io.element.android.libraries.textcomposer;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

import kotlin.jvm.functions.Function0;

public final class EndButtonParams {
    public final int endButtonContentDescriptionResId;
    public final Function0 endButtonClick;
    public final ComposableLambdaImpl endButtonContent;

    public EndButtonParams(int endButtonContentDescriptionResId, Function0 endButtonClick, ComposableLambdaImpl endButtonContent) {
        this.endButtonContentDescriptionResId = endButtonContentDescriptionResId;
        this.endButtonClick = endButtonClick;
        this.endButtonContent = endButtonContent;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof EndButtonParams)) {
            return false;
        }
        EndButtonParams endButtonParams = (EndButtonParams) obj;
        // Fields are compared in order, and the click handler and content are dereferenced, so
        // both must be non-null, as in hashCode.
        return this.endButtonContentDescriptionResId == endButtonParams.endButtonContentDescriptionResId && this.endButtonClick.equals(endButtonParams.endButtonClick) && this.endButtonContent.equals(endButtonParams.endButtonContent);
    }

    @Override
    public final int hashCode() {
        // Combines the fields as ((id * 31) + clickHash) * 31 + contentHash with int wraparound;
        // id 1, click hash 2 and content hash 3 give (31 + 2) * 31 + 3 = 1026.
        return this.endButtonContent.hashCode() + ((this.endButtonClick.hashCode() + (Integer.hashCode(this.endButtonContentDescriptionResId) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "EndButtonParams(endButtonContentDescriptionResId=" + this.endButtonContentDescriptionResId + ", endButtonClick=" + this.endButtonClick + ", endButtonContent=" + this.endButtonContent + ")";
    }
}
