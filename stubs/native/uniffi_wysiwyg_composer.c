/*
 * Stand-in for the native rich text editor library (uniffi_wysiwyg_composer), which can't be had
 * here: the symbols the Kotlin bindings call, in their plainest working form. Buffers are
 * allocated and freed for real; the mention detector tells user and room permalinks from other
 * URLs. The checksums are the ones the bindings expect.
 */
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

typedef struct {
    int64_t capacity;
    int64_t len;
    uint8_t *data;
} RustBuffer;

typedef struct {
    int8_t code;
    RustBuffer error_buf;
} RustCallStatus;

typedef struct {
    int64_t references;
} MentionDetector;

uint32_t ffi_uniffi_wysiwyg_composer_uniffi_contract_version(void) { return 26; }

uint16_t uniffi_uniffi_wysiwyg_composer_checksum_func_new_composer_model(void) { return 30448; }
uint16_t uniffi_uniffi_wysiwyg_composer_checksum_func_new_mention_detector(void) { return 63920; }
uint16_t uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_action_states(void) { return 27711; }
uint16_t uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_backspace(void) { return 57459; }
uint16_t uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_bold(void) { return 15978; }
uint16_t uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_clear(void) { return 64366; }
uint16_t uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_code_block(void) { return 10362; }
uint16_t uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_debug_panic(void) { return 56388; }
uint16_t uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_delete(void) { return 62148; }
uint16_t uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_delete_in(void) { return 19628; }
uint16_t uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_enter(void) { return 58573; }
uint16_t uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_get_content_as_html(void) { return 62453; }
uint16_t uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_get_content_as_markdown(void) { return 63816; }
uint16_t uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_get_content_as_message_html(void) { return 15576; }
uint16_t uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_get_content_as_message_markdown(void) { return 26324; }
uint16_t uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_get_content_as_plain_text(void) { return 58655; }
uint16_t uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_get_current_dom_state(void) { return 56781; }
uint16_t uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_get_link_action(void) { return 42165; }
uint16_t uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_get_mentions_state(void) { return 7199; }
uint16_t uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_indent(void) { return 41677; }
uint16_t uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_inline_code(void) { return 23210; }
uint16_t uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_insert_at_room_mention(void) { return 6293; }
uint16_t uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_insert_at_room_mention_at_suggestion(void) { return 198; }
uint16_t uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_insert_mention(void) { return 25953; }
uint16_t uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_insert_mention_at_suggestion(void) { return 28444; }
uint16_t uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_italic(void) { return 48135; }
uint16_t uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_ordered_list(void) { return 18307; }
uint16_t uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_quote(void) { return 19036; }
uint16_t uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_redo(void) { return 64278; }
uint16_t uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_remove_links(void) { return 37715; }
uint16_t uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_replace_text(void) { return 26154; }
uint16_t uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_replace_text_in(void) { return 26973; }
uint16_t uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_replace_text_suggestion(void) { return 6979; }
uint16_t uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_select(void) { return 39648; }
uint16_t uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_set_content_from_html(void) { return 56506; }
uint16_t uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_set_content_from_markdown(void) { return 15667; }
uint16_t uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_set_custom_suggestion_patterns(void) { return 8446; }
uint16_t uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_set_link(void) { return 31503; }
uint16_t uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_set_link_with_text(void) { return 6610; }
uint16_t uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_strike_through(void) { return 34000; }
uint16_t uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_to_example_format(void) { return 26875; }
uint16_t uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_to_tree(void) { return 18878; }
uint16_t uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_underline(void) { return 59621; }
uint16_t uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_undo(void) { return 64143; }
uint16_t uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_unindent(void) { return 29075; }
uint16_t uniffi_uniffi_wysiwyg_composer_checksum_method_composermodel_unordered_list(void) { return 16548; }
uint16_t uniffi_uniffi_wysiwyg_composer_checksum_method_composerupdate_link_action(void) { return 39435; }
uint16_t uniffi_uniffi_wysiwyg_composer_checksum_method_composerupdate_menu_action(void) { return 23836; }
uint16_t uniffi_uniffi_wysiwyg_composer_checksum_method_composerupdate_menu_state(void) { return 58128; }
uint16_t uniffi_uniffi_wysiwyg_composer_checksum_method_composerupdate_text_update(void) { return 51153; }
uint16_t uniffi_uniffi_wysiwyg_composer_checksum_method_mentiondetector_is_mention(void) { return 1078; }

RustBuffer ffi_uniffi_wysiwyg_composer_rustbuffer_alloc(int64_t size, RustCallStatus *status) {
    RustBuffer buffer = { size, size, calloc(size > 0 ? (size_t) size : 1, 1) };
    if (buffer.data == NULL) {
        status->code = 2;
        buffer.capacity = buffer.len = 0;
    }
    return buffer;
}

void ffi_uniffi_wysiwyg_composer_rustbuffer_free(RustBuffer buffer, RustCallStatus *status) {
    free(buffer.data);
}

void *uniffi_uniffi_wysiwyg_composer_fn_func_new_mention_detector(RustCallStatus *status) {
    MentionDetector *detector = malloc(sizeof(MentionDetector));
    detector->references = 1;
    return detector;
}

void *uniffi_uniffi_wysiwyg_composer_fn_clone_mentiondetector(void *pointer, RustCallStatus *status) {
    ((MentionDetector *) pointer)->references++;
    return pointer;
}

void uniffi_uniffi_wysiwyg_composer_fn_free_mentiondetector(void *pointer, RustCallStatus *status) {
    MentionDetector *detector = pointer;
    if (--detector->references == 0) free(detector);
}

/* A matrix.to permalink to a user (@), a room (!) or a room alias (#) is a mention. */
static int8_t is_permalink(const char *url) {
    const char *prefixes[] = { "https://matrix.to/#/", "http://matrix.to/#/" };
    for (int i = 0; i < 2; i++) {
        size_t n = strlen(prefixes[i]);
        if (strncmp(url, prefixes[i], n) == 0) {
            char sigil = url[n];
            return (sigil == '@' || sigil == '!' || sigil == '#') && strchr(url + n, ':') != NULL;
        }
    }
    return 0;
}

int8_t uniffi_uniffi_wysiwyg_composer_fn_method_mentiondetector_is_mention(void *pointer, RustBuffer url, RustCallStatus *status) {
    char *text = malloc((size_t) url.len + 1);
    memcpy(text, url.data, (size_t) url.len);
    text[url.len] = 0;
    int8_t mention = is_permalink(text);
    free(text);
    free(url.data);
    uniffi_uniffi_wysiwyg_composer_fn_free_mentiondetector(pointer, status);
    return mention;
}
