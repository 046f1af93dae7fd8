/*
 * getBuilder or postStringBuilder creates a RequestBuilder; content sets the POST body. build then
 * adds the token header and freezes an OkHttp Request into a RequestCall. execute runs that call
 * asynchronously on one shared client and hands the outcome to GenericsCallback.deliver. The token
 * is read at build time, so a RequestCall built before login carries no header.
 */
package com.calbevik.common.net;

import com.calbevik.common.util.SPUtils;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Request builders in the okhttputils style: GET with query parameters, or POST of a JSON string;
 * both carry the stored login token as "Authorization: Bearer <token>".
 */
public class HttpBuiler {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    /**
     * Created lazily under the class lock so every request shares one connection pool and
     * dispatcher.
     */
    private static OkHttpClient client;

    private static synchronized OkHttpClient client() {
        if (client == null) {
            // Allows 15 s to connect and 30 s between reads; a slower server reaches onFailure as
            // a SocketTimeoutException.
            client = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();
        }
        return client;
    }

    public static RequestBuilder getBuilder(String url, Map<String, Object> params) {
        // HttpUrl.get throws IllegalArgumentException for a malformed or non-http URL before any
        // request exists.
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                // Each value goes through String.valueOf and is percent-encoded, so a null value
                // is sent as the text null. For example, {page=2} turns a URL ending /q into
                // /q?page=2.
                builder.addQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return new RequestBuilder(builder.build().toString(), false);
    }

    public static RequestBuilder postStringBuilder(String url) {
        return new RequestBuilder(url, true);
    }

    public static class RequestBuilder {
        private final String url;
        private final boolean post;
        /**
         * Defaults to empty, so a POST built without content sends an empty body typed as JSON.
         */
        private String content = "";

        RequestBuilder(String url, boolean post) {
            this.url = url;
            this.post = post;
        }

        public RequestBuilder content(String content) {
            this.content = content;
            return this;
        }

        public RequestCall build() {
            Request.Builder builder = new Request.Builder().url(url);
            // Read on every build, so the header follows the latest stored token; toString is
            // valid because the default is a String.
            String token = SPUtils.getParam("token", "").toString();
            if (!token.isEmpty()) {
                builder.header("Authorization", "Bearer " + token);
            }
            if (post) {
                // Without this call the builder stays GET, so getBuilder requests carry no body.
                builder.post(RequestBody.create(content, JSON));
            }
            return new RequestCall(builder.build());
        }
    }

    public static class RequestCall {
        private final Request request;

        RequestCall(Request request) {
            this.request = request;
        }

        public void execute(final GenericsCallback<?> callback) {
            client().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Network failures arrive with a null body; the id passed is always 0 here.
                    callback.deliver(call, null, e, 0);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        // string() reads the whole body whatever the HTTP status, so a 4xx or 5xx
                        // page is still parsed as JSON.
                        callback.deliver(call, response.body().string(), null, 0);
                    } catch (IOException e) {
                        callback.deliver(call, null, e, 0);
                    } finally {
                        // Closes the response even when reading fails, which releases the
                        // connection back to the pool.
                        response.close();
                    }
                }
            });
        }
    }
}
