/*
 * Decodes the RESPONSE_BODY bytes of a response Bundle into a JSONObject and keeps the id that
 * precedes the JSON text.
 */
package cn.jiguang.commons.stats;

import android.os.Bundle;

import cn.jiguang.ab.ExceptionLogger;

import java.nio.ByteBuffer;

import org.json.JSONObject;

public final class BundleUtils {
    private static long lastResponseId;
    private static long sequence = 1L;

    /**
     * Expects a big-endian 8-byte id, then a 2-byte signed length, then that many UTF-8 bytes. A
     * missing body, a short buffer, a length above 32767 (which reads as negative) or bad JSON is
     * logged and yields null.
     */
    public static JSONObject parseBundleToJson(Bundle resultData) {
        try {
            ByteBuffer bb = ByteBuffer.wrap(resultData.getByteArray("RESPONSE_BODY"));
            lastResponseId = bb.getLong();
            int ctlen = bb.getShort();
            byte[] ctx = new byte[ctlen];
            bb.get(ctx);
            String content = new String(ctx, "UTF-8");
            Logger.debug("JCmdUtils", "parseBundle2Json content: ".concat(content));

            return new JSONObject(content);
        } catch (Throwable t) {
            ExceptionLogger.logError(t, new StringBuilder("parseBundle2Json exception:"), "JCmdUtils");
        }

        return null;
    }
}
