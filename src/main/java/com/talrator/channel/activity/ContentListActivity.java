/*
 * Shows a three-column grid of content fetched by posting the type and title intent extras as
 * JSON. A tapped item opens WebResultActivity with a search URL built from it. Taps are counted in
 * clicks, and every third counted tap goes through a rewarded-video gate when that placement is
 * enabled. The gate repeats rewarded videos until showTimes reaches the application's reward count
 * and shows a recurring tip while a video plays. Each opened item is recorded as a trace.
 */
package com.talrator.channel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.anythink.core.api.ATAdInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.calbevik.common.CApplication;
import com.calbevik.common.ad.myinterface.RewardVideoExListener;
import com.calbevik.common.ad.util.RewardVideoAdUtil;
import com.calbevik.common.base.BaseActivity;
import com.calbevik.common.net.ConvertUtil;
import com.calbevik.common.net.GenericsCallback;
import com.calbevik.common.net.HttpBuiler;
import com.calbevik.common.net.JsonGenericsSerializator;
import com.calbevik.common.util.ToastUtil;
import com.kongzue.dialogx.dialogs.PopTip;
import com.talrator.channel.AppApplication;
import com.talrator.channel.R;
import com.talrator.channel.adapter.HomeAdapter;
import com.talrator.channel.model.content.ContentData;
import com.talrator.channel.model.content.ContentModel;
import com.talrator.channel.util.SearchUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class ContentListActivity extends BaseActivity {
    private String type, title;
    private RecyclerView rvList;
    private TextView tvMessage;

    private Handler handlerDialog;
    private Runnable runnableDialog;

    private boolean isReward;
    /**
     * Rewarded closes counted toward getRewardTimes(); reset to 0 when the item opens.
     */
    private int showTimes;
    /**
     * Starts at 1, so taps at clicks 1 and 2 open directly and increment it, and at 3 the gate
     * runs; it passes 3 only after a rewarded close, so the next gate comes at 6.
     */
    private int clicks = 1;

    @Override
    protected void setView() {
        setBack();
        rvList = fvbi(R.id.rv_list);
        tvMessage = fvbi(R.id.tv_message);
    }

    @Override
    protected void setData() {
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        title = intent.getStringExtra("title");
        // The toolbar shows the type extra; the title extra is only sent as a search parameter.
        setTitle(type);
        getContentList();
    }

    private void getContentList() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", type);
        params.put("title", title);
        Gson gson = new Gson();
        String json = gson.toJson(params);
        HttpBuiler.postStringBuilder("http://content.example/yg-api/advertise/search/returnReceiveDataInfo")
                .content(json)
                .build()
                .execute(new GenericsCallback<ContentModel>(new JsonGenericsSerializator()) {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showShortToast("获取内容失败");
                    }

                    @Override
                    public void onResponse(ContentModel response, int id) {
                        List<ContentData> contentDataList = new ConvertUtil<List<ContentData>>(mContext).convert(response);

                        // A null or empty list shows the message view instead of the grid; a
                        // network error only shows a toast and leaves both views as laid out.
                        if (contentDataList != null && contentDataList.size() > 0) {
                            tvMessage.setVisibility(View.GONE);
                            rvList.setVisibility(View.VISIBLE);
                            initAdapter(contentDataList);
                        } else {
                            tvMessage.setVisibility(View.VISIBLE);
                            rvList.setVisibility(View.GONE);
                        }
                    }
                });
    }

    private void initAdapter(List<ContentData> contentDataList) {
        HomeAdapter adapter = new HomeAdapter(contentDataList);
        rvList.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // With the placement disabled, clicks is not advanced here, so this and every
                // later tap opens the item directly.
                if (clicks % 3 == 0) {
                    if (CApplication.getInstance().isShowAd("激励视频")) {
                        showRewardAd(contentDataList.get(position));
                    } else {
                        toWebResultActivity(contentDataList.get(position));
                    }
                } else {
                    clicks++;
                    toWebResultActivity(contentDataList.get(position));
                }
            }
        });
    }

    private void showDialog() {
        // Repeats the tip every 3.5 s, starting 1 s after the ad is shown, until stopDialog
        // removes the runnable when the ad closes; each tip dismisses itself after 1.5 s.
        handlerDialog = new Handler();
        runnableDialog = new Runnable() {
            @Override
            public void run() {
                showDialog("按照提示完成任务，用心体验，即可领取福利哦！");
                handlerDialog.postDelayed(this, 3500);
            }
        };
        handlerDialog.postDelayed(runnableDialog, 1000);
    }

    private void showDialog(String content) {
        PopTip tip = new PopTip(content);
        tip.setBackgroundColor(0xFFF1A341);
        tip.setIconResId(R.mipmap.icon_www_tips);
        tip.setRadius(50f);
        tip.show();
        tip.autoDismiss(1500);
    }

    private void stopDialog() {
        if (handlerDialog != null) {
            handlerDialog.removeCallbacks(runnableDialog);
        }
    }

    private void showRewardAd(ContentData contentData) {
        showDialog("提示", "资源获取中");
        // Reset per video, so each close is judged only by whether that video reached its reward.
        isReward = false;
        RewardVideoAdUtil.getInstance().loadAd("激励视频", mContext, new RewardVideoExListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                dissmiss();
                showDialog();
                RewardVideoAdUtil.getInstance().showAd(ContentListActivity.this);
            }

            @Override
            public void onClose(ATAdInfo entity) {
                stopDialog();
                if (isReward) {
                    clicks++;
                    showTimes += 1;
                    // With a reward count of 2, the first rewarded close sets showTimes to 1 and
                    // loads another video; the second sets it to 2, resets it and opens the item.
                    if (showTimes >= AppApplication.getInstance().getRewardTimes()) {
                        showTimes = 0;
                        toWebResultActivity(contentData);
                    } else {
                        showRewardAd(contentData);
                    }
                } else {
                    // Closing early leaves showTimes unchanged; with a count of 2 after one
                    // rewarded video, the toast asks for 1 more.
                    ToastUtil.showShortToast("再看" + (AppApplication.getInstance().getRewardTimes() - showTimes) + "次视频永久解锁");
                }
            }

            @Override
            public void onReward(ATAdInfo entity) {
                isReward = true;
            }

            @Override
            public void onRewardFailed(ATAdInfo entity) {
                // A failed reward still opens the item, so a missing ad does not block the
                // content.
                toWebResultActivity(contentData);
                dissmiss();
            }
        });
    }

    private void toWebResultActivity(ContentData contentData) {
        Bundle bundle = new Bundle();
        // The {搜索词} placeholder in the shared search URL is replaced by the item title followed by
        // the suffix SearchUtil returns for its type.
        bundle.putString("url", CApplication.getInstance().browserSearchUrl.replace("{搜索词}", contentData.getTitle() + SearchUtil.getSarchData(contentData.getType())));
        toClass(WebResultActivity.class, bundle);
        AppApplication.getInstance().addTrace(contentData);
    }

    @Override
    protected void setClick() {

    }

    @Override
    protected int setLayout() {
        return R.layout.activity_content_list;
    }

    @Override
    protected String getPlacementName() {
        return "热启动开屏1";
    }
}
