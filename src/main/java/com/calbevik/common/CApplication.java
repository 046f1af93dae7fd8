/*
 * Holds process-wide state as the Application singleton: ad settings, low-income ad rules, promote
 * actions and session flags that screens read through getInstance. onCreate registers the
 * instance, starts foreground/background tracking and reads the channel from manifest meta-data,
 * while the SDK set-up methods (device check, LitePal, Umeng, ad SDK, WebView) are not called here
 * and are left to callers. Ad decisions combine the newAdData placements, the isRiskDevice flag
 * and the stored isVip preference. The low-income and promote lists feed eCPM, reward counts,
 * request counts and page intervals, each lookup falling back to a fixed default while its list is
 * unset.
 */
package com.calbevik.common;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.webkit.WebView;

import com.anythink.core.api.ATSDK;
import com.calbevik.common.ad.model.newdata.NewAdData;
import com.calbevik.common.model.channelPayType.PayTypeData;
import com.calbevik.common.model.lowincome.LowIncomeData;
import com.calbevik.common.model.promote.PromoteActionList;
import com.calbevik.common.model.promote.PromoteWebData;
import com.calbevik.common.model.website.WebSiteData;
import com.calbevik.common.myinterface.AliyunDeviceListener;
import com.calbevik.common.util.AppFrontBackHelper;
import com.calbevik.common.util.ArithmeticUtils;
import com.calbevik.common.util.SPUtils;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.security.device.api.SecurityDevice;
import net.security.device.api.SecurityInitListener;

import org.litepal.LitePal;

public class CApplication extends Application {
    public String browserSearchUrl;
    private boolean wasInBackground = false;
    public String channel;
    public String showType;
    public String packageName = "com.juggtong.bibeikao";
    private static CApplication instance;
    public int versionCode;
    public boolean isFirst;
    public NewAdData newAdData;
    public List<WebSiteData> webSiteDataList;
    public PayTypeData payTypeData;
    /**
     * Null until setLowIncomeDataList runs; getEcpm, getRewardSize and getRequestTimes then return
     * 0, 3 and 0.
     */
    private List<LowIncomeData> lowIncomeDataList;
    /**
     * Gates isShowAd and isSDKOpen; nothing in this class sets it, so both report false until
     * other code sets it to true.
     */
    public boolean isRiskDevice =false;

    public String oaid;
    public int payType;
    public boolean isWXPaySuccess;
    private List<PromoteActionList> promoteActionLists;
    private PromoteWebData promoteWebData;
    public int mobileNetworkSignal;
    // Running quiz score, and the part of it the back end has accepted (BaseActivity.uploadScore).
    public int score;
    public int uploadScore;

    /**
     * Null until onCreate has run, so callers must not use it before the Application is created.
     */
    public static CApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so code running later in onCreate, and any caller after it, can reach the
        // singleton.
        instance = this;
        isFirst = true;
        AppFrontBackHelper appFrontBackHelper = new AppFrontBackHelper();
        appFrontBackHelper.register(this, new AppFrontBackHelper.OnAppStatusListener() {
            @Override
            public void onFront() {
                Log.e("qianhoutai","应用切到前台处理");
            }

            @Override
            public void onBack() {
                Log.e("qianhoutai","应用切到后台处理");
                // Set on going to the background; BaseActivity clears it when the app comes back.
                wasInBackground = true;
            }
        });


        // Read once at start-up; initUmeng passes this value to UMConfigure as the channel.
        channel = getApplicationMetaValue("UMENG_CHANNEL");
    }


    /**
     * Runs asynchronously: the listener gets the SDK's result code in onInitFinish, not on return.
     */
    public void initAliyunDeivice(AliyunDeviceListener aliyunDeviceListener){
        Map<String, String> options = new HashMap<>();
        options.put("DataType", String.valueOf(SecurityDevice.NO_IDENTIFY_DEVICE_DATA));
        SecurityDevice.getInstance().initWithOptions(this, getString(R.string.aliyun_device_key), options, new SecurityInitListener() {
            @Override
            public void onInitFinish(int code) {
                Log.d("AliyunDevice", "onInitFinish: " + code);
                aliyunDeviceListener.initDevice(code);
            }
        });
    }


    public void setLowIncomeDataList(List<LowIncomeData> lowIncomeData) {
        lowIncomeDataList = lowIncomeData;
    }

    /**
     * Returns the first entry of the given type's eCPM divided by 1000 via ArithmeticUtils.div,
     * e.g. 1500 gives 1.5; 0 when the list is unset or has no entry of that type.
     */
    public double getEcpm(int type) {
        double ecpm = 0d;
        if (lowIncomeDataList == null) {
            return 0d;
        }
        for (LowIncomeData lowIncomeData : lowIncomeDataList) {
            if (lowIncomeData.getType() == type) {
                ecpm = ArithmeticUtils.div(lowIncomeData.getEcpm(), 1000d);
                break;
            }
        }
        return ecpm;
    }

    /**
     * Picks a random count from the type-3 entry's "low,high" showTimes, falling back to 3 when
     * the list is unset or the value does not split into two parts.
     */
    public int getRewardSize() {
        if (lowIncomeDataList == null) {
            return 3;
        }
        String times = "";
        // No break, so if several type-3 entries exist the last one's showTimes is used.
        for (LowIncomeData lowIncomeData : lowIncomeDataList) {
            if (lowIncomeData.getType() == 3) {
                times = lowIncomeData.getShowTimes();
            }
        }
        // With no type-3 entry times stays "", which splits into one element and returns the
        // default 3.
        String[] arr = times.split(",");
        if (arr.length != 2) {
            return 3;
        }
        Random random = new Random();
        // nextInt(high - low) gives 0..high-low-1, then +low+1 shifts it to low+1..high; e.g.
        // "2,5" gives nextInt(3) in 0..2, so 3..5.
        int size = random.nextInt(Integer.parseInt(arr[1]) - Integer.parseInt(arr[0]))+Integer.parseInt(arr[0])+1;
        return size;
    }
    /**
     * First matching entry's request count; 0 when the list is unset or no entry has this type.
     */
    public int getRequestTimes(int type) {
        int times = 0;
        if (lowIncomeDataList == null) {
            return 0;
        }
        for (LowIncomeData lowIncomeData : lowIncomeDataList) {
            if (lowIncomeData.getType() == type) {
                times = lowIncomeData.getRequestTimes();
                break;
            }
        }
        return times;
    }



    /**
     * Returns "" when the package lookup fails, and whatever Bundle.getString yields for the key
     * otherwise.
     */
    private String getApplicationMetaValue(String key) {
        ApplicationInfo info = null;
        String value = "";
        try {
            info = getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);

            value = info.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return value;
    }

    public void initLitePal() {
        LitePal.initialize(this);
    }

    /**
     * 友盟统计初始化
     */
    public void initUmeng(){
        // newAdData must already be loaded, since its Umeng key is read here without a null check.
        UMConfigure.init(this, newAdData.getYmkey(), CApplication.getInstance().channel, UMConfigure.DEVICE_TYPE_PHONE, "");
    }

    public void initAdSDK(){
        // Needs newAdData loaded first for its app id; the app key comes from string resources.
        ATSDK.init(getApplicationContext(), newAdData.getTkAppId(), getResources().getString(R.string.taku_app_key));
        ATSDK.setNetworkLogDebug(true);
        ATSDK.start();
    }

    /**
     * From Android P on, each non-main process needs its own WebView data directory suffix, and
     * this must run before that process creates any WebView.
     */
    public void initWebViewSet() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            String processName = getProcessName();
            if (!getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    public boolean wasInBackground() {
        return wasInBackground;
    }

    public void setWasInBackground(boolean wasInBackground) {
        this.wasInBackground = wasInBackground;
    }

    /**
     * Returns "1" when ad settings exist with a scene id, "" otherwise; adType does not affect the
     * result.
     */
    public String getAdReamark(String adType) {
        if (newAdData == null) {
            return "";
        }
        if (newAdData.getCjId() == null) {
            return "";
        }
        return "1";
    }

    public String getPlacementId(String adType) {
        if (newAdData == null) {
            return "";
        }
        // A status of 0 turns off every placement, so all types return "".
        if (newAdData.getStatus() == 0) {
            return "";
        }
        String placement = "";
        // Types not listed here, and listed types whose placement is null, return "".
        switch (adType) {
            case "Banner":
                placement = newAdData.getBanner();
                break;
            case "插屏":
                placement = newAdData.getCp2();
                break;
            case "原生":
                placement = newAdData.getYs();
                break;
            case "激励视频":
                placement = newAdData.getJlsp();
                break;
            case "冷启动开屏1":
                placement = newAdData.getLqdkp1();
                break;
            case "激励视频2":
                placement = newAdData.getJlsp2();
                break;
            case "热启动开屏1":
                placement = newAdData.getRqdkp1();
                break;
            case "冷启动开屏2":
                placement = newAdData.getLqdkp2();
                break;
            case "热启动开屏2":
                placement = newAdData.getRqdkp2();
                break;
        }
        if (placement == null) {
            return "";
        }
        return placement;
    }

    /**
     * The scene id is shared by all ad types; adType does not change the result.
     */
    public String getSceneId(String adType) {
        if (newAdData == null) {
            return "";
        }
        String sceneId = newAdData.getCjId();
        if (sceneId == null) {
            return "";
        }
        return sceneId;
    }

    //判断是否启用各个广告
    public boolean isShowAd(String adType) {
        if(!isRiskDevice){
            return false;
        }
        if (adType == null || adType.isEmpty()) {
            return false;
        }
        if((Boolean) SPUtils.getParam("isVip",false)){
            return false;
        }
        String placement = "";
        switch (adType) {
            case "插屏":
                // newAdData is not null-checked here, so it must be loaded before any listed type
                // is asked about.
                placement = newAdData.getCp2();
                break;
            case "激励视频":
                placement = newAdData.getJlsp();
                break;
            case "冷启动开屏1":
                placement = newAdData.getLqdkp1();
                break;
            case "激励视频2":
                placement = newAdData.getJlsp2();
                break;
            case "热启动开屏1":
                placement = newAdData.getRqdkp1();
                break;
            case "冷启动开屏2":
                placement = newAdData.getLqdkp2();
                break;
            case "热启动开屏2":
                placement = newAdData.getRqdkp2();
                break;
            default:
                // Types without a placement check are always enabled
                return true;
        }
        if (placement == null) {
            return false;
        }
        if (placement.isEmpty()) {
            return false;
        }
        return true;
    }

    public PromoteWebData getPromoteWebData() {
        return promoteWebData;
    }

    public void setPromoteWebData(PromoteWebData promoteWebData) {
        this.promoteWebData = promoteWebData;
    }

    public void setPromoteActionLists(List<PromoteActionList> promoteActionLists) {
        this.promoteActionLists = promoteActionLists;
    }

    // Page changes between interstitials for a promote action; 3 unless its entry gives another amount.
    public int getCommonAmount(String configId) {
        if (promoteActionLists != null) {
            for (PromoteActionList promoteActionList : promoteActionLists) {
                // The first entry with this promote number and a positive amount wins; an entry
                // with amount 0 or less is skipped and later entries are still checked.
                if (promoteActionList.getPromoteNo().equals(configId) && promoteActionList.getAmount() > 0) {
                    return promoteActionList.getAmount();
                }
            }
        }
        return 3;
    }

    public boolean getIsVip() {
        // The stored flag defaults to false when no value has been saved.
        return (Boolean) SPUtils.getParam("isVip", false);
    }

    // The ad SDK runs once the ad settings are loaded (initAdSDK) and the device passed the check.
    public boolean isSDKOpen() {
        return newAdData != null && isRiskDevice;
    }

    /**
     * True when any entry with this promote number has status 1; false when the list is unset or
     * none match.
     */
    public boolean isOpenPromoteAction(String promoteNo) {
        if (promoteActionLists == null) {
            return false;
        }
        boolean isOpen = false;
        for (PromoteActionList promoteActionList : promoteActionLists) {
            if (promoteActionList.getPromoteNo().equals(promoteNo)) {
                if (promoteActionList.getStatus() == 1) {
                    isOpen = true;
                    break;
                }
            }
        }
        return isOpen;
    }

}
