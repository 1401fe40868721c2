package uniffi.wysiwyg_composer

import java.nio.ByteBuffer

/**
 * Keep is tag 1 alone; Update is tag 2 followed by the whole action-state map.
 */
internal object FfiConverterTypeMenuState : FfiConverterRustBuffer<MenuState> {
    /**
     * Unknown tags throw, so both sides must agree on 1 and 2.
     */
    override fun read(buf: ByteBuffer) = when (buf.getInt()) {
        1 -> MenuState.Keep
        2 -> MenuState.Update(
            FfiConverterMapTypeComposerActionTypeActionState.read(buf),
        )
        else -> throw RuntimeException("invalid enum value, something is very wrong!!")
    }

    override fun allocationSize(value: MenuState) = when (value) {
        is MenuState.Keep -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL
            )
        is MenuState.Update -> (
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            4UL + FfiConverterMapTypeComposerActionTypeActionState.allocationSize(value.actionStates)
            )
    }

    override fun write(value: MenuState, buf: ByteBuffer) {
        when (value) {
            is MenuState.Keep -> {
                buf.putInt(1)
                Unit
            }
            is MenuState.Update -> {
                buf.putInt(2)
                // The map bytes follow the tag directly, as read expects.
                FfiConverterMapTypeComposerActionTypeActionState.write(value.actionStates, buf)
                Unit
            }
        }
    }
}
