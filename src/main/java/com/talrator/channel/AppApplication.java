/*
 * Application subclass that keeps a static instance, sets up the Tencent X5 web core at startup,
 * and offers helpers for a daily unlock check, a reward count and saving viewed content.
 * getInstance returns null until onCreate has run.
 */
package com.talrator.channel;

import android.util.Log;

import com.calbevik.common.CApplication;
import com.calbevik.common.util.DateUtil;
import com.calbevik.common.util.SPUtils;
import com.talrator.channel.model.content.ContentData;
import com.tencent.smtt.sdk.QbSdk;

import java.util.HashMap;
import java.util.List;

import org.litepal.LitePal;

public class AppApplication extends CApplication {
    private static AppApplication instance;


    private boolean mIsInitTBSSuccess;
    private int rewardTimes=0;

    public static AppApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before initX5Tencent so the instance is available while the core initializes.
        instance = this;
        initX5Tencent();
    }

    /**
     * True only when the stored lockDate matches today's yyyy-MM-dd string; a missing key yields
     * "", so it is false.
     */
    public  boolean isUnLock(){
        String date = DateUtil.getCurrentDate("yyyy-MM-dd");
        String lockDate = SPUtils.getParam("lockDate", "").toString();
        return date.equals(lockDate);
    }

    /**
     * Null or empty config gives 1; "3,5" gives 5; any other part count keeps the previous value
     * (initially 0); a non-numeric second part throws NumberFormatException.
     */
    public int getRewardTimes() {
        String rewardTimesStr= CApplication.getInstance().newAdData.getIncentivesTimes();
        if(rewardTimesStr==null||rewardTimesStr.isEmpty()){
            rewardTimes=1;
        }else{
            String[] rewardTimesArr = rewardTimesStr.split(",");
            if (rewardTimesArr.length==2){
                rewardTimes=Integer.parseInt(rewardTimesArr[1]);
            }
        }
        return rewardTimes;
    }

    public boolean isNotrace(){
        return (Boolean) SPUtils.getParam("isNotrace", false);
    }




    /**
     * Skipped when isNotrace is set; otherwise it saves the item only if no stored row has the
     * same id, scanning the whole table on every call.
     */
    public void addTrace(ContentData contentData){
        if(isNotrace()){
            return;
        }
        List<ContentData> pList = LitePal.findAll(ContentData.class);
        boolean hasCContentData=false;
        for (ContentData data:pList
        ) {
            if(data.getId()==contentData.getId()){
                hasCContentData=true;
                break;
            }
        }
        if(!hasCContentData){
            contentData.save();
        }
    }

    private void initX5Tencent(){
        HashMap<String, Object> map = new HashMap<>();
        // These settings go to initTbsSettings before initX5Environment is called.
        map.put("use_speedy_classloader", true);

        map.put("use_dexloader_service", true);

        com.tencent.smtt.sdk.QbSdk.initTbsSettings(map);
        com.tencent.smtt.sdk.QbSdk.setDownloadWithoutWifi(true);

        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean loaded) {
                Log.d("QbSdk"," 内核加载 "+loaded);
                // Set from the asynchronous callback, so it stays false until the view
                // initialization reports back.
                mIsInitTBSSuccess = loaded;
            }

            @Override
            public void onCoreInitFinished() {
                Log.d("QbSdk","内核初始化完毕");
            }
        };
        //x5内核初始化接口
        com.tencent.smtt.sdk.QbSdk.initX5Environment(getApplicationContext(), cb);
        Log.i("QbSdk","app是否主动禁用了X5内核: " +com.tencent.smtt.sdk.QbSdk.getIsSysWebViewForcedByOuter());

    }

}
