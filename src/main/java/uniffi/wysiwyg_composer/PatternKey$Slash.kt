package uniffi.wysiwyg_composer

import okio._SegmentedByteString

/**
 * A singleton key, written as tag 3.
 */
public object `PatternKey$Slash`: _SegmentedByteString()
