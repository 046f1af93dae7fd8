/*
 * Picks per-category resources from the global CApplication.getInstance().showType string: a list
 * of six type-title image IDs and a guide title image URL. Both lookups fall back to a default
 * when showType is null or matches none of the five category names. For the image list that
 * default is the novel list, and for the title it is a fixed default URL. Each list method builds
 * a new ArrayList on every call, so callers can change the returned list without affecting later
 * calls.
 */
package com.talrator.channel.data;

import com.calbevik.common.CApplication;
import com.talrator.channel.R;

import java.util.ArrayList;
import java.util.List;

public class SmallTypeData {

    /**
     * showType is checked for null first because a switch on a null String throws
     * NullPointerException. For example, "动漫" selects getAnimeTypeList and returns the
     * type_title_4_1 to 4_6 images, while any value outside the five cases falls through to the
     * novel list.
     */
    public static List<Integer> getTypeList(){
        if (CApplication.getInstance().showType == null) {
            return getNovelTypeList();
        }
        switch (CApplication.getInstance().showType) {
            case "电影":
                return getMovieTypeList();
            case "短剧":
                return getPlayletTypeList();
            case "动漫":
                return getAnimeTypeList();
            case "电视剧":
                return getTVDramaTypeList();
            case "漫画":
                return getManhuaTypeList();
        }
        return getNovelTypeList();
    }

    /**
     * The default URL is kept unless showType matches one of the five cases, so null and unknown
     * values both return it unchanged.
     */
    public static String getGuideTitleImageUrl() {
        String urlTitle = "https://assets.example/2025/05/6cd36839a68b4ba0aafad83e64d0d43f.png";
        if (CApplication.getInstance().showType == null) {
            return urlTitle;
        }
        switch (CApplication.getInstance().showType) {
            case "电影":
                urlTitle = "https://assets.example/2025/05/f5c2d570f1bd4d3ea2c30da2ab3453b3.png";
                break;
            case "短剧":
                urlTitle = "https://assets.example/2025/05/42c82afc4c2e42ad9442a2f373337938.png";
                break;
            case "动漫":
                urlTitle = "https://assets.example/2025/05/a9861f915a83494591d2cee019c69ab7.png";
                break;
            case "电视剧":
                urlTitle = "https://assets.example/2025/05/ecab9928f396470c8a5911db8544a13c.png";
                break;
            case "漫画":
                urlTitle = "https://assets.example/2025/05/224bd37f6cf343abb6a3f9bb8dbdda0e.png";
                break;
        }
        return urlTitle;
    }

    /**
     * 漫画类型
     */
    public static List<Integer> getManhuaTypeList() {
        // Holds six IDs in fixed order, _6_1 through _6_6, so index 0 is the first image. The same
        // layout with a different middle number holds for every category below.
        List<Integer> list = new ArrayList<>();
        list.add(R.mipmap.type_title_6_1_bg);
        list.add(R.mipmap.type_title_6_2_bg);
        list.add(R.mipmap.type_title_6_3_bg);
        list.add(R.mipmap.type_title_6_4_bg);
        list.add(R.mipmap.type_title_6_5_bg);
        list.add(R.mipmap.type_title_6_6_bg);
        return list;
    }

    /**
     * 小说类型
     */
    public static List<Integer> getNovelTypeList() {
        // Category number 1, which is also what getTypeList returns for a null or unmatched
        // showType.
        List<Integer> list = new ArrayList<>();
        list.add(R.mipmap.type_title_1_1_bg);
        list.add(R.mipmap.type_title_1_2_bg);
        list.add(R.mipmap.type_title_1_3_bg);
        list.add(R.mipmap.type_title_1_4_bg);
        list.add(R.mipmap.type_title_1_5_bg);
        list.add(R.mipmap.type_title_1_6_bg);
        return list;
    }

    /**
     * 电影类型
     */
    public static List<Integer> getMovieTypeList() {
        // Category number 2, selected by "电影" in getTypeList.
        List<Integer> list = new ArrayList<>();
        list.add(R.mipmap.type_title_2_1_bg);
        list.add(R.mipmap.type_title_2_2_bg);
        list.add(R.mipmap.type_title_2_3_bg);
        list.add(R.mipmap.type_title_2_4_bg);
        list.add(R.mipmap.type_title_2_5_bg);
        list.add(R.mipmap.type_title_2_6_bg);
        return list;
    }

    /**
     * 短剧类型
     */
    public static List<Integer> getPlayletTypeList() {
        // Category number 3, selected by "短剧" in getTypeList.
        List<Integer> list = new ArrayList<>();
        list.add(R.mipmap.type_title_3_1_bg);
        list.add(R.mipmap.type_title_3_2_bg);
        list.add(R.mipmap.type_title_3_3_bg);
        list.add(R.mipmap.type_title_3_4_bg);
        list.add(R.mipmap.type_title_3_5_bg);
        list.add(R.mipmap.type_title_3_6_bg);
        return list;
    }

    /**
     * 动漫类型
     */
    public static List<Integer> getAnimeTypeList() {
        // Category number 4, selected by "动漫" in getTypeList.
        List<Integer> list = new ArrayList<>();
        list.add(R.mipmap.type_title_4_1_bg);
        list.add(R.mipmap.type_title_4_2_bg);
        list.add(R.mipmap.type_title_4_3_bg);
        list.add(R.mipmap.type_title_4_4_bg);
        list.add(R.mipmap.type_title_4_5_bg);
        list.add(R.mipmap.type_title_4_6_bg);
        return list;
    }

    /**
     * 电视剧类型
     */
    public static List<Integer> getTVDramaTypeList() {
        // Category number 5, selected by "电视剧". Like the others, it returns a new six-element list
        // on each call.
        List<Integer> list = new ArrayList<>();
        list.add(R.mipmap.type_title_5_1_bg);
        list.add(R.mipmap.type_title_5_2_bg);
        list.add(R.mipmap.type_title_5_3_bg);
        list.add(R.mipmap.type_title_5_4_bg);
        list.add(R.mipmap.type_title_5_5_bg);
        list.add(R.mipmap.type_title_5_6_bg);
        return list;
    }

}
