/*
 * Wraps one shared Gson instance to convert between JSON text and objects; blank input and
 * malformed JSON come back as null instead of an exception.
 */
package cn.com.tordevia.nextbusee.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Gson 的简单封装，不抛出受检异常。
 */
public class JsonUtil {

    /**
     * Gson keeps no per-call state and is thread-safe, so one instance serves every call.
     */
    private static final Gson GSON = new Gson();

    private JsonUtil() {
    }

    /**
     * 把 JSON 文本按给定类型（如 TypeToken 的 getType()）转成对象；文本为空或格式错误时返回 null。
     */
    public static <T> T fromJson(String json, Type type) {
        if (json == null || json.trim().length() == 0) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 把对象转成 JSON 文本。
     */
    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
