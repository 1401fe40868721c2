/*
 * Data types that the rich-text composer's native calls pass back and forth: link and menu states,
 * mention lists, text updates, toolbar actions and their states. LinkActionUpdate, MenuAction,
 * MenuState and TextUpdate each pair a payload-free Keep object with variants that carry data.
 * DomCreationException's companion is the error handler that lifts a failed call's error buffer
 * into an exception.
 */
package uniffi.wysiwyg_composer

data class Attribute(
    val key: String,
    val value: String,
)

sealed class LinkAction {
    data object CreateWithText : LinkAction()
    data object Create : LinkAction()
    data class Edit(val url: String) : LinkAction()
    data object Disabled : LinkAction()
}

sealed class LinkActionUpdate {
    data object Keep : LinkActionUpdate()
    data class Update(val linkAction: LinkAction) : LinkActionUpdate()
}

sealed class MenuAction {
    data object Keep : MenuAction()
    data object None : MenuAction()
    data class Suggestion(val suggestionPattern: SuggestionPattern) : MenuAction()
}

sealed class MenuState {
    data object Keep : MenuState()
    /**
     * Maps each composer action to enabled, reversed or disabled. It crosses the boundary as a
     * 4-byte count followed by a 4-byte key and a 4-byte value for each entry.
     */
    data class Update(val actionStates: Map<ComposerAction, ActionState>) : MenuState()
}

data class MentionsState(
    val userIds: List<String>,
    val roomIds: List<String>,
    val roomAliases: List<String>,
    val hasAtRoomMention: Boolean,
)

sealed class TextUpdate {
    data object Keep : TextUpdate()
    /**
     * replacementHtml is a list of UTF-16 code units, not a String. The start and end offsets
     * count UTF-16 code units too, so a character outside the Basic Multilingual Plane takes two.
     */
    data class ReplaceAll(val replacementHtml: List<UShort>, val startUtf16Codeunit: UInt, val endUtf16Codeunit: UInt) : TextUpdate()
    data class Select(val startUtf16Codeunit: UInt, val endUtf16Codeunit: UInt) : TextUpdate()
}

/**
 * Sent as its 1-based position, so BOLD is 1 and QUOTE is 14. Inserting or reordering entries
 * changes what each number means on the native side.
 */
enum class ComposerAction {
    BOLD,
    ITALIC,
    STRIKE_THROUGH,
    UNDERLINE,
    INLINE_CODE,
    LINK,
    UNDO,
    REDO,
    ORDERED_LIST,
    UNORDERED_LIST,
    INDENT,
    UNINDENT,
    CODE_BLOCK,
    QUOTE,
}

enum class ActionState {
    ENABLED,
    REVERSED,
    DISABLED,
}

/** The key that starts a suggestion: @, #, /, a custom text or :. */
sealed class PatternKey {
    /**
     * A singleton key, written as tag 1.
     */
    public object At: PatternKey()

    /**
     * A singleton key, written as tag 2.
     */
    public object Hash: PatternKey()

    /**
     * A singleton key, written as tag 3.
     */
    public object Slash: PatternKey()

    /**
     * The only key with data, written as tag 4 with length-prefixed UTF-8.
     */
    public data class Custom (
        val `v1`: kotlin.String
    ): PatternKey()

    /**
     * A singleton key, written as tag 5.
     */
    public object Colon: PatternKey()
}

sealed class DomCreationException(message: String) : kotlin.Exception(message) {
    class HtmlParseException : DomCreationException("HtmlParseError")
    class MarkdownParseException : DomCreationException("MarkdownParseError")

    companion object ErrorHandler : UniffiRustCallStatusErrorHandler {
        override fun lift(error_buf: RustBuffer.ByValue): DomCreationException = FfiConverterTypeDomCreationError.lift(error_buf)
    }
}
