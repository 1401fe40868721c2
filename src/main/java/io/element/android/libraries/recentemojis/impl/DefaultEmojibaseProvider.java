/*
 * Supplies emojibase data on demand: the constructor keeps the Context and registers a lazy store
 * without loading anything yet.
 */
package io.element.android.libraries.recentemojis.impl;

import android.content.Context;

import io.element.android.features.share.impl.ShareViewKt$$ExternalSyntheticLambda2;

import kotlin.SynchronizedLazyImpl;
import kotlin.text.RegexKt;

public final class DefaultEmojibaseProvider {
    public final Context context;
    public final SynchronizedLazyImpl emojibaseStore$delegate;

    public DefaultEmojibaseProvider(Context context) {
        this.context = context;
        // SynchronizedLazyImpl runs its initializer once, on first access, under a lock; the
        // lambda captures this provider and its tag.
        this.emojibaseStore$delegate = RegexKt.lazy(new ShareViewKt$$ExternalSyntheticLambda2(27, this));
    }
}
