/*
 * Loads the native composer library through JNA and hands it out only after it has passed a
 * compatibility check. The first read of UniffiLib.INSTANCE loads the library under the name
 * findLibraryName returns. It then runs uniffiCheckContractApiVersion and uniffiCheckApiChecksums,
 * and either one throws RuntimeException on a mismatch, so no caller receives an unchecked
 * library. Most interface methods are raw native entry points that take a UniffiRustCallStatus,
 * which the native side fills in and the caller must inspect afterwards. The version and checksum
 * getters take no arguments, and CLEANER is a separate lazy value chosen once on first use.
 */
package uniffi.wysiwyg_composer

import com.sun.jna.Library
import com.sun.jna.Native
import com.sun.jna.Pointer

/**
 * JNA builds the implementation and binds each method to the native symbol with exactly the same
 * name, so a renamed method no longer finds its symbol. Parameter and return types are not checked
 * against the native side and must match its signatures.
 */
internal interface UniffiLib : Library {
    // The `Companion` class is used to hold the JNA instance
    // The library will be loaded lazily on first access.
    companion object {
        /**
         * Kotlin's default lazy is synchronized, so concurrent first readers wait for a single
         * load. If loading or a check throws, the exception reaches the reader and nothing is
         * cached, so the next read runs the whole sequence again.
         */
        internal val INSTANCE: UniffiLib by lazy {
            // JNA adds the platform prefix and suffix when it looks up a bare name. If the library
            // cannot be found, the failure surfaces here as an UnsatisfiedLinkError.
            Native.load(findLibraryName(componentName = "wysiwyg_composer"), UniffiLib::class.java)
                .also { lib: UniffiLib ->
                    uniffiCheckContractApiVersion(lib)
                    // also returns lib unchanged, so INSTANCE gets its value only after both
                    // checks have returned. The contract version is checked first, so a library
                    // built against a different contract fails with the version message before any
                    // checksum getter is called.
                    uniffiCheckApiChecksums(lib)
                }
        }

        // The value of ffi_uniffi_wysiwyg_composer_uniffi_contract_version the bindings expect
        internal val uniffiExpectedContractVersion: Int get() = 26

        /**
         * Chosen on first read and then kept for the life of the class.
         */
        internal val CLEANER: UniffiCleaner by lazy {
            // Class.forName only probes whether the class exists, and its result is discarded. Any
            // throw other than ClassNotFoundException escapes this initializer.
            try {
                // Use java.lang.ref.Cleaner where it exists, otherwise fall back to the JNA cleaner.
                Class.forName("java.lang.ref.Cleaner")
                JavaLangRefCleaner()
            } catch (e: ClassNotFoundException) {
                // Reached only when the probe finds no java.lang.ref.Cleaner, as on a runtime
                // older than Java 9.
                UniffiJnaCleaner()
            }
        }
    }
    /**
     * Creates the native mention detector. The returned Pointer is a raw handle and is only
     * meaningful once uniffi_out_err reports success.
     */
    fun uniffi_uniffi_wysiwyg_composer_fn_func_new_mention_detector(uniffi_out_err: UniffiRustCallStatus, 
): Pointer
    /**
     * Takes no status argument, so it cannot report failure; uniffiCheckContractApiVersion
     * compares its result with uniffiExpectedContractVersion.
     */
    fun ffi_uniffi_wysiwyg_composer_uniffi_contract_version(
):Int
    /**
     * The RustBuffer comes back by value, as a copy of the struct's fields rather than a pointer
     * to a struct.
     */
    fun ffi_uniffi_wysiwyg_composer_rustbuffer_alloc(`size`: Long, uniffi_out_err: UniffiRustCallStatus,
): RustBuffer.ByValue
    /**
     * Takes the buffer by value, so the native side receives the struct's fields rather than the
     * Java object.
     */
    fun ffi_uniffi_wysiwyg_composer_rustbuffer_free(`buf`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus,
): Unit
    /**
     * Takes an existing detector pointer and returns a new Pointer. Like the input, the result is
     * a raw handle with no lifetime tracking on the Java side.
     */
    fun uniffi_uniffi_wysiwyg_composer_fn_clone_mentiondetector(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatus,
): Pointer
    /**
     * Releases the native detector behind ptr, so that pointer is not to be passed to any call
     * afterwards.
     */
    fun uniffi_uniffi_wysiwyg_composer_fn_free_mentiondetector(`ptr`: Pointer, uniffi_out_err: UniffiRustCallStatus,
): Unit
    /**
     * The url string travels as a RustBuffer passed by value. The answer comes back as a raw Byte
     * rather than a Boolean, so the caller decides how to read it and must check uniffi_out_err
     * first.
     */
    fun uniffi_uniffi_wysiwyg_composer_fn_method_mentiondetector_is_mention(`ptr`: Pointer, `url`: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus,
): Byte
    
    /**
     * From here to the end of the interface, every method is a checksum getter with no arguments,
     * no status and a Short result. uniffiCheckApiChecksums calls each one once, so a getter
     * declared here but absent from the native library fails there on its first call.
     */
    fun uniffi_uniffi_wysiwyg_composer_checksum_func_new_composer_model(
):Short
    fun uniffi_uniffi_wysiwyg_composer_checksum_func_new_mention_detector(
):Short
    fun uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_action_states(
):Short
    fun uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_backspace(
):Short
    fun uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_bold(
):Short
    fun uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_clear(
):Short
    fun uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_code_block(
):Short
    fun uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_debug_panic(
):Short
    fun uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_delete(
):Short
    fun uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_delete_in(
):Short
    fun uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_enter(
):Short
    fun uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_get_content_as_html(
):Short
    fun uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_get_content_as_markdown(
):Short
    fun uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_get_content_as_message_html(
):Short
    fun uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_get_content_as_message_markdown(
):Short
    fun uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_get_content_as_plain_text(
):Short
    fun uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_get_current_dom_state(
):Short
    fun uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_get_link_action(
):Short
    fun uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_get_mentions_state(
):Short
    fun uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_indent(
):Short
    fun uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_inline_code(
):Short
    fun uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_insert_at_room_mention(
):Short
    fun uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_insert_at_room_mention_at_suggestion(
):Short
    fun uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_insert_mention(
):Short
    fun uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_insert_mention_at_suggestion(
):Short
    fun uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_italic(
):Short
    fun uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_ordered_list(
):Short
    fun uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_quote(
):Short
    fun uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_redo(
):Short
    fun uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_remove_links(
):Short
    fun uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_replace_text(
):Short
    fun uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_replace_text_in(
):Short
    fun uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_replace_text_suggestion(
):Short
    fun uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_select(
):Short
    fun uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_set_content_from_html(
):Short
    fun uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_set_content_from_markdown(
):Short
    fun uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_set_custom_suggestion_patterns(
):Short
    fun uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_set_link(
):Short
    fun uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_set_link_with_text(
):Short
    fun uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_strike_through(
):Short
    fun uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_to_example_format(
):Short
    fun uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_to_tree(
):Short
    fun uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_underline(
):Short
    fun uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_undo(
):Short
    fun uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_unindent(
):Short
    fun uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_unordered_list(
):Short
    fun uniffi_uniffi_wysiwyg_composer_checksum_method_composerupdate_link_action(
):Short
    fun uniffi_uniffi_wysiwyg_composer_checksum_method_composerupdate_menu_action(
):Short
    fun uniffi_uniffi_wysiwyg_composer_checksum_method_composerupdate_menu_state(
):Short
    fun uniffi_uniffi_wysiwyg_composer_checksum_method_composerupdate_text_update(
):Short
    fun uniffi_uniffi_wysiwyg_composer_checksum_method_mentiondetector_is_mention(
):Short
    
}

/**
 * Called from the INSTANCE initializer before any checksum getter. It makes one call to the native
 * version getter and compares the result with the expected value.
 */
private fun uniffiCheckContractApiVersion(lib: UniffiLib) {
    // Contract version the bindings expect
    val bindings_contract_version = UniffiLib.uniffiExpectedContractVersion
    // Contract version reported by the native library
    val scaffolding_contract_version = lib.ffi_uniffi_wysiwyg_composer_uniffi_contract_version()
    // This is plain inequality, so a library reporting 25 or 27 against an expected 26 throws in
    // both cases; no range of versions is accepted.
    if (bindings_contract_version != scaffolding_contract_version) {
        throw RuntimeException("UniFFI contract version mismatch: try cleaning and rebuilding your project")
    }
}

/**
 * Calls the checksum getters in the order the interface declares them and throws on the first
 * mismatch, so the remaining getters are never called. Each expected value is written as an Int
 * literal and narrowed with toShort before it is compared with the Short result.
 */
@Suppress("UNUSED_PARAMETER")
private fun uniffiCheckApiChecksums(lib: UniffiLib) {
    // toShort keeps the low 16 bits, so a literal up to 32767, such as 30448, stays as it is.
    if (lib.uniffi_uniffi_wysiwyg_composer_checksum_func_new_composer_model() != 30448.toShort()) {
      throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    // Literals above 32767 wrap around. For example, 63920.toShort() is 63920 - 65536 = -1616,
    // which is the signed value the Short getter has to return for this check to pass.
    if (lib.uniffi_uniffi_wysiwyg_composer_checksum_func_new_mention_detector() != 63920.toShort()) {
      throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_action_states() != 27711.toShort()) {
      throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_backspace() != 57459.toShort()) {
      throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_bold() != 15978.toShort()) {
      throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    // Likewise, 64366 becomes 64366 - 65536 = -1170 before the comparison.
    if (lib.uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_clear() != 64366.toShort()) {
      throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_code_block() != 10362.toShort()) {
      throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_debug_panic() != 56388.toShort()) {
      throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_delete() != 62148.toShort()) {
      throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_delete_in() != 19628.toShort()) {
      throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_enter() != 58573.toShort()) {
      throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_get_content_as_html() != 62453.toShort()) {
      throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_get_content_as_markdown() != 63816.toShort()) {
      throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_get_content_as_message_html() != 15576.toShort()) {
      throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_get_content_as_message_markdown() != 26324.toShort()) {
      throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_get_content_as_plain_text() != 58655.toShort()) {
      throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_get_current_dom_state() != 56781.toShort()) {
      throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_get_link_action() != 42165.toShort()) {
      throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    // 7199 is below 32767, so it is compared unchanged.
    if (lib.uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_get_mentions_state() != 7199.toShort()) {
      throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_indent() != 41677.toShort()) {
      throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_inline_code() != 23210.toShort()) {
      throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_insert_at_room_mention() != 6293.toShort()) {
      throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_insert_at_room_mention_at_suggestion() != 198.toShort()) {
      throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_insert_mention() != 25953.toShort()) {
      throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_insert_mention_at_suggestion() != 28444.toShort()) {
      throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_italic() != 48135.toShort()) {
      throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_ordered_list() != 18307.toShort()) {
      throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_quote() != 19036.toShort()) {
      throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_redo() != 64278.toShort()) {
      throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_remove_links() != 37715.toShort()) {
      throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_replace_text() != 26154.toShort()) {
      throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_replace_text_in() != 26973.toShort()) {
      throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_replace_text_suggestion() != 6979.toShort()) {
      throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_select() != 39648.toShort()) {
      throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_set_content_from_html() != 56506.toShort()) {
      throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_set_content_from_markdown() != 15667.toShort()) {
      throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_set_custom_suggestion_patterns() != 8446.toShort()) {
      throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_set_link() != 31503.toShort()) {
      throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_set_link_with_text() != 6610.toShort()) {
      throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_strike_through() != 34000.toShort()) {
      throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_to_example_format() != 26875.toShort()) {
      throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_to_tree() != 18878.toShort()) {
      throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_underline() != 59621.toShort()) {
      throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_undo() != 64143.toShort()) {
      throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_unindent() != 29075.toShort()) {
      throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_unordered_list() != 16548.toShort()) {
      throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_uniffi_wysiwyg_composer_checksum_method_composerupdate_link_action() != 39435.toShort()) {
      throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_uniffi_wysiwyg_composer_checksum_method_composerupdate_menu_action() != 23836.toShort()) {
      throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_uniffi_wysiwyg_composer_checksum_method_composerupdate_menu_state() != 58128.toShort()) {
      throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    if (lib.uniffi_uniffi_wysiwyg_composer_checksum_method_composerupdate_text_update() != 51153.toShort()) {
      throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    // This is the last check. Returning normally from here means every getter matched, and the
    // INSTANCE initializer then hands out the library.
    if (lib.uniffi_uniffi_wysiwyg_composer_checksum_method_mentiondetector_is_mention() != 1078.toShort()) {
      throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
    }
    
}
