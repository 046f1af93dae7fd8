package com.calbevik.common.net;

/**
 * The back end's envelope: {"code":200,"message":"","data":...}; code 200 is success.
 */
public class ResultBase<T> {
    /**
     * Stays 0 when the response has no code, and ConvertUtil then treats the call as a failure.
     */
    private int code;
    /**
     * Stays "" when the response has no message, because the field initializer runs before parsing
     * fills the fields.
     */
    private String message = "";
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
