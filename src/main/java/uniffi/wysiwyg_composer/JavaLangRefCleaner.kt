/*
 * Implements UniffiCleaner over java.lang.ref.Cleaner, wrapping each registration in a
 * JavaLangRefCleanable.
 */
package uniffi.wysiwyg_composer

import java.lang.ref.Cleaner

internal class JavaLangRefCleaner : UniffiCleaner {
    private val cleaner = Cleaner.create()

    override fun register(
        value: Any,
        cleanUpTask: Runnable
    ): UniffiCleaner.Cleanable = JavaLangRefCleanable(cleaner.register(value, cleanUpTask))
}
