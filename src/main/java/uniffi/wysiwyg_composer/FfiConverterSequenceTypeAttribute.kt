/*
 * Serializes a list of Attribute values into a byte buffer and back: a 4-byte count, then each
 * attribute's key and value as length-prefixed strings through FfiConverterString. read only works
 * on bytes laid out the way write lays them out.
 */
package uniffi.wysiwyg_composer

import java.nio.ByteBuffer

internal object FfiConverterSequenceTypeAttribute : FfiConverterRustBuffer<List<Attribute>> {
    override fun read(buf: ByteBuffer): List<Attribute> {
        val len = buf.getInt()
        return List<Attribute>(len) {
            // Each attribute is its key followed by its value
            Attribute(FfiConverterString.read(buf), FfiConverterString.read(buf))
        }
    }

    override fun allocationSize(value: List<Attribute>): ULong {
        val sizeForLength = 4UL
        // This is an upper bound because each string counts 3 bytes per UTF-16 unit; for example,
        // key "a" and value "bc" give 4 + (4+3) + (4+6) = 21.
        val sizeForItems = value.map {
            FfiConverterString.allocationSize(it.key) + FfiConverterString.allocationSize(it.value)
        }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<Attribute>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterString.write(it.key, buf)
            FfiConverterString.write(it.value, buf)
        }
    }
}
