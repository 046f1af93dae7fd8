/*
 * HttpBuiler.RequestCall.execute calls deliver on OkHttp's worker thread with either a body or an
 * error. Parsing happens there, then exactly one of onError or onResponse is posted to the main
 * looper.
 */
package com.calbevik.common.net;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;

/**
 * Parses the response body into the subclass's type argument and reports on the main thread.
 */
public abstract class GenericsCallback<T> {
    /**
     * Shared by all instances, so the subclass callbacks run on the main thread whichever thread
     * called deliver.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final IGenericsSerializator serializator;

    public GenericsCallback(IGenericsSerializator serializator) {
        this.serializator = serializator;
    }

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);

    void deliver(final Call call, final String body, final Exception error, final int id) {
        T parsed = null;
        Exception e = error;
        if (e == null) {
            try {
                // T is read from the direct superclass, so a subclass must name a concrete type,
                // e.g. new GenericsCallback<UserVipModel>(s){...} parses into UserVipModel. A raw
                // subclass makes this cast throw ClassCastException, which the catch below routes
                // to onError.
                Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
                parsed = serializator.transform(body, type);
                // Gson returns null for an empty body, and that is reported as an error, so
                // onResponse never receives null.
                if (parsed == null) {
                    e = new IllegalStateException("empty response");
                }
            } catch (RuntimeException ex) {
                // Parse failures such as JsonSyntaxException are RuntimeExceptions, so they reach
                // onError instead of escaping on the OkHttp thread.
                e = ex;
            }
        }
        final T result = parsed;
        final Exception failure = e;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (failure != null) {
                    onError(call, failure, id);
                } else {
                    onResponse(result, id);
                }
            }
        });
    }
}
