/*
 * Wraps one private SharedPreferences file named by the caller. Booleans and strings are stored
 * directly, and any object is stored as its fastjson text. Writes use apply, so they show in
 * memory at once and reach disk in the background.
 */
package com.obbenix.yzds_dilivery.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;

/**
 * One SharedPreferences file; objects are kept as JSON text.
 */
public class SharedTools {
    private final SharedPreferences mShared;

    public SharedTools(Context context, String name) {
        mShared = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void setBoolean(String key, boolean value) {
        mShared.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return mShared.getBoolean(key, false);
    }

    public void setString(String key, String value) {
        mShared.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        return mShared.getString(key, "");
    }

    /**
     * A null object clears the key.
     */
    public void setObject(String key, Object value) {
        if (value == null) {
            mShared.edit().remove(key).apply();
        } else {
            setString(key, JSON.toJSONString(value));
        }
    }

    public <T> T getObject(String key, Class<T> cls) {
        // A null default, unlike getString's empty one, tells a missing key apart, so an absent or
        // cleared key yields null without a parse attempt.
        String json = mShared.getString(key, null);
        return json == null ? null : FJson.getObject(json, cls);
    }
}
