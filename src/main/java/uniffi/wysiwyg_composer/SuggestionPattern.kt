/*
 * Holds a suggestion's key kind, its text, and start and end positions.
 */
package uniffi.wysiwyg_composer

public data class SuggestionPattern (
    val `key`: PatternKey, 
    val `text`: kotlin.String, 
    val `start`: kotlin.UInt, 
    val `end`: kotlin.UInt
) {
    
}
