// Stand-in for the Aliyun device-risk SDK (vendor download, not served by any registry): init callback.
package net.security.device.api;

public interface SecurityInitListener {
    void onInitFinish(int code);
}
