package uniffi.wysiwyg_composer

import java.nio.ByteBuffer
import java.nio.CharBuffer
import java.nio.charset.CodingErrorAction

import kotlin.text.Charsets

// Converts strings to and from UTF-8 for the Rust side.
internal object FfiConverterString : FfiConverter<String, RustBuffer.ByValue> {
    // A lifted string is the buffer's bare UTF-8 bytes, as lower writes them.
    override fun lift(value: RustBuffer.ByValue): String {
        try {
            val byteArr = ByteArray(value.len.toInt())
            value.asByteBuffer()!!.get(byteArr)
            return byteArr.toString(Charsets.UTF_8)
        } finally {
            RustBuffer.free(value)
        }
    }

    override fun read(buf: ByteBuffer): String {
        // Wire form is a 4-byte byte count followed by that many UTF-8 bytes.
        val len = buf.getInt()
        val byteArr = ByteArray(len)
        buf.get(byteArr)
        return byteArr.toString(Charsets.UTF_8)
    }

    // Strict encoding, so invalid UTF-16 such as lone surrogates fails instead of being replaced.
    private fun toUtf8(value: String): ByteBuffer {
        return Charsets.UTF_8.newEncoder().run {
            onMalformedInput(CodingErrorAction.REPORT)
            encode(CharBuffer.wrap(value))
        }
    }

    // The raw UTF-8 bytes are copied into the buffer without a length prefix.
    override fun lower(value: String): RustBuffer.ByValue {
        val byteBuf = toUtf8(value)
        val rbuf = RustBuffer.alloc(byteBuf.limit().toULong())
        rbuf.asByteBuffer()!!.put(byteBuf)
        return rbuf
    }

    override fun allocationSize(value: String): ULong {
        // This is an upper bound, not exact: "héllo" is 5 code units, so it reserves 4 + 15 = 19
        // bytes though only 4 + 6 are written.
        val sizeForLength = 4UL
        // UTF-8 takes at most 3 bytes per UTF-16 code unit
        val sizeForString = value.length.toULong() * 3UL
        return sizeForLength + sizeForString
    }

    override fun write(value: String, buf: ByteBuffer) {
        val byteBuf = toUtf8(value)
        // The prefix is the encoded byte count, not value.length.
        buf.putInt(byteBuf.limit())
        buf.put(byteBuf)
    }
}
