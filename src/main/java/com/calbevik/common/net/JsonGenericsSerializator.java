/*
 * Gson-backed parser that reuses one Gson instance for every transform call.
 */
package com.calbevik.common.net;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class JsonGenericsSerializator implements IGenericsSerializator {
    private final Gson gson = new Gson();

    @Override
    public <T> T transform(String response, Type type) {
        return gson.fromJson(response, type);
    }
}
