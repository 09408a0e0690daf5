/*
 * Holds one lazily created OkHttpClient that all callers share, and sends asynchronous form POSTs
 * with it. Init must run before setTimeOut or post, because both use the client it creates. post
 * enqueues the call and, on OkHttp's background thread, reads the whole body and parses it as a
 * ResponseEntry. A parsed entry goes to the caller's OkHttpEntry.onResponse. Transport errors,
 * parse exceptions and a null parse result go to onFailure.
 */
package com.obbenix.yzds_dilivery.model.http;

import com.obbenix.yzds_dilivery.utils.FJson;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app's one OkHttp client: asynchronous form POSTs whose bodies are parsed into ResponseEntry.
 */
public class OkHttpTools {
    private static OkHttpTools instance;
    private OkHttpClient mClient;

    private OkHttpTools() {
    }

    public static OkHttpTools getOkHttp() {
        if (instance == null) {
            synchronized (OkHttpTools.class) {
                if (instance == null) {
                    instance = new OkHttpTools();
                }
            }
        }
        return instance;
    }

    public void Init() {
        mClient = new OkHttpClient();
    }

    public void setTimeOut(long millis) {
        // newBuilder keeps the existing client's settings and applies one value to the connect,
        // read and write timeouts, e.g. 15000 gives each 15 seconds; the new client serves all
        // later calls.
        mClient = mClient.newBuilder()
                .connectTimeout(millis, TimeUnit.MILLISECONDS)
                .readTimeout(millis, TimeUnit.MILLISECONDS)
                .writeTimeout(millis, TimeUnit.MILLISECONDS)
                .build();
    }

    /**
     * Transport errors and bodies that are no ResponseEntry go to onFailure.
     */
    public void post(String url, OkHttpParam param, final OkHttpEntry callback) {
        Request request = new Request.Builder().url(url).post(param.build()).build();
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(call, e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The HTTP status code is not checked; any body, including an error page, goes to
                // the parser, which alone decides success or failure.
                String body = response.body().string();
                ResponseEntry entry;
                try {
                    entry = FJson.getObject(body, ResponseEntry.class);
                } catch (RuntimeException e) {
                    callback.onFailure(call, e);
                    return;
                }
                if (entry == null) {
                    callback.onFailure(call, new IOException("empty reply from " + call.request().url()));
                } else {
                    callback.onResponse(call, entry);
                }
            }
        });
    }
}
