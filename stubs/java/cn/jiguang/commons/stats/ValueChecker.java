// Stand-in for JCore, the JPush SDK core, which can't be had here: whether a cached value is worth returning.
package cn.jiguang.commons.stats;

import java.util.Collection;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ValueChecker {
    /** Null, empty strings, collections and JSON are not. */
    public static boolean isValid(Object value) {
        if (value == null) return false;
        if (value instanceof CharSequence) return ((CharSequence) value).length() > 0;
        if (value instanceof Collection) return !((Collection<?>) value).isEmpty();
        if (value instanceof JSONObject) return ((JSONObject) value).length() > 0;
        if (value instanceof JSONArray) return ((JSONArray) value).length() > 0;
        return true;
    }
}
