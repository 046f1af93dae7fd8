/*
 * Returns a space-prefixed search suffix for a label, matching two labels explicitly and giving
 * any other label the default.
 */
package com.talrator.channel.util;

public class SearchUtil {

    public static String getSarchData(String data) {
        switch (data) {
            case "小说":
                return " 小说";
            case "漫画":
                return " 漫画";
            default:
                return " 在线观看";
        }
    }

}
