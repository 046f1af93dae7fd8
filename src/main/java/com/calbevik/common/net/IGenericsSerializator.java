/*
 * Turns a response string into an object of the given reflective type.
 */
package com.calbevik.common.net;

import java.lang.reflect.Type;

public interface IGenericsSerializator {
    <T> T transform(String response, Type type);
}
