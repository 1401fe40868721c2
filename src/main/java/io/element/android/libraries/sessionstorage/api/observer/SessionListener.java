package io.element.android.libraries.sessionstorage.api.observer;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface SessionListener {
    /**
     * Optional hook; by default session creation is ignored and Unit returned at once.
     */
    default Object onSessionCreated(String str, Continuation continuation) {
        return Unit.INSTANCE;
    }

    Object onSessionDeleted(String str, boolean z, Continuation continuation);
}
