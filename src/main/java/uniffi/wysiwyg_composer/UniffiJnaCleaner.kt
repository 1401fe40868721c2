/*
 * Implements UniffiCleaner over JNA's internal Cleaner, wrapping each registration in a
 * UniffiJnaCleanable.
 */
package uniffi.wysiwyg_composer

import com.sun.jna.internal.Cleaner

internal class UniffiJnaCleaner : UniffiCleaner {
    private val cleaner = Cleaner.getCleaner()

    override fun register(
        value: Any,
        cleanUpTask: Runnable
    ): UniffiCleaner.Cleanable = UniffiJnaCleanable(cleaner.register(value, cleanUpTask));
}
