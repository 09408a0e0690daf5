/*
 * Thin wrappers over fastjson that parse JSON text into one bean or a list; parse errors propagate
 * as fastjson's runtime exceptions.
 */
package com.obbenix.yzds_dilivery.utils;

import com.alibaba.fastjson.JSON;

import java.util.List;

/**
 * JSON text to beans, through fastjson.
 */
public class FJson {

    public static <T> T getObject(String json, Class<T> cls) {
        return JSON.parseObject(json, cls);
    }

    public static <T> List<T> getObjects(String json, Class<T> cls) {
        return JSON.parseArray(json, cls);
    }
}
