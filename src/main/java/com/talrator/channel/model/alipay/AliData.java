package com.talrator.channel.model.alipay;

/**
 * The signed Alipay order string handed to PayTask.
 */
public class AliData {
    /**
     * Kept exactly as received; this class neither parses nor checks it.
     */
    private String body;

    public String getBody() {
        return body;
    }
}
