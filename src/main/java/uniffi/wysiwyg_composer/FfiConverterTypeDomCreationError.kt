/*
 * Encodes a DomCreationException as a bare 4-byte variant tag: 1 for HtmlParseException and 2 for
 * MarkdownParseException. Neither variant carries fields, so read builds a new exception from the
 * tag alone.
 */
package uniffi.wysiwyg_composer

import java.nio.ByteBuffer

internal object FfiConverterTypeDomCreationError : FfiConverterRustBuffer<DomCreationException> {
    override fun read(buf: ByteBuffer): DomCreationException {
        // Any tag other than 1 or 2 throws a RuntimeException instead of producing an error value.
        return when (buf.getInt()) {
            1 -> DomCreationException.HtmlParseException()
            2 -> DomCreationException.MarkdownParseException()
            else -> throw RuntimeException("invalid error enum value, something is very wrong!!")
        }
    }

    override fun allocationSize(value: DomCreationException): ULong {
        // This when has no else branch, so a new variant needs a size here plus a tag in write and
        // read.
        return when (value) {
            is DomCreationException.HtmlParseException -> 4UL
            is DomCreationException.MarkdownParseException -> 4UL
        }
    }

    override fun write(value: DomCreationException, buf: ByteBuffer) {
        when (value) {
            is DomCreationException.HtmlParseException -> buf.putInt(1)
            is DomCreationException.MarkdownParseException -> buf.putInt(2)
        }
    }
}
