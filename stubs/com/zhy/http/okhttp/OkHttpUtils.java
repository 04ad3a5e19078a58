/*
 * Stands in for the okhttputils library (com.zhy.http.okhttp): the form POST chain
 * post().url(..).addParams(k, v).build().execute(StringCallback), handed on to OkHttp 3; the
 * answer is delivered on the main thread. A system property "okhttputils.host.HOST" = "H:PORT"
 * sends requests for HOST to H:PORT instead (read when the request is built); without it the
 * URL is used as given.
 */
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpUtils {

    public static final String HOST_PROPERTY_PREFIX = "okhttputils.host.";

    private static final OkHttpClient client = new OkHttpClient();

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static class PostFormBuilder {
        private String url;
        private final FormBody.Builder form = new FormBody.Builder();

        public PostFormBuilder url(String url) {
            this.url = url;
            return this;
        }

        public PostFormBuilder addParams(String key, String value) {
            form.add(key, value);
            return this;
        }

        public RequestCall build() {
            HttpUrl httpUrl = HttpUrl.get(url);
            String target = System.getProperty(HOST_PROPERTY_PREFIX + httpUrl.host());
            if (target != null) {
                int colon = target.lastIndexOf(':');
                httpUrl = httpUrl.newBuilder().host(target.substring(0, colon))
                        .port(Integer.parseInt(target.substring(colon + 1))).build();
            }
            return new RequestCall(new Request.Builder().url(httpUrl).post(form.build()).build());
        }
    }

    public static class RequestCall {
        private final Request request;

        RequestCall(Request request) {
            this.request = request;
        }

        /**
         * id is always 0 because this stub has no id setter, and the real callback's onBefore and
         * onAfter are never called.
         */
        public void execute(final StringCallback callback) {
            final int id = 0;
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(final Call call, final IOException e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(call, e, id);
                        }
                    });
                }

                @Override
                public void onResponse(final Call call, Response response) {
                    try {
                        if (!response.isSuccessful()) {
                            throw new IOException("request failed, response code is: " + response.code());
                        }
                        final String body = response.body().string();
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResponse(body, id);
                            }
                        });
                    } catch (IOException e) {
                        onFailure(call, e);
                    } finally {
                        response.close();
                    }
                }
            });
        }
    }
}
