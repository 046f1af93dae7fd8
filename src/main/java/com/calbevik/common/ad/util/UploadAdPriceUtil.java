/*
 * Reports ad or purchase revenue to a remote income endpoint. Both overloads first ask UMConfigure
 * for the device OAID, and only in its callback build an UpoloadPrice record. The record holds the
 * channel, device brand and model, package name and app name; it is serialized with Gson and
 * POSTed as JSON. The request's success and error callbacks are empty, so the result is dropped
 * and nothing is retried. The banner, interstitial, native and reward utilities call the ad
 * overload.
 */
package com.calbevik.common.ad.util;

import android.content.Context;
import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.google.gson.Gson;
import com.calbevik.common.CApplication;
import com.calbevik.common.ad.ro.UpoloadPrice;
import com.calbevik.common.model.PublicData;
import com.calbevik.common.net.GenericsCallback;
import com.calbevik.common.net.HttpBuiler;
import com.calbevik.common.net.JsonGenericsSerializator;
import com.calbevik.common.util.PackageUtils;
import com.calbevik.common.util.SystemUtil;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;

import okhttp3.Call;

public class UploadAdPriceUtil {

    public static void uploadPrice(Context context, ATAdInfo adInfo) {
        // The method returns at once, and the request is sent only when the OAID callback runs.
        UMConfigure.getOaid(context, new OnGetOaidListener() {
            @Override
            public void onGetOaid(String oaid) {
                UpoloadPrice upoloadPrice = new UpoloadPrice();
                upoloadPrice.setOaid(oaid);
                // The money is the publisher revenue. The ad type and network name also come from
                // the ad info.
                upoloadPrice.setMoney(adInfo.getPublisherRevenue());
                // The channel is read from the application singleton when the OAID arrives, not
                // when uploadPrice was called.
                upoloadPrice.setChannel(CApplication.getInstance().channel);
                upoloadPrice.setIphoneName(SystemUtil.getDeviceBrand());
                upoloadPrice.setIphoneNumber(SystemUtil.getSystemModel());
                upoloadPrice.setPackageName(PackageUtils.getPackageName(context));
                upoloadPrice.setAppName(PackageUtils.getAppname(context));
                upoloadPrice.setAdType(adInfo.getFormat());
                upoloadPrice.setAdBrand(adInfo.getNetworkName());
                String json = new Gson().toJson(upoloadPrice);
                Log.e("ad_data", json);

                HttpBuiler.postStringBuilder("https://api.adincome.example/yg-api/advertisementController/adIncome")
                        .content(json)
                        .build()
                        .execute(new GenericsCallback<PublicData>(new JsonGenericsSerializator()) {
                            @Override
                            public void onError(Call call, Exception e, int id) {

                            }

                            @Override
                            public void onResponse(PublicData response, int id) {

                            }
                        });

            }
        });


    }

    /**
     * This overload sends a given amount with the fixed ad type "vip" and no network name. Unlike
     * the ad overload, it does not log the JSON.
     */
    public static void uploadPrice(Context context, double money) {
        UMConfigure.getOaid(context, new OnGetOaidListener() {
            @Override
            public void onGetOaid(String oaid) {
                UpoloadPrice upoloadPrice = new UpoloadPrice();
                upoloadPrice.setOaid(oaid);
                upoloadPrice.setMoney(money);
                upoloadPrice.setChannel(CApplication.getInstance().channel);
                upoloadPrice.setIphoneName(SystemUtil.getDeviceBrand());
                upoloadPrice.setIphoneNumber(SystemUtil.getSystemModel());
                upoloadPrice.setPackageName(PackageUtils.getPackageName(context));
                upoloadPrice.setAppName(PackageUtils.getAppname(context));
                upoloadPrice.setAdType("vip");

                String json = new Gson().toJson(upoloadPrice);

                HttpBuiler.postStringBuilder("https://api.adincome.example/yg-api/advertisementController/adIncome")
                        .content(json)
                        .build()
                        .execute(new GenericsCallback<PublicData>(new JsonGenericsSerializator()) {
                            @Override
                            public void onError(Call call, Exception e, int id) {

                            }

                            @Override
                            public void onResponse(PublicData response, int id) {

                            }
                        });

            }
        });


    }


}
