// Stand-in for the Aliyun device-risk SDK (vendor download, not served by any registry): init finishes with 10000 on a worker thread;
// the token is a SHA-256 of the app key, ANDROID_ID and package name. Nothing is sent anywhere.
package net.security.device.api;

import android.content.Context;
import android.provider.Settings;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;

public class SecurityDevice {
    public static final int NO_IDENTIFY_DEVICE_DATA = 1;
    private static final SecurityDevice INSTANCE = new SecurityDevice();
    private volatile String seed;

    public static SecurityDevice getInstance() { return INSTANCE; }

    public void initWithOptions(Context context, String appKey, Map<String, String> options, SecurityInitListener listener) {
        new Thread(() -> {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            seed = appKey + "|" + androidId + "|" + context.getPackageName();
            listener.onInitFinish(10000);
        }).start();
    }

    public SecurityToken getDeviceToken() {
        if (seed == null) return null;
        SecurityToken t = new SecurityToken();
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(seed.getBytes(StandardCharsets.UTF_8));
            t.token = String.format("%064x", new BigInteger(1, d));
            t.code = 10000;
        } catch (Exception e) {
            t.code = 10001;
        }
        return t;
    }
}
