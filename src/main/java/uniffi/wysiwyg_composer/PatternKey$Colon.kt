package uniffi.wysiwyg_composer

import okio._SegmentedByteString

/**
 * A singleton key, written as tag 5.
 */
public object `PatternKey$Colon`: _SegmentedByteString()
