package io.element.android.libraries.push.api.push

/** Runs the foreground service that keeps the process up while a push is fetched. */
interface FetchPushForegroundServiceManager
