/*
 * Loads two pieces of remote configuration when its data is initialised, and lets four buttons
 * open a web page. getWechatUrl fetches a list of entries and keeps the URL of the chosen one in
 * wechatUrl. getActivityList fetches activities and looks up one id per keyword into four int
 * fields. Every button runs the same getActivityInfo, which depends only on wechatUrl, so a click
 * does nothing until the first request has succeeded.
 */
package com.talrator.channel.fragment;

import android.os.Bundle;
import android.view.View;

import com.calbevik.common.activity.WebActivity;
import com.calbevik.common.base.BaseFragment;
import com.calbevik.common.net.ConvertUtil;
import com.calbevik.common.net.GenericsCallback;
import com.calbevik.common.net.HttpBuiler;
import com.calbevik.common.net.JsonGenericsSerializator;
import com.calbevik.common.util.ToastUtil;
import com.talrator.channel.R;
import com.talrator.channel.model.activityData.ActivityData;
import com.talrator.channel.model.activityData.ActivityModel;
import com.talrator.channel.model.wechatData.WechatUrlData;
import com.talrator.channel.model.wechatData.WechatUrlModel;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.List;

import okhttp3.Call;

public class MainFragment4 extends BaseFragment {
    /**
     * Activity ids found by getId for each keyword. They stay 0 until the list request returns,
     * and stay 0 for any keyword that no activity mentions.
     */
    private int meituanId;
    private int elemeId;
    private int jingdongId;
    private int didiId;
    /**
     * Set only from a successful getWechatUrl response. It is null before that, and stays null if
     * the request fails or no entry carries the enabled remark.
     */
    private String wechatUrl;
    @Override
    protected int setLayout() {
        return R.layout.fragment_main4;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        getWechatUrl();
        getActivityList();
    }

    @Override
    protected void initClick() {
        // The four listeners are identical, so the button pressed does not pick a different page.
        fvbi(R.id.btn_meitaun).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivityInfo();
            }
        });
        fvbi(R.id.btn_eleme).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivityInfo();
            }
        });
        fvbi(R.id.btn_jingdong).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivityInfo();
            }
        });
        fvbi(R.id.btn_didi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivityInfo();
            }
        });
    }

    //获取wechat地址
    private void getWechatUrl() {
        // The progress dialog covers only this request. Both callbacks dismiss it, so it closes on
        // failure as well as on success.
        showDialog("提示","获取配置中....");
        HttpBuiler
                .getBuilder("http://api.example/yg-api/common/adShow/getWechatUrlList", null)
                .build()
                .execute(new GenericsCallback<WechatUrlModel>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dissmiss();
                        ToastUtil.showShortToast("获取失败");
                    }

                    @Override
                    public void onResponse(WechatUrlModel response, int id) {
                        dissmiss();
                        // A null from ConvertUtil is treated as nothing to read and leaves
                        // wechatUrl unchanged.
                        List<WechatUrlData> wechatUrlDataList = new ConvertUtil<>(mContext).convert(response);
                        if (wechatUrlDataList != null) {
                            // The loop does not stop at the first match, so when several entries
                            // carry the marker the last one wins. For example, entries A
                            // (enabled), B (other) and C (enabled) leave wechatUrl as C's URL.
                            for (WechatUrlData data : wechatUrlDataList) {
                                if ("启用".equals(data.getRemark())) {
                                    wechatUrl = data.getWechatUrl();
                                }
                            }
                        }
                    }
                });
    }

    private void getActivityInfo() {
        // The null-or-empty guard makes a click made before the configuration has loaded a silent
        // no-op, with no toast or retry.
        if (wechatUrl != null && !wechatUrl.isEmpty()) {
            Bundle bundle = new Bundle();
            bundle.putString("url", wechatUrl);
            toClass(WebActivity.class, bundle);
        }


    }

    //调用微信外部链接完成跳转
    private IWXAPI api;
    /**
     * Copies the three arguments into a launch request and sends it through api, so api must be
     * assigned before this is called.
     */
    private void jumpToMiniProgram(String userName, String path, String extMsg) {
        //userName为小程序APPID,path为小程序路径,为没有可传空字符串,extMsg为额外参数，可为空字符串,调用方式如下：
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;//小程序ID
        req.path = path;//填写路径，注意对path进行urlencode，避免path有两个及两个以上的参数
        req.extData = extMsg;// optional，打开小程序的额外数据
        api.sendReq(req);
    }

    //获取活动列表
    private void getActivityList() {

        HttpBuiler
                .getBuilder("http://api.example/yg-api/common/adShow/getActiveList", null)
                .build()
                .execute(new GenericsCallback<ActivityModel>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showShortToast("获取活动信息失败");
                    }

                    @Override
                    public void onResponse(ActivityModel response, int id) {
                        List<ActivityData> activityDataList = new ConvertUtil<>(mContext).convert(response);

                        // The same list is scanned once per keyword, so one activity whose text
                        // contains two keywords can supply both ids.
                        if (activityDataList != null) {
                           meituanId = getId("美团",activityDataList);
                            elemeId = getId("饿了么",activityDataList);
                            jingdongId = getId("京东",activityDataList);
                            didiId = getId("滴滴",activityDataList);
                        }
                    }
                });
    }

    /**
     * Returns the act_id of the first activity, in list order, whose name, category name or
     * description contains the keyword, or 0 if none does. For example, with items {act_name
     * containing 滴滴, act_id 12} and {desc containing 滴滴, act_id 30}, getId("滴滴", list) returns 12.
     */
    private int getId(String name,List<ActivityData> activityDataList) {
        for (ActivityData data:activityDataList) {
            if (data.getAct_name().contains(name) || data.getCate_name().contains(name) || data.getDesc().contains(name)) {
                return data.getAct_id();
            }
        }

        return 0;
    }
}
