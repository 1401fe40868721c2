package uniffi.wysiwyg_composer

/**
 * A singleton key, written as tag 5.
 */
public object `PatternKey$Colon`: PatternKey()
