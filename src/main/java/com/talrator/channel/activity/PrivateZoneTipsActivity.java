/*
 * Runs a two-step task screen in which each step is finished by watching a rewarded video through
 * to its reward, and then a final button leads to MainActivity. The position field holds the
 * progress: 0, then 1, then 2. Each click handler acts only at its own position, and the video's
 * close callback advances position only if onReward fired. While a video is showing, a Handler
 * posts a repeating tip, which is cancelled when the video closes and in onDestroy. Finishing
 * saves two preferences before opening MainActivity.
 */
package com.talrator.channel.activity;

import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.calbevik.common.CApplication;
import com.calbevik.common.ad.myinterface.RewardVideoExListener;
import com.calbevik.common.ad.util.RewardVideoAdUtil;
import com.calbevik.common.base.BaseActivity;
import com.calbevik.common.util.DateUtil;
import com.calbevik.common.util.ImageLoaderManager;
import com.calbevik.common.util.SPUtils;
import com.calbevik.common.util.ToastUtil;
import com.kongzue.dialogx.dialogs.PopTip;
import com.talrator.channel.R;
import com.talrator.channel.util.AnimationUtil;

public class PrivateZoneTipsActivity extends BaseActivity {
    /**
     * Three hand pointers, one per step; only the one for the current step is visible.
     */
    private ImageView imgBg, imgHand1, imgHand2, imgHand3;
    private TextView tvFinsh1, tvFinsh2;
    private Button btnFinsh2;
    /**
     * Reset before each video, set by onReward; onClose reads it to decide whether the step
     * counts.
     */
    private boolean isReward;
    /**
     * Step progress: 0 means neither task done, 1 means the first is done, 2 means both are done
     * and the final button works.
     */
    private int position = 0;
    private Handler handler;
    private Runnable runnable;

    @Override
    protected int setLayout() {
        return R.layout.activity_private_zone_tips;
    }

    @Override
    protected String getPlacementName() {
        return "热启动开屏1";
    }

    @Override
    protected void setView() {
        setBack();
        setTitleBg(Color.TRANSPARENT);
        imgBg = fvbi(R.id.img_bg);
        tvFinsh1 = fvbi(R.id.tv_finish_1);
        tvFinsh2 = fvbi(R.id.tv_finish_2);
        btnFinsh2 = fvbi(R.id.btn_next);
        imgHand1 = fvbi(R.id.img_hands_1);
        imgHand2 = fvbi(R.id.img_handss_2);
        imgHand3 = fvbi(R.id.img_hand_3);
    }

    @Override
    protected void setData() {
        String url;
        // The background image depends on CApplication.showType; a value not listed here gets no
        // image URL.
        switch (CApplication.getInstance().showType) {
            case "电视剧":
                url = "https://moge-oss.oss-cn-shanghai.aliyuncs.com/xzz/dsj.png";
                break;
            case "短剧":
                url = "https://moge-oss.oss-cn-shanghai.aliyuncs.com/xzz/dj.png";
                break;
            case "电影":
                url = "https://moge-oss.oss-cn-shanghai.aliyuncs.com/xzz/dy.png";
                break;
            case "漫画":
                url = "https://moge-oss.oss-cn-shanghai.aliyuncs.com/xzz/mh.png";
                break;
            case "小说":
                url = "https://moge-oss.oss-cn-shanghai.aliyuncs.com/xzz/xs.png";
                break;
            case "动漫":
                url = "https://moge-oss.oss-cn-shanghai.aliyuncs.com/xzz/dm.png";
                break;
            default:
                url = "";
                break;
        }
        ImageLoaderManager.loadImage(mContext, url, imgBg);
        // All three hands start animating, but only the first stays visible; the other two appear
        // as their steps become current.
        AnimationUtil.startScaleAnimation(imgHand1);
        AnimationUtil.startScaleAnimation(imgHand2);
        AnimationUtil.startScaleAnimation(imgHand3);
        imgHand2.setVisibility(View.GONE);
        imgHand3.setVisibility(View.GONE);
    }

    @Override
    protected void setClick() {
        tvFinsh1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the current step can start a video; clicking a step out of order shows a
                // toast instead.
                if (position == 0) {
                    showReward();
                } else {
                    ToastUtil.showShortToast("请按照步骤操作");
                }
            }
        });
        tvFinsh2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position == 1) {
                    showReward();
                } else {
                    ToastUtil.showShortToast("请按照步骤操作");
                }
            }
        });
        btnFinsh2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Below position 2 this button does nothing and shows no message.
                if (position == 2) {
                    // Saves the tips flag and today's date in yyyy-MM-dd form, then replaces this
                    // screen with MainActivity.
                    SPUtils.setParam("tipsDialog", true);
                    SPUtils.setParam("lockDate", DateUtil.getCurrentDate("yyyy-MM-dd"));
                    toClass(MainActivity.class);
                    finish();
                }
            }
        });
    }

    private void showReward() {
        // Cleared before loading, so a reward from an earlier video cannot count for this one.
        isReward = false;
        showDialog("提示", "福利获取中...");
        RewardVideoAdUtil.getInstance().loadAd("激励视频", mContext, new RewardVideoExListener() {
            @Override
            public void onRewardFailed(ATAdInfo aTAdInfo) {
                dissmiss();
                ToastUtil.showShortToast("完成以下步骤，即可完成无删减版无码模式设置");
            }

            @Override
            public void onRewardedVideoAdLoaded() {
                dissmiss();
                RewardVideoAdUtil.getInstance().showAd(PrivateZoneTipsActivity.this);
                // Starts the repeating tip while the video plays; onClose cancels it.
                showDialog();
            }

            @Override
            public void onReward(ATAdInfo aTAdInfo) {
                isReward = true;
            }

            @Override
            public void onClose(ATAdInfo aTAdInfo) {
                // Stops the repeating tip whether or not the video gave a reward.
                if (handler != null) {
                    handler.removeCallbacks(runnable);
                }
                // A video closed without a reward leaves position and the screen unchanged, so the
                // same step can be tried again.
                if (isReward) {
                    position++;
                    // Example: at position 0 a rewarded close makes it 1, marks the first task
                    // done, and moves the pointer from the first hand to the second.
                    if (position == 1) {
                        tvFinsh1.setText("已完成");
                        tvFinsh1.setTextColor(Color.WHITE);
                        tvFinsh1.setBackgroundResource(R.drawable.btn_next_check_bg);
                        imgHand1.clearAnimation();
                        imgHand1.setVisibility(View.GONE);
                        imgHand2.setVisibility(View.VISIBLE);

                    } else if (position == 2) {
                        tvFinsh2.setText("已完成");
                        tvFinsh2.setTextColor(Color.WHITE);
                        tvFinsh2.setBackgroundResource(R.drawable.btn_next_check_bg);
                        btnFinsh2.setBackgroundResource(R.drawable.btn_next_check_bg);
                        btnFinsh2.setTextColor(Color.WHITE);
                        btnFinsh2.setText("进入无删减版无码模式");
                        imgHand2.clearAnimation();
                        imgHand2.setVisibility(View.GONE);
                        imgHand3.setVisibility(View.VISIBLE);


                    } else {
                        // Reached when position goes past 2; saves the same preferences as the
                        // final button and opens MainActivity.
                        SPUtils.setParam("tipsDialog", true);
                        SPUtils.setParam("lockDate", DateUtil.getCurrentDate("yyyy-MM-dd"));
                        toClass(MainActivity.class);
                        finish();
                    }
                }
            }
        });
    }

    private void showDialog() {
        // Each call creates a new handler and runnable, after cancelling the previous one.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        handler = new Handler();
        // Reposts itself, so the tip shows 1000 ms after the video starts and then every 3500 ms,
        // until removeCallbacks is called.
        runnable = new Runnable() {
            @Override
            public void run() {
                showDialog("按照提示完成任务，用心体验，即可领取福利哦！");
                handler.postDelayed(this, 3500);
            }
        };
        handler.postDelayed(runnable, 1000);
    }

    /**
     * Overload with one argument, separate from the inherited two-argument showDialog used for the
     * loading message.
     */
    private void showDialog(String msg) {
        PopTip popTip = new PopTip(msg);
        popTip.setBackgroundColor(0xFFF1A341);
        popTip.setIconResId(R.mipmap.icon_www_tips);
        popTip.setRadius(50);
        popTip.show();
        // Dismissed after 1500 ms, which is less than the 3500 ms repeat, so one tip closes before
        // the next appears.
        popTip.autoDismiss(1500);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending tip so it does not fire after the screen is destroyed.
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }
}
