package uniffi.wysiwyg_composer

/**
 * A singleton key, written as tag 3.
 */
public object `PatternKey$Slash`: PatternKey()
