package uniffi.wysiwyg_composer

import okio._SegmentedByteString

/**
 * A singleton key, written as tag 1.
 */
public object `PatternKey$At`: _SegmentedByteString()
