package com.fentevik.lggcb.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.List;

public class FastJson {
    /**
     * No empty check here, unlike the typed overloads.
     */
    public static JSONArray parseArray(String text) {
        return JSON.parseArray(text);
    }

    public static JSONObject parseObject(String text) {
        return JSON.parseObject(text);
    }
    public static <T> T parseTypeObject(String text, TypeReference<T> type) {
        // Null or empty text gives null without calling the parser.
        if (TextUtils.isEmpty(text))
            return null;
        return JSON.parseObject(text, type);
    }
    public static String toJSONString(Object object) {
        return JSON.toJSONString(object);
    }

    public static <T> List<T> parseArray(String json, Class<T> t) {
        // Null, empty or "{}" (any case) gives a new empty list instead of parsing an object as an
        // array.
        if (TextUtils.isEmpty(json)||json.equalsIgnoreCase("{}"))
            return new ArrayList<>();
        return JSON.parseArray(json,t);
    }

    public static <T> T parseObject(String json, Class<T> t) {
        if (TextUtils.isEmpty(json))
            return null;
        return JSON.parseObject(json, t);
    }

    public static String toJSONString(List<?> list) {
        return JSON.toJSONString(list);
    }
}
