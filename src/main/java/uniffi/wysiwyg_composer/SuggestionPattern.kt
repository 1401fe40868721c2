package uniffi.wysiwyg_composer

import okio._SegmentedByteString

/**
 * The key must be one of the PatternKey variants, or the converter throws. start and end travel as
 * 4-byte Ints.
 */
public data class SuggestionPattern (
    val `key`: _SegmentedByteString, 
    val `text`: kotlin.String, 
    val `start`: kotlin.UInt, 
    val `end`: kotlin.UInt
) {
    
}
