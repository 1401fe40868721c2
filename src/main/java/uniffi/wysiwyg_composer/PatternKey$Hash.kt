package uniffi.wysiwyg_composer

/**
 * A singleton key, written as tag 2.
 */
public object `PatternKey$Hash`: PatternKey()
