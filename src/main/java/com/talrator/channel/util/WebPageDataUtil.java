/*
 * Holds, in one lazily created shared instance, a list of page data and a parallel list of
 * WebFragment objects. addPageData appends to both lists, so index i in one matches index i in the
 * other, and clearData empties both together.
 */
package com.talrator.channel.util;

import com.talrator.channel.data.WebPageData;
import com.talrator.channel.fragment.WebFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * WebFragment的缓存
 */
public class WebPageDataUtil {

    public static WebPageDataUtil instance;

    private List<WebPageData> pageDataList = new ArrayList<>();
    private List<WebFragment> webFragmentList = new ArrayList<>();

    public static WebPageDataUtil getInstance() {
        if (instance == null) {
            instance = new WebPageDataUtil();
        }
        return instance;
    }

    public void clearData() {
        pageDataList.clear();
        webFragmentList.clear();
    }

    public List<WebPageData> getPageDataList() {
        return pageDataList;
    }

    /**
     * This is the only shown path that adds to the fragment list, since addWebFragment is private.
     */
    public void addPageData(WebPageData webPageData, WebFragment webFragment) {
        this.pageDataList.add(webPageData);
        addWebFragment(webFragment);
    }

    /**
     * Replaces this list without touching the fragment list, so callers must keep the lengths of
     * both lists matched themselves.
     */
    public void setPageDataList(List<WebPageData> pageDataList) {
        this.pageDataList = pageDataList;
    }

    public List<WebFragment> getWebFragmentList() {
        return webFragmentList;
    }

    private void addWebFragment(WebFragment webFragment) {
        this.webFragmentList.add(webFragment);
    }

    public void setWebFragmentList(List<WebFragment> webFragmentList) {
        this.webFragmentList = webFragmentList;
    }
}
