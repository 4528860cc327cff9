package com.alreto.android.ict4aps.utils.io.json;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Field;

/**
 * Reads server replies into vos. Field names of the vos are the JSON keys.
 */
public class JsonParser {

    private static final Gson GSON = new Gson();

    /**
     * Returns null instead of throwing for a null body, a body that is not JSON of that shape, and
     * a JSON object that has none of the type's fields, such as an error reply read as a result:
     * handlers then read the same body as an error.
     */
    public static <T> T parseJson(String json, Class<T> type) {
        if (json == null) {
            return null;
        }
        try {
            final JsonElement element = com.google.gson.JsonParser.parseString(json);
            if (element.isJsonObject() && !hasAnyField(element.getAsJsonObject(), type)) {
                return null;
            }
            return GSON.fromJson(element, type);
        } catch (JsonParseException e) {
            return null;
        }
    }

    private static boolean hasAnyField(JsonObject object, Class<?> type) {
        for (Class<?> current = type; current != null; current = current.getSuperclass()) {
            for (Field field : current.getDeclaredFields()) {
                if (object.has(field.getName())) {
                    return true;
                }
            }
        }
        return false;
    }
}
