/*
 * Runs the shared library inside the program's test setup: the network layer, CApplication's ad,
 * income and promotion rules, the ad helpers, the launch flow without a token, the splash return,
 * the web page and the update dialog. Each test inherits App's fresh back end and emptied ad
 * singletons. Asynchronous work is driven by until() and idle(), which step the paused main looper
 * until callbacks have landed. Network tests pair a Got callback with call(), which fires the
 * request and blocks on the looper until the callback has stored an answer.
 */
package com.calbevik.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.calbevik.common.activity.LaunchActivity;
import com.calbevik.common.activity.WebActivity;
import com.calbevik.common.ad.activity.SplashAdShowActivity;
import com.calbevik.common.ad.model.newdata.NewAdData;
import com.calbevik.common.ad.myinterface.IntersititialAdListener;
import com.calbevik.common.ad.myinterface.RewardVideoExListener;
import com.calbevik.common.ad.util.BannerAdUtil;
import com.calbevik.common.ad.util.InterstitialAdUtil;
import com.calbevik.common.ad.util.NativeAdUtil;
import com.calbevik.common.ad.util.RewardVideoAdUtil;
import com.calbevik.common.dialog.UpdateDialog;
import com.calbevik.common.model.UpdateData;
import com.calbevik.common.model.UpdateModel;
import com.calbevik.common.model.lowincome.LowIncomeData;
import com.calbevik.common.model.promote.PromoteActionList;
import com.calbevik.common.model.vip.UserVipModel;
import com.calbevik.common.myinterface.UpdateListener;
import com.calbevik.common.net.ConvertUtil;
import com.calbevik.common.net.GenericsCallback;
import com.calbevik.common.net.HttpBuiler;
import com.calbevik.common.net.JsonGenericsSerializator;
import com.calbevik.common.net.ResultBase;
import com.calbevik.common.util.SPUtils;
import com.calbevik.server.BackEnd;
import com.dorremex.sukao.App;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/** The shared library as the driving-test program runs it: net layer, CApplication's rules, ads, splash, web page, update dialog. */
public class LibraryTest extends App {
    /** Waits for the callback's answer (its type argument is what the body is parsed into). */
    private abstract static class Got<T> extends GenericsCallback<T> {
        /**
         * Stays null until either callback fires, then holds the parsed body or the Exception;
         * call() polls it to know the answer is in.
         */
        Object got;

        /**
         * Every use is an anonymous subclass (new Got<X>() {}), so X is recorded in the subclass's
         * generic superclass, where reflection can read it back.
         */
        Got() {
            super(new JsonGenericsSerializator());
        }

        /**
         * An error is kept as the answer itself, so call() hands the Exception back instead of
         * failing.
         */
        @Override
        public void onError(Call call, Exception e, int id) {
            got = e;
        }

        @Override
        public void onResponse(T response, int id) {
            got = response;
        }
    }

    /**
     * The cast is unchecked: after onError the caller receives the Exception, and a
     * ClassCastException appears where it is used as T.
     */
    @SuppressWarnings("unchecked")
    private static <T> T call(HttpBuiler.RequestBuilder request, Got<T> callback) {
        // execute() only queues the request; the answer comes later through the main looper, which
        // until() keeps stepping for up to 30 s.
        request.build().execute(callback);
        assertTrue(until(() -> callback.got != null));
        return (T) callback.got;
    }

    @Test
    public void netLayerSendsParamsAndTokenAndUnwrapsErrors() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The back end now offers version 3 for this package, so a client reporting version 2 gets
        // an offer and one reporting version 3 gets none.
        BackEnd.publishVersion("com.juggtong.bibeikao", 3, 0);
        Map<String, Object> params = new HashMap<>();
        params.put("packageName", "com.juggtong.bibeikao");
        params.put("appVersion", 2);
        String url = "http://api.example/yg-api/app/package/getPromote";
        // ConvertUtil unwraps the reply's data; here it is the offer for appVersion 2, which the
        // test expects to be optional (isForce 0).
        UpdateData offer = new ConvertUtil<UpdateData>(activity).convert(call(HttpBuiler.getBuilder(url, params), new Got<UpdateModel>() {}));
        assertEquals(Integer.valueOf(0), offer.getIsForce());
        // The same params map is reused, so the second request differs from the first only in
        // appVersion, now 3: no newer version, so convert yields null.
        params.put("appVersion", 3);
        assertNull(new ConvertUtil<UpdateData>(activity).convert(call(HttpBuiler.getBuilder(url, params), new Got<UpdateModel>() {})));

        // With an empty token the VIP status call is refused: convert returns null and shows a
        // toast with the server's message, which must not be empty.
        SPUtils.setParam("token", "");
        String status = "http://api.example/yg-api/pay/getUserVipStatus";
        assertNull("no token: refused", new ConvertUtil<Object>(activity).convert(call(HttpBuiler.postStringBuilder(status).content("{}"), new Got<UserVipModel>() {})));
        assertFalse(ShadowToast.getTextOfLatestToast().isEmpty());
        // A visitor login returns its accessToken inside data; storing it under "token" makes the
        // same status request succeed with code 200.
        ResultBase<Map<String, Object>> login = call(HttpBuiler.postStringBuilder("http://api.example/yg-api/wechatApp/downloadVisitorLogin").content("{\"oaid\":\"lib-test\"}"), new Got<ResultBase<Map<String, Object>>>() {});
        SPUtils.setParam("token", login.getData().get("accessToken"));
        assertEquals(200, call(HttpBuiler.postStringBuilder(status).content("{}"), new Got<UserVipModel>() {}).getCode());
    }

    @Test
    public void applicationRules() {
        CApplication app = CApplication.getInstance();
        // With isRiskDevice false, isShowAd refuses even a placement that has an id; set to true,
        // the same placement is allowed.
        app.isRiskDevice = false;
        // Placement ids come from the NewAdData fields: cp2 for "插屏", jlsp for the reward video,
        // lqdkp1 (empty here) for "冷启动开屏1", and cjId is the scene id.
        app.newAdData = new Gson().fromJson("{status:1,cp2:'c1',jlsp:'r1',lqdkp1:'',cjId:'s1'}", NewAdData.class);
        SPUtils.setParam("isVip", false);
        assertFalse("risky device: no ads", app.isShowAd("插屏"));
        app.isRiskDevice = true;
        assertTrue(app.isShowAd("插屏"));
        // An empty placement id makes isShowAd false, while "Banner" is allowed without any id
        // lookup.
        assertFalse("empty placement", app.isShowAd("冷启动开屏1"));
        assertTrue("no placement check", app.isShowAd("Banner"));
        assertEquals("c1", app.getPlacementId("插屏"));
        // An unknown placement name gives "" rather than null.
        assertEquals("", app.getPlacementId("未知"));
        assertEquals("s1", app.getSceneId("插屏"));
        // With status 0 every lookup gives "", even though cp2 still holds c1.
        app.newAdData = new Gson().fromJson("{status:0,cp2:'c1'}", NewAdData.class);
        assertEquals("status 0 disables placements", "", app.getPlacementId("插屏"));
        assertEquals("", app.getSceneId("插屏"));

        // Without low-income data the reward size falls back to 3 and every eCPM is 0.
        app.setLowIncomeDataList(null);
        assertEquals(3, app.getRewardSize());
        assertEquals(0d, app.getEcpm(1), 0);
        // The type-1 entry's ecpm of 2500 reads back as 2.5, i.e. divided by 1000; type 2 has no
        // entry and gives 0.
        app.setLowIncomeDataList(new Gson().fromJson("[{type:1,ecpm:2500,requestTimes:4},{type:3,showTimes:'2,5'}]",
                new TypeToken<List<LowIncomeData>>() {}.getType()));
        assertEquals(2.5, app.getEcpm(1), 0.0001);
        assertEquals(0d, app.getEcpm(2), 0);
        assertEquals(4, app.getRequestTimes(1));
        // With the type-3 showTimes entry the size can differ per call, so it is sampled 20 times
        // and each result must lie in 3..5.
        for (int i = 0; i < 20; i++) {
            int size = app.getRewardSize();
            assertTrue(size >= 3 && size <= 5);
        }

        List<PromoteActionList> actions = new Gson().fromJson("[{promoteNo:'a',status:1,amount:5},{promoteNo:'b',status:0}]",
                new TypeToken<List<PromoteActionList>>() {}.getType());
        // Actions are looked up by promoteNo: "a" has status 1 and amount 5; "b" has status 0 and
        // no amount, so getCommonAmount falls back to 3.
        app.setPromoteActionLists(actions);
        assertTrue(app.isOpenPromoteAction("a"));
        assertFalse(app.isOpenPromoteAction("b"));
        assertEquals(5, app.getCommonAmount("a"));
        assertEquals("default amount", 3, app.getCommonAmount("b"));
    }

    @Test
    public void interstitialAndRewardVideoRunThroughAndRaiseTheLevel() {
        CApplication app = CApplication.getInstance();
        app.isRiskDevice = true;
        SPUtils.setParam("isVip", false);
        // cp2 and jlsp each list two ids separated by commas, low tier first; the test expects the
        // reward video to move to the second id after a show.
        app.newAdData = new Gson().fromJson("{status:1,cp2:'c-low,c-high',jlsp:'r-low,r-high',levels:'-1'}", NewAdData.class);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> events = new ArrayList<>();
        // Income uploads are counted from this baseline, so only records added by the coming show
        // are checked.
        int uploads = BackEnd.records("adIncome").size();
        IntersititialAdListener interstitial = new IntersititialAdListener() {
            // Showing from inside adLoaded runs the whole cycle, load, show and close, without the
            // test stepping in.
            public void adLoaded() { events.add("loaded"); InterstitialAdUtil.getInstance().showAd(); }
            public void adClose() { events.add("closed"); }
            public void adLoadFail(AdError adError) { events.add("failed"); }
        };
        InterstitialAdUtil.getInstance().loadAd(activity, "插屏", interstitial);
        assertTrue("loaded, shown, then closed", until(() -> events.contains("closed")));
        assertTrue("revenue uploaded", until(() -> BackEnd.records("adIncome").size() > uploads));

        List<ATAdInfo> rewards = new ArrayList<>();
        RewardVideoExListener reward = new RewardVideoExListener() {
            // The reward listener likewise shows as soon as the ad loads; onReward and onClose
            // then arrive through the looper.
            public void onRewardedVideoAdLoaded() { RewardVideoAdUtil.getInstance().showAd(activity); }
            public void onReward(ATAdInfo info) { rewards.add(info); }
            public void onClose(ATAdInfo info) { events.add("reward closed"); }
            public void onRewardFailed(ATAdInfo info) { events.add("reward failed"); }
        };
        RewardVideoAdUtil.getInstance().loadAd("激励视频", activity, reward);
        assertTrue(until(() -> rewards.size() == 1 && events.contains("reward closed")));
        // The test reads the placement id from ATAdInfo's text, so the first reward must come from
        // the first id, r-low.
        assertTrue(rewards.get(0).toString().contains("r-low"));
        // A second load after the first show's income is expected to use the next id in jlsp.
        RewardVideoAdUtil.getInstance().loadAd("激励视频", activity, reward);
        assertTrue(until(() -> rewards.size() == 2));
        assertTrue("eCPM above the threshold: next tier", rewards.get(1).toString().contains("r-high"));
    }

    @Test
    public void adHoldersServeTheirLatestCaller() throws Exception {
        CApplication app = CApplication.getInstance();
        app.isRiskDevice = true;
        SPUtils.setParam("isVip", false);
        app.newAdData = new Gson().fromJson("{status:1,ys:'n1',cp2:'c1',jlsp:'r1'}", NewAdData.class);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> events = new ArrayList<>();

        // This listener never calls showAd, so the first load stops at "loaded".
        IntersititialAdListener interstitial = new IntersititialAdListener() {
            public void adLoaded() { events.add("interstitial loaded"); }
            public void adClose() { events.add("interstitial closed"); }
            public void adLoadFail(AdError adError) { events.add("interstitial failed"); }
        };
        InterstitialAdUtil.getInstance().loadAd(activity, "插屏", interstitial);
        assertTrue(until(() -> events.contains("interstitial loaded")));
        // A loadAd on the same placement while an ad is already loaded shows that ad, which
        // produces the close.
        InterstitialAdUtil.getInstance().loadAd(activity, "插屏", interstitial);
        assertTrue("the next call shows the loaded ad", until(() -> events.contains("interstitial closed")));

        ATNativeAdView nativeView = new ATNativeAdView(activity);
        // The native view is reused across placements; each call passes its own callback, and only
        // the latest one must be called.
        NativeAdUtil.getInstance().loadNativeAd(activity, "原生", 300, 200, nativeView, () -> events.add("native n1"));
        assertTrue(until(() -> events.contains("native n1")));
        NativeAdUtil.getInstance().loadNativeAd(activity, "插屏", 300, 200, nativeView, () -> events.add("native c1"));
        assertTrue("another placement, another listener", until(() -> events.contains("native c1")));
        // After destroyAd, a new load must still reach its callback.
        NativeAdUtil.getInstance().destroyAd();
        NativeAdUtil.getInstance().loadNativeAd(activity, "插屏", 300, 200, nativeView, () -> events.add("native again"));
        assertTrue("a load after destroyAd", until(() -> events.contains("native again")));

        FrameLayout first = new FrameLayout(activity), second = new FrameLayout(activity);
        // The first banner is captured as the container's first child, so the next check can see
        // it has been detached.
        BannerAdUtil.getInstance().initAd(activity, "b1", first);
        View banner = first.getChildAt(0);
        // A banner for a second container removes the first one from its parent; the new container
        // gets exactly one child.
        BannerAdUtil.getInstance().initAd(activity, "b2", second);
        assertNull("the first banner is taken down", banner.getParent());
        assertEquals(1, second.getChildCount());

        // This listener records only failures; the load is not followed by a show.
        RewardVideoAdUtil.getInstance().loadAd("激励视频", activity, new RewardVideoExListener() {
            public void onRewardedVideoAdLoaded() { }
            public void onReward(ATAdInfo info) { }
            public void onClose(ATAdInfo info) { }
            public void onRewardFailed(ATAdInfo info) { events.add("reward failed"); }
        });
        // The network has no fill: the SDK reports the failed load to the listener it was given.
        ((ATRewardVideoListener) field(field(RewardVideoAdUtil.getInstance(), "mRewardVideoAd"), "listener")).onRewardedVideoAdFailed(new AdError());
        assertTrue("the caller hears of it", events.contains("reward failed"));
    }

    /**
     * getDeclaredField searches only the runtime class itself, so a field declared in a superclass
     * throws NoSuchFieldException.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    @Test
    public void startGoesOnWithoutAToken() throws Exception {
        start();
        while (nextIntent() != null) ;
        // The started-activity queue is empty now, so any intent seen next must come from
        // getVipInfo2, called with an empty token.
        SPUtils.setParam("token", "");
        Method vipInfo = LaunchActivity.class.getDeclaredMethod("getVipInfo2");
        vipInfo.setAccessible(true);
        // opened.get(0) is the WelcomeActivity built by start(); the private method is looked up
        // on LaunchActivity and invoked on that instance.
        vipInfo.invoke(opened.get(0));
        assertTrue("the next screen opens", until(() -> nextIntent() != null));
    }

    @Test
    public void splashComingBackOnlyCloses() {
        // With isBack true the splash screen must only finish after 300 ms of fake clock and start
        // no activity, even though path names one.
        Intent intent = new Intent().putExtra("placementId", "p").putExtra("path", "com.talrator.channel.activity.MainActivity").putExtra("isBack", true);
        SplashAdShowActivity splash = Robolectric.buildActivity(SplashAdShowActivity.class, intent).setup().get();
        idle(300);
        assertTrue(splash.isFinishing());
        assertNull(nextIntent());
    }

    @Test
    public void webActivityShowsTitleAndUrl() {
        Intent intent = new Intent().putExtra("url", "http://docs.example/agreement.html").putExtra("title", "用户协议");
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        // The title extra must appear in tv_title, and the url extra must be the last URL loaded
        // into webview1.
        assertEquals("用户协议", text(root(web), R.id.tv_title));
        assertEquals("http://docs.example/agreement.html", shadowOf((WebView) web.findViewById(R.id.webview1)).getLastLoadedUrl());
    }

    @Test
    public void updateDialogButtons() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> said = new ArrayList<>();
        UpdateListener listener = new UpdateListener() {
            public void exit() { said.add("exit"); }
            public void dismiss() { said.add("dismiss"); }
            public void update() { said.add("update"); }
        };
        // An optional update (isForce 0): its cancel button closes the dialog and reports dismiss.
        UpdateDialog optional = new UpdateDialog(activity, new Gson().fromJson("{isForce:0}", UpdateData.class), listener);
        optional.show();
        click(optional.findViewById(R.id.tv_dialog_cancle));
        assertFalse(optional.isShowing());
        // A forced update (isForce 1): enter reports update while the dialog stays open, and
        // cancel reports exit instead of dismiss.
        UpdateDialog forced = new UpdateDialog(activity, new Gson().fromJson("{isForce:1}", UpdateData.class), listener);
        forced.show();
        click(forced.findViewById(R.id.tv_dialog_enter));
        assertTrue("a forced update stays", forced.isShowing());
        click(forced.findViewById(R.id.tv_dialog_cancle));
        // List.of compares order as well, so the three listener calls must arrive in exactly this
        // sequence.
        assertEquals(List.of("dismiss", "update", "exit"), said);
    }
}
