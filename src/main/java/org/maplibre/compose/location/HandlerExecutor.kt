/*
 * Adapts an Android Handler into an Executor that posts each command to the handler's looper
 * thread.
 */
package org.maplibre.compose.location

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionException

class HandlerExecutor private constructor(
  private val handler: Handler,
  private val rejectOnFailure: Boolean,
) : Executor {
  constructor(handler: Handler) : this(handler, true)

  // The main-looper executor ignores a failed post instead of rejecting the command.
  constructor() : this(Handler(Looper.getMainLooper()), false)

  override fun execute(command: Runnable) {
    // Post returns false when the looper is exiting; only the Handler-argument constructor then
    // throws.
    if (!handler.post(command) && rejectOnFailure) {
      throw RejectedExecutionException("$handler is shutting down")
    }
  }
}
