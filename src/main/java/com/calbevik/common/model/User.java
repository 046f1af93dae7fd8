/*
 * Read-only account profile holding nickname, avatar, number, login channel and numeric id. It has
 * no setters, so fields are filled by reflection, such as Gson parsing.
 */
package com.calbevik.common.model;

public class User {
    private String nickName;
    private String avator;
    private String userNumber;
    private String loginChannel;
    private long userId;

    public String getNickName() {
        return nickName;
    }

    public String getAvator() {
        return avator;
    }

    public String getUserNumber() {
        return userNumber;
    }

    public String getLoginChannel() {
        return loginChannel;
    }

    public long getUserId() {
        return userId;
    }
}
