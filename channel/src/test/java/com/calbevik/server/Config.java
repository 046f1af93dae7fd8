package com.calbevik.server;

import com.google.gson.JsonObject;

/** Test access to the replacement back end's settings (package-private in the server). */
public final class Config {
    public static JsonObject get() {
        return BackEnd.store.config;
    }
}
