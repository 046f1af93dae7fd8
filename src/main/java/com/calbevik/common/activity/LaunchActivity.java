/*
 * Runs the launch screen as a chain of asynchronous steps: visitor login, VIP status, search URL,
 * website list, promote config, a one-time activation report, channel pay type, a device-security
 * token and risk check, and finally ad configuration with an optional splash ad. Each step calls
 * the next from both its error and its success callback, so a failed request skips ahead instead
 * of stopping the launch. Results go into SPUtils preferences and into fields on the CApplication
 * singleton, such as the token, oaid, newAdData and isRiskDevice, which later steps and screens
 * read. Subclasses supply initView, toMain and toGuide, and the chain ends in nextPage or a shown
 * splash ad, both of which open the next screen and finish this one.
 */
package com.calbevik.common.activity;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashExListener;
import com.google.gson.Gson;
import com.calbevik.common.CApplication;
import com.calbevik.common.ad.model.newdata.NewAdData;
import com.calbevik.common.ad.model.newdata.NewAdModel;
import com.calbevik.common.ad.ro.UpoloadPrice;
import com.calbevik.common.ad.util.SplashAdUtil;
import com.calbevik.common.base.BaseActivity;
import com.calbevik.common.model.PublicData;
import com.calbevik.common.model.User;
import com.calbevik.common.model.browser.BrowserData;
import com.calbevik.common.model.browser.BrowserModel;
import com.calbevik.common.model.channelPayType.PayTypeData;
import com.calbevik.common.model.channelPayType.PayTypeModel;
import com.calbevik.common.model.loginwx.LoginWXData;
import com.calbevik.common.model.loginwx.LoginWXModel;
import com.calbevik.common.model.promote.PromoteModel;
import com.calbevik.common.model.promote.PromoteWebData;
import com.calbevik.common.model.vip.UserVipData;
import com.calbevik.common.model.vip.UserVipModel;
import com.calbevik.common.model.website.WebSiteModel;
import com.calbevik.common.myinterface.AliyunDeviceListener;
import com.calbevik.common.net.ConvertUtil;
import com.calbevik.common.net.GenericsCallback;
import com.calbevik.common.net.HttpBuiler;
import com.calbevik.common.net.JsonGenericsSerializator;
import com.calbevik.common.ro.QQLoginRo;
import com.calbevik.common.util.PackageUtils;
import com.calbevik.common.util.SPUtils;
import com.calbevik.common.util.SystemUtil;
import com.calbevik.common.util.ToastUtil;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.security.device.api.SecurityDevice;
import net.security.device.api.SecurityToken;

import okhttp3.Call;

/**
 * @描述:启动页
 */
public abstract class LaunchActivity extends BaseActivity {
    /**
     * Set only by getPromote from the OAID callback; the other steps store the OAID on
     * CApplication instead.
     */
    protected String oaid;
    /**
     * Read only in onDestroy, where its pending runnable is removed if both were set; the Handlers
     * created in initAliyunDievice and nextPage are separate objects and are not cancelled there.
     */
    protected Handler handler;
    protected Runnable runnable;

    /**
     * Entry point of the launch chain; everything after it runs from network and SDK callbacks.
     */
    protected void initData() {
        init();
    }

    /**
     * The view must exist before login starts, because later callbacks may dismiss a dialog and
     * show toasts on this screen.
     */
    private void init() {
        initView();
        CApplication.getInstance().initWebViewSet();
        CApplication.getInstance().initLitePal();
        login();
    }


    private void login() {
        // The OAID is fetched asynchronously, so the login request is built only inside its
        // callback, and the value is also kept on CApplication for the activation report and the
        // risk check.
        UMConfigure.getOaid(mContext, new OnGetOaidListener() {
            @Override
            public void onGetOaid(String oaid) {
                CApplication.getInstance().oaid = oaid;
                QQLoginRo qqLoginRo = new QQLoginRo();
                qqLoginRo.setChannel(CApplication.getInstance().channel);
                qqLoginRo.setPackageName(PackageUtils.getPackageName(mContext));
                qqLoginRo.setOaid(oaid);
                Gson gson = new Gson();
                String s = gson.toJson(qqLoginRo);
                // Posts the channel, package name and OAID as JSON to get a visitor account for
                // this device.
                HttpBuiler.postStringBuilder("https://app-api.example/yg-api/wechatApp/downloadVisitorLogin")
                        .content(s)
                        .build().execute(new GenericsCallback<LoginWXModel>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed login still continues to the search-URL step, so the app opens
                        // without a stored token.
                        ToastUtil.showShortToast(e.getMessage());
                        getBroweserSearch();
                    }

                    @Override
                    public void onResponse(LoginWXModel response, int id) {

                        // ConvertUtil returns null when the response carries no usable data, which
                        // is treated the same as a failed login.
                        LoginWXData loginData = (LoginWXData) new ConvertUtil(mContext).convert(response);
                        if (loginData != null) {
                            // The token is saved before getVipInfo2 runs, because that method
                            // reads it back from SPUtils and skips the VIP request when it is
                            // empty.
                            SPUtils.setParam("token", loginData.getAccessToken());
                            User user = loginData.getUser();
                            if (user != null) {
                                SPUtils.setParam("nickname", user.getNickName());
                                SPUtils.setParam("headimgurl", user.getAvator());
                                // Appending an empty string turns the user number into a String
                                // before it is stored.
                                SPUtils.setParam("userNumber", user.getUserNumber() + "");
                                SPUtils.setParam("loginChannel", user.getLoginChannel());
                                SPUtils.setParam("userId", user.getUserId());
                            }

                            // Only a successful login checks VIP status; both branches eventually
                            // reach getBroweserSearch.
                            getVipInfo2();

                        } else {
                            getBroweserSearch();
                            ToastUtil.showShortToast("登录失败");
                        }

                    }
                });
            }
        });
    }

    protected abstract void initView();

    protected void getVipInfo2() {
        // Reads the token saved by login; on first launch with a failed login this is the empty
        // default.
        String token = SPUtils.getParam("token", "").toString();
        // Without a token the VIP request is skipped and isVip keeps whatever value was stored
        // before.
        if (token.isEmpty()) {
            dissmiss();
            getBroweserSearch();
            return;
        }
        // The body is empty; the user is presumably identified by the stored token through
        // HttpBuiler, whose headers are set elsewhere.
        HttpBuiler.postStringBuilder("http://app-api.example/yg-api/pay/getUserVipStatus").content("")
                .build().execute(new GenericsCallback<UserVipModel>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                dissmiss();
                getBroweserSearch();

            }

            @Override
            public void onResponse(UserVipModel response, int id) {
                // The dialog is dismissed before the response is parsed, so it closes on success
                // and on error.
                dissmiss();
                UserVipData data = (UserVipData) new ConvertUtil(mContext).convert(response);
                if (data != null) {
                    // Only status 1 marks the user as VIP; any other status, or a null data
                    // object, stores false, so a lapsed VIP is cleared on the next launch.
                    if (data.getStatus() == 1) {
                        SPUtils.setParam("isVip", true);
                    } else {
                        SPUtils.setParam("isVip", false);
                    }
                } else {
                    SPUtils.setParam("isVip", false);
                }
                getBroweserSearch();

            }
        });
    }

    private void getBroweserSearch() {
        HttpBuiler.getBuilder("http://app-api.example/yg-api/common/adShow/getBrowserSearch", null).build()
                .execute(new GenericsCallback<BrowserModel>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network error the previously cached URL is kept if there is one;
                        // otherwise the Bing template is used, where {搜索词} is the placeholder
                        // later replaced by the query.
                        if (CApplication.getInstance().browserSearchUrl == null || CApplication.getInstance().browserSearchUrl.isEmpty()) {
                            CApplication.getInstance().browserSearchUrl = "https://cn.bing.com/search?ensearch=1&go=Search&q={搜索词}";
                        }

                        getWebSite();

                    }

                    @Override
                    public void onResponse(BrowserModel response, int id) {
                        List<BrowserData> dataList = (List<BrowserData>) new ConvertUtil(mContext).convert(response);
                        if (dataList != null) {

                            // Scans every entry and keeps the link of the one named 必应; if several
                            // match, the last one wins.
                            for (BrowserData data : dataList) {
                                if (data.getBrowserName().equals("必应")) {
                                    CApplication.getInstance().browserSearchUrl = data.getBrowserLinkUrl();
                                }
                            }
                            // Applies the same Bing fallback when the list has no matching entry
                            // or the entry's link is empty.
                            if (CApplication.getInstance().browserSearchUrl == null || CApplication.getInstance().browserSearchUrl.isEmpty()) {
                                CApplication.getInstance().browserSearchUrl = "https://cn.bing.com/search?ensearch=1&go=Search&q={搜索词}";
                            }
                        }

                        // Runs whether or not a URL was found, so the chain always moves on to the
                        // website list.
                        getWebSite();

                    }
                });
    }

    /**
     * 引导页
     */
    protected abstract void toGuide();

    /**
     * Opens the main screen; nextPage and the splash path call it before finishing this activity.
     */
    protected abstract void toMain();

    /**
     * 获取官网地址
     */
    private void getWebSite() {
        HttpBuiler.getBuilder("http://app-api.example/yg-api/newAdvertising/configuration/getWebSiteList", null).build().execute(new GenericsCallback<WebSiteModel>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                getPromote();

            }

            @Override
            public void onResponse(WebSiteModel response, int id) {
                // The list is stored as a raw List; a null result leaves any earlier list on
                // CApplication untouched.
                List webSiteDataList = (List) new ConvertUtil(mContext).convert(response);
                if (webSiteDataList != null) {
                    CApplication.getInstance().webSiteDataList = webSiteDataList;
                }
                getPromote();

            }
        });
    }

    public void getPromote() {
        // The OAID is requested again here and kept in this activity's oaid field before the
        // promote config is fetched.
        UMConfigure.getOaid(mContext, new OnGetOaidListener() {
            @Override
            public void onGetOaid(String oaid) {
                LaunchActivity.this.oaid = oaid;
                HttpBuiler.getBuilder("http://app-api.example/yg-api/newAdvertising/configuration/getInfoByUuid/c54ebbae0c014a7e883aadc94b5bba3c", null).build().execute(new GenericsCallback<PromoteModel>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        jihuo();

                    }

                    @Override
                    public void onResponse(PromoteModel response, int id) {
                        PromoteWebData promoteWebData = (PromoteWebData) new ConvertUtil(mContext).convert(response);
                        if (promoteWebData != null) {
                            // Stores the whole promote config and, separately, its action list so
                            // other screens can read either.
                            CApplication.getInstance().setPromoteWebData(promoteWebData);
                            CApplication.getInstance().setPromoteActionLists(promoteWebData.getPromoteActionList());
                        }

                        jihuo();
                    }
                });
            }
        });

    }

    public void jihuo() {

        // The flag is set only after the activation endpoint returns code 200, so a device reports
        // activation once; an error or any other code leaves it false and the report is retried on
        // the next launch.
        Boolean isActivated = (boolean) SPUtils.getParam("uploadPriceFirst", false);
        if (isActivated) {
            getChannelPayType();
        } else {

            UMConfigure.getOaid(mContext, new OnGetOaidListener() {
                @Override
                public void onGetOaid(String oaid) {
                    CApplication.getInstance().oaid = oaid;

                    // Builds the activation report from the OAID, channel, device brand and model,
                    // version code, package name and app name, sent as JSON.
                    UpoloadPrice upoloadPrice = new UpoloadPrice();
                    upoloadPrice.setOaid(oaid);
                    upoloadPrice.setChannel(CApplication.getInstance().channel);
                    upoloadPrice.setIphoneName(SystemUtil.getDeviceBrand());
                    upoloadPrice.setIphoneNumber(SystemUtil.getSystemModel());
                    upoloadPrice.setVersion(PackageUtils.getVersionCode(mContext));
                    upoloadPrice.setPackageName(PackageUtils.getPackageName(LaunchActivity.this));
                    upoloadPrice.setAppName(PackageUtils.getAppname(mContext));
                    Gson gson = new Gson();
                    String s = gson.toJson(upoloadPrice);
                    HttpBuiler.postStringBuilder("http://app-api.example/yg-api/advertisementController/user/active")
                            .content(s)
                            .build().execute(new GenericsCallback<PublicData>(new JsonGenericsSerializator()) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            getChannelPayType();

                        }

                        @Override
                        public void onResponse(PublicData response, int id) {
                            // Only code 200 marks the device as activated; the chain continues in
                            // every case.
                            if (response.getCode() == 200) {
                                SPUtils.setParam("uploadPriceFirst", true);

                            }
                            getChannelPayType();

                        }
                    });
                }
            });
        }


    }

    /**************
     *
     * 调用支付和api模式
     ****************/
    private void getChannelPayType() {
        // The request body is the JSON object {"channel": channel} built from this map.
        Map<String, String> map = new HashMap<>();
        map.put("channel", CApplication.getInstance().channel);
        Gson gson = new Gson();
        String s = gson.toJson(map);
        HttpBuiler.postStringBuilder("http://app-api.example/yg-api/approval/getChannelPayType")
                .content(s)
                .build().execute(new GenericsCallback<PayTypeModel>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                initAliyunDievice();


            }

            @Override
            public void onResponse(PayTypeModel response, int id) {
                PayTypeData data = (PayTypeData) new ConvertUtil(mContext).convert(response);
                if (data != null) {
                    // payType and showType are copied out for direct access, and the full object
                    // is kept too; on null data the earlier values stay.
                    CApplication.getInstance().payType = data.getPayType();
                    CApplication.getInstance().showType = data.getShowType();
                    CApplication.getInstance().payTypeData = data;
                }

                initAliyunDievice();


            }
        });
    }

    //阿里云相关
    private void initAliyunDievice() {
        // The callback code decides the path: only 10000 leads to the device-token fetch, and any
        // other code goes straight to the ad step.
        CApplication.getInstance().initAliyunDeivice(new AliyunDeviceListener() {
            @Override
            public void initDevice(int code) {
                if (code == 10000) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A Handler created on the UI thread, so the 4000 ms delayed runnable
                            // runs on the main thread before starting the token thread.
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // The token call runs on its own thread, off the main thread;
                                    // the risk check is posted back with runOnUiThread.
                                    Thread tokenThread = new Thread() {
                                        @Override
                                        public void run() {
                                            SecurityToken devicetoken = SecurityDevice.getInstance().getDeviceToken();

                                            if (devicetoken != null) {
                                                // A token is used only when its code is 10000; a
                                                // null token or any other code skips the risk check
                                                // and goes to the ad step.
                                                if (10000 == devicetoken.code) {
                                                    Log.d("AliyunDevice", "token received");
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            checkUserDeviceInfo(devicetoken.token);

                                                        }
                                                    });

                                                } else {
                                                    getAdInfo2();
                                                    Log.e("AliyunDevice", "getDevicetoken error, code: " + devicetoken.code);
                                                }
                                            } else {
                                                getAdInfo2();
                                                Log.e("AliyunDevice", "getDevicetoken is null.");
                                            }
                                        }
                                    };
                                    tokenThread.start();
                                }
                            }, 4000);

                        }
                    });
                } else {
                    getAdInfo2();
                }
            }
        });
    }

    /**************
     *
     * 风控
     ****************/
    private void checkUserDeviceInfo(String deviceToken) {
        // Sends the OAID stored on CApplication, the device token and the package name as JSON for
        // the server-side risk check.
        Map<String, String> map = new HashMap<>();
        map.put("oaid", CApplication.getInstance().oaid);
        map.put("deviceToken", deviceToken);
        map.put("packageName", CApplication.getInstance().getPackageName());
        Gson gson = new Gson();
        String s = gson.toJson(map);
        HttpBuiler.postStringBuilder("http://app-api.example/yg-api/cheating/checkUserInfo")
                .content(s)
                .build().execute(new GenericsCallback<PublicData>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                getAdInfo2();

            }

            @Override
            public void onResponse(PublicData response, int id) {
                Log.e("AliyunDevice", new Gson().toJson(response));
                // The device is flagged as risky only when the code is 200 and the message is
                // empty; any other reply leaves isRiskDevice unchanged, and both branches go to
                // the ad step.
                if (response.getCode() == 200 && TextUtils.isEmpty(response.getMessage())) {
                    CApplication.getInstance().isRiskDevice = true;
                    getAdInfo2();

                } else {

                    getAdInfo2();
                }
            }
        });
    }

    private void getAdInfo2() {
        // Fetches the ad configuration; its isOpen value and the risk flag decide which screen
        // follows.
        HttpBuiler.getBuilder("http://app-api.example/yg-api/app/appAdvert/1432911d9cc147e9936951fd55620a5e", null).build()
                .execute(new GenericsCallback<NewAdModel>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Even on failure the launch continues through nextPage, with newAdData
                        // left as it was.
                        ToastUtil.showShortToast("失败");
                        nextPage();
                    }

                    @Override
                    public void onResponse(NewAdModel response, int id) {
                        NewAdData newAdData = (NewAdData) new ConvertUtil(mContext).convert(response);
                        if (newAdData != null) {
                            // The config is stored before the SDK inits because isShowAd and
                            // nextPage read it from CApplication.
                            CApplication.getInstance().newAdData = newAdData;

                            CApplication.getInstance().initAdSDK();
                            CApplication.getInstance().initLitePal();
                            CApplication.getInstance().initUmeng();
                            // isShowAd decides from the stored config whether the cold-start
                            // splash slot 冷启动开屏1 is enabled; if not, nextPage runs without loading
                            // an ad.
                            if (CApplication.getInstance().isShowAd("冷启动开屏1")) {
                                // The listener is registered before loadAd is called so load
                                // results reach it.
                                SplashAdUtil.getInstance().initSplashAd(mContext, "冷启动开屏1", new ATSplashExListener() {
                                    @Override
                                    public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean isSuccess) {

                                    }

                                    @Override
                                    public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {

                                    }

                                    @Override
                                    public void onAdLoaded(boolean isTimeout) {
                                        // A load that arrived only after the timeout is not shown;
                                        // the launch falls back to nextPage instead.
                                        if (isTimeout) {
                                            nextPage();
                                            return;
                                        }

                                        // When the ad is shown, the target screen is chosen from
                                        // isOpen alone, main if open and guide otherwise; unlike
                                        // nextPage, isRiskDevice is not consulted here.
                                        if (newAdData.isOpen()) {
                                            SplashAdUtil.getInstance().showAd("com.talrator.channel.activity.MainActivity", false, 1);
                                        } else {
                                            SplashAdUtil.getInstance().showAd("com.talrator.channel.activity.GuideActivity", false, 1);
                                        }
                                        // This activity finishes right after handing the next
                                        // screen's class name to SplashAdUtil.
                                        finish();
                                    }

                                    @Override
                                    public void onNoAdError(AdError adError) {
                                        // No fill moves on to nextPage; the remaining callbacks
                                        // only observe the ad and do nothing.
                                        nextPage();
                                    }

                                    @Override
                                    public void onAdShow(ATAdInfo atAdInfo) {

                                    }

                                    @Override
                                    public void onAdClick(ATAdInfo atAdInfo) {

                                    }

                                    @Override
                                    public void onAdDismiss(ATAdInfo atAdInfo, ATSplashAdExtraInfo atSplashAdExtraInfo) {

                                    }

                                    @Override
                                    public void onAdLoadTimeout() {

                                    }


                                });

                                // Starts loading; the decision to show or skip happens in
                                // onAdLoaded or onNoAdError.
                                SplashAdUtil.getInstance().loadAd();
                            } else {
                                nextPage();
                            }
                        } else {
                            nextPage();
                        }
                    }
                });
    }


    private void nextPage() {
        // Waits 500 ms on a new Handler before choosing the next screen; each branch then finishes
        // this activity.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // Without ad config the app always opens the main screen.
                if (CApplication.getInstance().newAdData == null) {
                    toMain();
                    finish();
                } else {
                    // The guide screen is chosen only when ad config exists, isOpen is false and
                    // the risk check flagged the device; for example isOpen false with
                    // isRiskDevice false still opens the main screen.
                    if (CApplication.getInstance().newAdData.isOpen()) {
                        toMain();
                        finish();
                    } else {
                        if (CApplication.getInstance().isRiskDevice) {
                            toGuide();
                            finish();

                        } else {
                            toMain();
                            finish();
                        }
                    }

                }

            }
        }, 500);


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The splash ad is released through the SplashAdUtil singleton so it does not outlive this
        // activity.
        SplashAdUtil.getInstance().destroyAd();
        // handler and runnable are only checked here; a subclass that posts runnable on handler
        // gets it removed when the screen is destroyed.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }

    }
}
