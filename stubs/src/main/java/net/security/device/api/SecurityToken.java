// Stand-in for the Aliyun device-risk SDK (vendor download, not served by any registry): device token result.
package net.security.device.api;

public class SecurityToken {
    public int code;
    public String token;
}
