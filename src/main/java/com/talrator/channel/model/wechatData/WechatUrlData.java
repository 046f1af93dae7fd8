package com.talrator.channel.model.wechatData;

/**
 * One WeChat link; remark "启用" marks the one in use.
 */
public class WechatUrlData {
    /**
     * A list may hold several links; remark tells which one is in use.
     */
    private String remark;
    private String wechatUrl;

    public String getRemark() {
        return remark;
    }

    public String getWechatUrl() {
        return wechatUrl;
    }
}
