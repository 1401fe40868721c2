package uniffi.wysiwyg_composer

import okio._SegmentedByteString

/**
 * A singleton key, written as tag 2.
 */
public object `PatternKey$Hash`: _SegmentedByteString()
