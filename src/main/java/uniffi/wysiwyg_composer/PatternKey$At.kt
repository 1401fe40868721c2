package uniffi.wysiwyg_composer

/**
 * A singleton key, written as tag 1.
 */
public object `PatternKey$At`: PatternKey()
