/*
 * Sets a self-material image in payTypes.default, so MainActivity's web view loads the promote
 * page and InsterAd2Dialog shows at once. Closing that dialog starts a reward video, and its ecpm
 * log line marks it as played. The loop then visits tabs 1 to 4, checking the visible fragment and
 * what each tab triggers. On tab 1 the dialog's download asks for storage permission, then starts
 * an install view. Tab 2 closes a dialog; tabs 3 and 4 each play a reward video. finally clears
 * selfMaterial.
 */
package com.talrator.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.webkit.WebView;

import com.calbevik.server.BackEnd;
import com.google.gson.JsonObject;
import com.talrator.channel.activity.MainActivity;
import com.talrator.channel.dialog.InsterAd2Dialog;
import com.talrator.channel.fragment.MainFragment1;
import com.talrator.channel.fragment.MainFragment2;
import com.talrator.channel.fragment.MainFragment3;
import com.talrator.channel.fragment.MainFragment42;
import com.talrator.channel.fragment.MainFragment5;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;


/** The five tabs, the promo dialog (close -> reward video, download -> permission -> download), the promote web view. */
public class MainTest extends Sim {

    @Test
    public void tabsPromoDialogAndDownload() {
        JsonObject pay = BackEnd.config().getAsJsonObject("payTypes").getAsJsonObject("default");
        pay.addProperty("selfMaterial", "http://images.example/promo/ad.png");
        try {
            MainActivity main = toMain();
            assertTrue(shadowOf((WebView) main.findViewById(R.id.webview)).getLastLoadedUrl().startsWith("http://app.example/promote/media.html"));
            Dialog promo = ShadowDialog.getLatestDialog();
            assertTrue(promo instanceof InsterAd2Dialog && promo.isShowing());
            click(promo.findViewById(R.id.img_close));
            until(() -> ShadowLog.getLogsForTag("ecpm").stream().anyMatch(l -> l.msg.equals("b00000000000005")));

            Class<?>[] tabs = {MainFragment1.class, MainFragment2.class, MainFragment3.class, MainFragment42.class, MainFragment5.class};
            // Tab 0 is already shown, so i starts at 1; tabs[i] is the fragment class expected for
            // tab i.
            for (int i = 1; i < 5; i++) {
                noDialog(); // 资源获取中 of the reward video
                // The log is cleared so that the ecpm wait for tabs 3 and 4 only matches a line
                // logged after this tab switch.
                ShadowLog.clear();
                tab(main, i);
                int n = i;
                assertTrue(main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f.getClass() == tabs[n] && f.isVisible()));
                if (i == 1) {
                    Dialog again = ShadowDialog.getLatestDialog();
                    assertTrue(again instanceof InsterAd2Dialog && again != promo);
                    click(again.findViewById(R.id.btn_download1));
                    assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
                    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    // After granting, the test delivers the permission result itself with request
                    // code 1, which lets the download go on.
                    main.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
                    Intent install = started();
                    while (!Intent.ACTION_VIEW.equals(install.getAction())) install = started();
                    assertEquals("application/vnd.android.package-archive", install.getType());
                } else if (i == 2) {
                    click(ShadowDialog.getLatestDialog().findViewById(R.id.img_close));
                } else {
                    until(() -> ShadowLog.getLogsForTag("ecpm").stream().anyMatch(l -> l.msg.equals("b00000000000005")));
                }
            }
        } finally {
            pay.addProperty("selfMaterial", "");
        }
    }
}
