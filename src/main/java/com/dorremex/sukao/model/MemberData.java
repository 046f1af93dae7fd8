/*
 * Holds avator, nickName and memberGrade with getters only, so values can arrive only
 * reflectively.
 */
package com.dorremex.sukao.model;

public class MemberData {
    private String avator;
    private String nickName;
    private int memberGrade;

    public String getAvator() {
        return avator;
    }

    public String getNickName() {
        return nickName;
    }

    public int getMemberGrade() {
        return memberGrade;
    }
}
