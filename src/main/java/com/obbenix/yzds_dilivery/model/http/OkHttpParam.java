/*
 * Collects form fields for a POST in one OkHttp FormBody.Builder; add returns this so calls chain,
 * and int values are sent as their decimal text.
 */
package com.obbenix.yzds_dilivery.model.http;

import okhttp3.FormBody;

/**
 * Form fields of a POST request.
 */
public class OkHttpParam {
    private final FormBody.Builder mBuilder = new FormBody.Builder();

    public OkHttpParam add(String key, String value) {
        mBuilder.add(key, value);
        return this;
    }

    public OkHttpParam add(String key, int value) {
        return add(key, String.valueOf(value));
    }

    public FormBody build() {
        return mBuilder.build();
    }
}
