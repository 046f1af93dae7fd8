/*
 * Picks one random image URL for the application's current content type, read from the showType
 * field of the shared AppApplication instance. Each of the six recognised labels has its own list
 * of four entries, and the chosen entry is returned directly.
 */
package com.talrator.channel.util;

import com.talrator.channel.AppApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class TypeDataUtil {

    /**
     * 随机产出
     */
    public static String getImage() {
        // A fresh list is built on every call, so nothing is cached between calls.
        List<String> images = new ArrayList<>();
        // Switching on a String throws NullPointerException if showType is null, and a label
        // matching none of the six cases leaves the list empty.
        switch (AppApplication.getInstance().showType) {
            case "小说":
                images.add("https://images.example/xzz/a/xs1.png");
                images.add("https://images.example/xzz/a/xs2.png");
                images.add("https://images.example/xzz/a/xs3.png");
                images.add("https://images.example/xzz/a/xs4.png");
                break;
            case "漫画":
                images.add("https://images.example/xzz/a/MH2.png");
                images.add("https://images.example/xzz/a/mh1.png");
                images.add("https://images.example/xzz/a/mh3.png");
                images.add("https://images.example/xzz/a/mh4.png");
                break;
            case "动漫":
                images.add("https://images.example/xzz/a/dm1.png");
                images.add("https://images.example/xzz/a/dm2.png");
                images.add("https://images.example/xzz/a/dm3.png");
                images.add("https://images.example/xzz/a/dm4.png");
                break;
            case "电影":
                images.add("https://images.example/xzz/a/dy1.png");
                images.add("https://images.example/xzz/a/dy2.png");
                images.add("https://images.example/xzz/a/dy3.png");
                images.add("https://images.example/xzz/a/dy4.png");
                break;
            case "电视剧":
                images.add("https://images.example/xzz/a/dsj1.png");
                images.add("https://images.example/xzz/a/dsj2.png");
                images.add("https://images.example/xzz/a/dsj3.png");
                images.add("https://images.example/xzz/a/dsj4.png");
                break;
            case "短剧":
                images.add("https://images.example/xzz/a/dj1.png");
                images.add("https://images.example/xzz/a/dj2.png");
                images.add("https://images.example/xzz/a/dj3.png");
                images.add("https://images.example/xzz/a/dj4.png");
                break;
        }
        int number = images.size();
        // nextInt(number) returns 0 to number-1, so with four entries a draw of 2 picks the third
        // one. With an empty list, number is 0 and nextInt throws IllegalArgumentException.
        int nowPosition = new Random().nextInt(number);
        return images.get(nowPosition);
    }

}
