/* Stand-in for the ganguo library's GsonUtils: JSON to and from objects with Gson. */
package io.ganguo.library.util.gson;

import com.google.gson.Gson;

import io.ganguo.library.util.StringUtils;

public class GsonUtils {
    private static final Gson GSON = new Gson();

    /** Null or empty text gives null. */
    public static <T> T fromJson(String json, Class<T> clazz) {
        return StringUtils.isEmpty(json) ? null : GSON.fromJson(json, clazz);
    }

    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }
}
