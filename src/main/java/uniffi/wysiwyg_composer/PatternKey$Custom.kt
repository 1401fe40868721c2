package uniffi.wysiwyg_composer

/**
 * The only key with data, written as tag 4 with length-prefixed UTF-8.
 */
public data class `PatternKey$Custom` (
    val `v1`: kotlin.String
): PatternKey() {
    override fun toString(): String = "Custom(v1=$v1)"
}
