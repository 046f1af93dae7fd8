/*
 * Runs the entry screen that stands between launch and MainActivity. A user gets in by holding VIP
 * status, by redeeming a member code, or by watching a set number of rewarded videos. On setup the
 * screen picks its layout from the pay switch, reads the video quota, starts a looping background
 * clip and sends two requests: one for content and one for bubble images. The content reply can
 * open MainActivity at once or fall through to a VIP-status check. The `times` field holds the
 * number of videos still needed; the bubble, free and usage buttons all send the user to
 * `showReward` while it is above zero, and straight to MainActivity once it reaches zero.
 */
package com.talrator.channel.activity;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.gson.Gson;
import com.calbevik.common.CApplication;
import com.calbevik.common.ad.myinterface.RewardVideoExListener;
import com.calbevik.common.ad.util.RewardVideoAdUtil;
import com.calbevik.common.ad.util.WebAdUtil;
import com.calbevik.common.base.BaseActivity;
import com.calbevik.common.model.PublicData;
import com.calbevik.common.model.vip.UserVipData;
import com.calbevik.common.model.vip.UserVipModel;
import com.calbevik.common.myinterface.PublicEditInterface;
import com.calbevik.common.net.ConvertUtil;
import com.calbevik.common.net.GenericsCallback;
import com.calbevik.common.net.HttpBuiler;
import com.calbevik.common.net.JsonGenericsSerializator;
import com.calbevik.common.util.DateUtil;
import com.calbevik.common.util.ImageLoaderManager;
import com.calbevik.common.util.PackageUtils;
import com.calbevik.common.util.SPUtils;
import com.calbevik.common.util.ToastUtil;
import com.calbevik.common.view.dialog.PublicEditDialog;
import com.kongzue.dialogx.dialogs.PopTip;
import com.talrator.channel.AppApplication;
import com.talrator.channel.R;
import com.talrator.channel.dialog.PrivateZoneTipsDialog;
import com.talrator.channel.dialog.VipDialog;
import com.talrator.channel.model.BubbleData;
import com.talrator.channel.model.BubbleModel;
import com.talrator.channel.model.content.ContentModel;
import com.talrator.channel.myinterface.PriavteZoneTipsListener;
import com.talrator.channel.myinterface.VipDismissListener;
import com.talrator.channel.util.AnimationUtil;
import com.talrator.channel.util.ContentDataUtil;
import com.talrator.channel.util.TypeDataUtil;
import com.talrator.channel.view.PoolBallView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import okhttp3.Call;

/**
 * Screen hooks come from BaseActivity: the layout comes from `setLayout`, views are bound in
 * `setView`, work starts in `setData` and clicks are wired in `setClick`, and this class fills in
 * each of these.
 */
public class GuideActivity extends BaseActivity {

    private ImageView imgBg;
    private TextView tvUse1, tvUse2, tvUse3, tvFree, tvLingqu, tvRewardSize;
    private LinearLayout llUse1, llUse2, llUse3, llNoVip;
    private RelativeLayout llHaveVip;
    private PoolBallView poolBall;
    /**
     * Set to false just before an ad loads and back to true only by the ad's reward callback, so
     * `onClose` counts a video only if its reward actually fired.
     */
    private boolean isReward = true;
    private Handler handler;
    private Runnable runnable;
    private WebView webView;
    /**
     * Rewarded videos still needed to unlock. It starts at 3, `setData` may replace it, and each
     * rewarded close with type 0 lowers it by one; zero means unlocked.
     */
    private int times = 3;
    private ImageView imgHand;

    private StyledPlayerView mVideoView;
    private ExoPlayer mPlayer;


    private SensorManager mSensorManager;
    private Sensor mDefaultSensor;
    /**
     * Last truncated accelerometer readings, kept so the pool is only nudged when the integer
     * values change.
     */
    private int lastX, lastY;
    /**
     * Feeds accelerometer tilt into the ball pool as an impulse. It is registered in `initBall`
     * and `onResume` and removed in `onPause`.
     */
    private SensorEventListener listerner = new SensorEventListener() {

        @Override
        public void onSensorChanged(SensorEvent event) {
            // 如果传感器类型为：加速度传感器
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                // 将得到的加速度值转为int整型
                int x = (int) event.values[0];
                // The casts truncate toward zero, and Y is doubled first to strengthen vertical
                // motion. For example, x = -3.8 and y = 4.7 give x = -3 and y = 9, so the pool
                // receives an impulse of (3, 9) because X is negated.
                int y = (int) (event.values[1] * 2);

                // 与上一次的值相同就不刷新画面
                if (!(lastX == x && lastY == y)) {
                    // 通过刷新 x,y 方向的加速度从而体现刷新画面
                    poolBall.getBallView().rockBallByImpulse(-x, y);
                    Log.e("陀螺仪 ","" + x + "<----陀螺仪Y: " + y + "<-----");
                }
                // Both values are stored on every event, not only on changed ones, so the
                // comparison is always against the latest reading.
                lastX = x;
                lastY = y;
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    };

    @Override
    protected int setLayout() {
        return R.layout.activity_guide;
    }

    @Override
    protected void setView() {
        tvRewardSize = fvbi(R.id.tv_reward_size);

        llNoVip = fvbi(R.id.ll_no_vip);
        llHaveVip = fvbi(R.id.ll_have_vip);
        webView = fvbi(R.id.webview);
        imgHand = fvbi(R.id.img_hand);
        mVideoView = fvbi(R.id.video_view);
        poolBall = fvbi(R.id.pool_ball);
        imgBg = fvbi(R.id.img_bg);
        tvUse1 = fvbi(R.id.tv_use_1);
        tvUse2 = fvbi(R.id.tv_use_2);
        tvUse3 = fvbi(R.id.tv_use_3);
        llUse1 = fvbi(R.id.ll_use_1);
        llUse2 = fvbi(R.id.ll_use_2);
        llUse3 = fvbi(R.id.ll_use_3);
        tvFree = fvbi(R.id.tv_free);
        tvLingqu = fvbi(R.id.tv_lingqu);
    }

    @Override
    protected void setData() {
        // A pay switch of 2 shows the VIP layout and hides the pointing hand. Any other value
        // shows the free layout, animates the hand and fills in the usage counters.
        if (AppApplication.getInstance().payTypeData.getPaySwitch() == 2){
            llHaveVip.setVisibility(View.VISIBLE);
            llNoVip.setVisibility(View.GONE);
            imgHand.setVisibility(View.GONE);
        }else{
            llHaveVip.setVisibility(View.GONE);
            llNoVip.setVisibility(View.VISIBLE);
            AnimationUtil.startScaleAnimation(imgHand);
            initUse();
            imgHand.setVisibility(View.VISIBLE);
        }

        // The quota string is expected to look like "a,b", and only the first number is used.
        // "5,1" sets times to 5. A string with no comma, or with more than one, leaves times at
        // its current value, which is 3 on first entry.
        String incentivesTimes = CApplication.getInstance().newAdData.getIncentivesTimes();
        if (incentivesTimes == null || incentivesTimes.isEmpty()){
            times = 3;
        }else{
            String[] parts = incentivesTimes.split(",");
            if (parts.length == 2){
                times = Integer.parseInt(parts[0]);
            }
        }

        // Shows the quota read above in the reward counter.
        tvRewardSize.setText(times+"");

        // The player is built on the application context and released in `stopVideo`. The
        // controller is turned off and the video is stretched to fill the view, so it acts as a
        // silent-looking backdrop.
        mPlayer = new ExoPlayer.Builder(getApplication()).build();
        mVideoView.setPlayer(mPlayer);
        mVideoView.setControllerAutoShow(false);
        mVideoView.setUseController(false);
        mVideoView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);

        // Repeat-one loops the single clip, so the STATE_ENDED branch below is not expected during
        // normal playback.
        mPlayer.setRepeatMode(Player.REPEAT_MODE_ONE);
        mPlayer.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int playbackState) {

                switch (playbackState) {

                    case Player.STATE_BUFFERING://缓冲中
                        Log.e("video","STATE_BUFFERING");
                        break;
                    case Player.STATE_READY://准备就绪
                        Log.e("video","STATE_READY");
                        break;
                    case Player.STATE_ENDED://结束
                        Log.e("video","STATE_ENDED");
                        break;

                }

            }

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                if (isPlaying){
                    Log.e("video","play");
                }else{
                    Log.e("video","pause");
                }
            }
        });
        // The player must exist before `playVideo` runs, because it calls `isLoading` and `play`
        // on `mPlayer`. The two requests then run at the same time, and their replies can arrive
        // in either order.
        initBg();
        playVideo();
        getContentList();
        getBubbleList();
    }

    /**
     * 获取内容
     */
    private void getContentList() {
        // The progress dialog shown here is closed by whichever callback runs. Error and success
        // then both go on to the VIP check, unless an unlocked app leaves first.
        showDialog("提示", "获取资源中，请稍后...");

        // The body is a JSON object with one field, the current show type, serialized by Gson.
        Map<String, String> map = new HashMap<>();
        map.put("type", CApplication.getInstance().showType);
        HttpBuiler.
                postStringBuilder("http://api.example/yg-api/advertise/search/returnReceiveDataInfo")
                .content(new Gson().toJson(map))
                .build()
                .execute(new GenericsCallback<ContentModel>(new JsonGenericsSerializator()) {


                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dissmiss();
                        ToastUtil.showShortToast("获取内容失败");
                        // A failed content load still checks VIP status, so a paying user is not
                        // left stuck on this screen.
                        getVipInfo2();
                    }

                    @Override
                    public void onResponse(ContentModel response, int id) {
                        dissmiss();
                        // The reply is unwrapped by ConvertUtil. Only a non-empty list is stored
                        // for later screens; a null or empty result does nothing more here.
                        List list = new ConvertUtil<>(mContext).convert(response);
                        if (list != null && list.size() > 0) {

                            ContentDataUtil.getInstance().setContentDataList(list);

                            // If the app is already unlocked, the user goes straight to
                            // MainActivity. Otherwise `getVipInfo2` decides whether to leave, and
                            // if it does not, the user stays here to unlock by video or code.
                            if (AppApplication.getInstance().isUnLock()){
                                toClass(MainActivity.class);
                                finish();
                            }else{
                                getVipInfo2();
                            }



                        }
                    }
                });
    }


    /**
     * Fetches every bubble, keeps only those whose type equals the current show type, and passes
     * them to `initBall`. If nothing matches, an empty list still reaches `initBall`, which then
     * only registers the sensor.
     */
    private void getBubbleList() {
        HttpBuiler
                .getBuilder("http://api.example/yg-api/advertise/search/getBubbleList",null)
                .build()
                .execute(new GenericsCallback<BubbleModel>(new JsonGenericsSerializator()) {


                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dissmiss();
                        ToastUtil.showShortToast("获取内容失败");
                    }

                    @Override
                    public void onResponse(BubbleModel response, int id) {
                        dissmiss();
                        List<BubbleData> list = new ConvertUtil<List<BubbleData>>(mContext).convert(response);
                        if (list != null && list.size() > 0) {
                            String showType = CApplication.getInstance().showType;
                            List<BubbleData> typeBubbleList = new ArrayList<>();
                            for(BubbleData bubbleData : list){
                                if (showType.equals(bubbleData.getType())) {
                                    typeBubbleList.add(bubbleData);
                                }
                            }
                            initBall(typeBubbleList);
                        }
                    }
                });
    }


    /**
     * 获取VIP信息
     */
    protected void getVipInfo2() {
        // With no stored token the request is skipped. The dialog is still closed, because callers
        // such as the VIP-dialog handler open one before calling this method.
        if (SPUtils.getParam("token", "").toString().isEmpty()){
            dissmiss();
            return;
        }

        HttpBuiler.
                postStringBuilder("http://api.example/yg-api/pay/getUserVipStatus")
                .content("")
                .build()
                .execute(new GenericsCallback<UserVipModel>(new JsonGenericsSerializator()) {


                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dissmiss();
                    }

                    @Override
                    public void onResponse(UserVipModel response, int id) {
                        dissmiss();
                        // Only a status of exactly 1 counts as VIP: it stores isVip as true and
                        // leaves for MainActivity. Any other status, or a reply that cannot be
                        // converted, stores false and keeps the user here.
                        UserVipData userVipData = new ConvertUtil<UserVipData>(mContext).convert(response);
                        if (userVipData != null) {
                            if (userVipData.getStatus() == 1) {
                                SPUtils.setParam("isVip", true);
                                toClass(MainActivity.class);
                                finish();
                            } else {
                                SPUtils.setParam("isVip", false);
                            }
                        } else {
                            SPUtils.setParam("isVip", false);
                        }
                    }
                });


    }

    private void initUse() {
        Random random = new Random();
        int randomNumber = random.nextInt(90000000); // 生成 0（包括）到 90000000（不包括）之间的随机数
        randomNumber += 10000000; // 加上 10000000，得到 10000000 到 100000000 之间的随机数
        // The same random value goes to all three labels. `nextInt` returns 0 to 89,999,999, so
        // after the offset every label shows a number from 10,000,000 to 99,999,999.
        tvUse1.setText(randomNumber + "人正在使用中");
        tvUse2.setText(randomNumber + "人正在使用中");
        tvUse3.setText(randomNumber + "人正在使用中");

    }

    private void initBg() {
        // The background image comes from TypeDataUtil, and 120 is passed on as the rounding
        // value.
        ImageLoaderManager.loadRoundImage(mContext, TypeDataUtil.getImage(), imgBg, 120);
    }

    /**
     * Runs only after the bubble reply arrives. It is the only place that sets `mSensorManager`,
     * which is why `onPause` and `onResume` check it for null.
     */
    private void initBall(List<BubbleData> list) {
        mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);// 获取传感器管理者
        mDefaultSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);// 获取加速度默认的传感器

        for(BubbleData bubbleData : list) {
            // 实例化一个子View;
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
            ImageView mImageView = new ImageView(this);
            ImageLoaderManager.loadImage(mContext, bubbleData.getUrl(), mImageView);
            mImageView.setTag(R.id.circle_tag, true);
            // Bubble size in pixels follows the classify value: 400 for "大", 300 for "中", and 200
            // for anything else, including values not handled here.
            if (bubbleData.getClassify().equals("大")){
                layoutParams.width = 400;
                layoutParams.height = 400;
            }else if(bubbleData.getClassify().equals("中")){
                layoutParams.width = 300;
                layoutParams.height = 300;
            }else{
                layoutParams.width = 200;
                layoutParams.height = 200;
            }

            // Each bubble becomes a child of the pool view. The tag set above is attached before
            // the view is added.
            poolBall.addView(mImageView, layoutParams);
            mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                  // Tapping a bubble works like the free button: it starts a rewarded video while
                  // any remain, otherwise it opens MainActivity.
                  if (times > 0){
                      showReward(0);
                  }else{
                      toClass(MainActivity.class);
                      finish();
                  }
                }
            });
        }
        // 注册传感器
        mSensorManager.registerListener(listerner, mDefaultSensor,
                SensorManager.SENSOR_DELAY_UI);

    }


    private void playVideo(){
        // A new source is prepared only when the player is not already loading; in every case
        // `play` is called at the end.
        if (!mPlayer.isLoading()){
            String showType = CApplication.getInstance().showType;
            String url = "";
            // Maps the current show type to one background clip. A type not listed here leaves the
            // URL empty, and that empty URI is still set on the player.
            switch (showType){
                case "动漫":
                    url = "https://oss.example/xzz/dm.mp4";
                    break;
                case "漫画":
                    url = "https://oss.example/xzz/mh.mp4";
                    break;
                case "电视剧":
                    url = "https://oss.example/xzz/dsj.mp4";
                    break;
                case "小说":
                    url = "https://oss.example/xzz/xs.mp4";
                    break;
                case "短剧":
                    url = "https://oss.example/xzz/dj.mp4";
                    break;
                case "电影":
                    url = "https://oss.example/xzz/dy.mp4";
                    break;
            }

            MediaItem mediaItem = MediaItem.fromUri(Uri.parse(url));
            mPlayer.setMediaItem(mediaItem);
            mPlayer.prepare();
        }

        mPlayer.play();


    }

    private static final long DOUBLE_CLICK_TIME_DELTA = 2000;

    private boolean isBackPressedOnce = false;
    private long lastBackPressedTime = 0;


    @Override
    protected String getPlacementName() {
        return "热启动开屏1";
    }

    /**
     * Every entry button runs the same gate: the free button and the three usage rows start a
     * rewarded video while `times` is above zero, otherwise they open MainActivity and close this
     * screen.
     */
    @Override
    protected void setClick() {
        fvbi(R.id.v_vip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new VipDialog(mContext, GuideActivity.this, new VipDismissListener() {
                    @Override
                    public void vipdialogDismiss() {
                        // After the VIP dialog closes, the status check waits 3000 ms and only
                        // then calls `getVipInfo2`, which closes the dialog shown here.
                        showDialog("提示","获取VIP信息中");
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getVipInfo2();
                            }
                        },3000);
                    }
                }).show();
            }
        });
        fvbi(R.id.v_free).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (times > 0){
                    showReward(0);
                }else{
                    toClass(MainActivity.class);
                    finish();
                }
            }
        });
        llUse1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (times > 0){
                    showReward(0);
                }else{
                    toClass(MainActivity.class);
                    finish();
                }
            }
        });
        llUse2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (times > 0){
                    showReward(0);
                }else{
                    toClass(MainActivity.class);
                    finish();
                }
            }
        });
        llUse3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (times > 0){
                    showReward(0);
                }else{
                    toClass(MainActivity.class);
                    finish();
                }
            }
        });
        fvbi(R.id.img_replace).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new PublicEditDialog(mContext, "请输入您的会员码", new PublicEditInterface() {
                    @Override
                    public void enter(String str) {
                        // The body sends the typed code, the device oaid and the stored user id.
                        // The user id is read with a Long default of 0L so that the cast to Long
                        // is valid when no user id has been saved.
                        Map<String, Object> map = new HashMap<>();
                        map.put("verificationCode", str);
                        map.put("oaid", CApplication.getInstance().oaid);
                        map.put("userId",((Long) SPUtils.getParam("userId", 0L)).longValue());
                        HttpBuiler.
                                postStringBuilder("http://api.example/yg-api/wechatApp/loginWithVerificationCode")
                                .content(new Gson().toJson(map))
                                .build()
                                .execute(new GenericsCallback<PublicData>(new JsonGenericsSerializator()) {


                                    @Override
                                    public void onError(Call call, Exception e, int id) {
                                        dissmiss();
                                        ToastUtil.showShortToast(e.getMessage());
                                    }

                                    @Override
                                    public void onResponse(PublicData response, int id) {
                                        dissmiss();
                                        new ConvertUtil<PublicData>(mContext).convert(response);
                                        // The reply code is checked directly on the response. A
                                        // code of 200 shows a restart message and closes this
                                        // screen; any other code shows the server's message and
                                        // the user stays here.
                                        if (response.getCode() == 200){
                                            ToastUtil.showShortToast("绑定成功，请重新启动");
                                            finish();
                                        }else{
                                            ToastUtil.showShortToast(response.getMessage());
                                        }
                                    }
                                });
                    }

                    @Override
                    public void cancle() {

                    }
                }).show();
            }
        });
    }


    /**
     * Overloads the two-argument `showDialog` from the base class with a one-line orange pop tip
     * that dismisses itself after 1500 ms.
     */
    private void showDialog(String msg){
        PopTip popTip = new PopTip(msg);
        popTip.setBackgroundColor(0xFFF1A341);
        popTip.setIconResId(R.mipmap.icon_www_tips);
        popTip.setRadius(50);
        popTip.show();
        popTip.autoDismiss(1500);
    }

    /**
     * Starts a repeating hint that first appears after 1000 ms and then every 3500 ms. Any earlier
     * loop is cancelled before the handler is replaced, so only one loop runs at a time. The loop
     * stops in `onClose` or `onDestroy`.
     */
    private void showDialog(){
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                showDialog("按照提示完成任务，用心体验，即可领取福利哦！");
                // The hint lasts 1500 ms and repeats every 3500 ms, which leaves a 2000 ms gap
                // between tips.
                handler.postDelayed(this, 3500);
            }
        };
        handler.postDelayed(runnable,1000);
    }



    /**
     * The type tells what a finished video earns: 0 counts toward the unlock quota, 1 turns on the
     * mode tied to the tipsDialog flag, and any other value opens PrivateZoneTipsActivity.
     */
    private void showReward(int type){
        if (type == 0){
            boolean tipsDialog = (boolean) SPUtils.getParam("tipsDialog", false);
            // For type 0 with the app switch set to 1, and before tipsDialog has been stored as
            // true, the tips dialog takes over. It calls this method again with the type the user
            // chose, so the ad for type 0 is never loaded in this case.
            if (CApplication.getInstance().newAdData.getAppSwitch() == 1 && !tipsDialog){
                new PrivateZoneTipsDialog(mContext, new PriavteZoneTipsListener() {
                    @Override
                    public void setListener(int type) {
                        showReward(type);
                    }
                }).show();
                return;
            }
        }

        // When the rewarded placement is turned off, the user goes to MainActivity without
        // watching anything. This screen stays open and `times` is unchanged.
        if (!CApplication.getInstance().isShowAd("激励视频")){
            toClass(MainActivity.class);
            return;
        }

        // Clearing the flag before loading makes sure that a close without a reward callback is
        // not counted.
        isReward = false;
        showDialog("提示","福利获取中...");
        RewardVideoAdUtil.getInstance().loadAd("激励视频",mContext, new RewardVideoExListener() {
            @Override
            public void onReward(ATAdInfo atAdInfo) {
                isReward = true;


            }

            @Override
            public void onClose(ATAdInfo atAdInfo) {
                // The hint loop started in `onRewardedVideoAdLoaded` is stopped as soon as the ad
                // closes, whether or not it paid out.
                if (handler != null) {
                    handler.removeCallbacks(runnable);
                }
                // Example with times = 3: the first rewarded close with type 0 brings it to 2,
                // shows the remaining count and trims the layout to the first row; the third close
                // brings it to 0.
                if (isReward){
                    if (type == 0){
                        times -= 1;
                        ToastUtil.showShortToast("再看"+times+"次视频永久解锁");
                    }else if(type == 1){
                        // The tipsDialog flag is stored here, and it is the same flag that later
                        // keeps the tips dialog in `showReward` from opening again.
                        SPUtils.setParam("tipsDialog",true);
                        ToastUtil.showLongToast("已切换至纯净模式");
                    }else{
                        toClass(PrivateZoneTipsActivity.class);
                        finish();
                    }
                    // Reaching zero stores today's date as lockDate and enters MainActivity. This
                    // check also runs for types 1 and 2, but those types do not change `times`.
                    if (times == 0){
                        SPUtils.setParam("lockDate", DateUtil.getCurrentDate("yyyy-MM-dd"));
                        toClass(MainActivity.class);
                        finish();
                    }else{
                        // Once the first video is watched, the layout shrinks to the first usage
                        // row and a message with the remaining count.
                        if (type == 0){
                            tvFree.setText("还差"+times+"个视频即可进入免费使用");
                            llUse2.setVisibility(View.INVISIBLE);
                            llUse3.setVisibility(View.INVISIBLE);
                            tvLingqu.setVisibility(View.GONE);
                            tvUse1.setVisibility(View.GONE);
                        }
                    }
                }
                // Runs on every close, rewarded or not, so the counter always shows the current
                // `times`.
                tvRewardSize.setText(times+"");
            }


            @Override
            public void onRewardedVideoAdLoaded() {
                dissmiss();

                // The hint loop starts along with the ad and keeps running until `onClose` cancels
                // it.
                RewardVideoAdUtil.getInstance().showAd(GuideActivity.this);

                showDialog();


            }

            @Override
            public void onRewardFailed(ATAdInfo atAdInfo) {
                dissmiss();
                // A failed reward does not change `times`; it only repeats how many videos are
                // still needed.
                ToastUtil.showShortToast("再看"+times+"次视频永久解锁");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released and the pending hint callback is removed, so neither keeps
        // working after the screen is gone.
        stopVideo();
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    private void stopVideo(){
        // Null means `setData` never built the player.
        if (mPlayer != null){
            mPlayer.pause();
            mPlayer.release();
        }
    }


    @Override
    public void onStart() {
        super.onStart();
        // The pool's own start and stop follow the activity's visible lifetime through `onStart`
        // and `onStop`.
        poolBall.getBallView().onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 气泡列表未加载时传感器尚未初始化
        if (mSensorManager != null)
        mSensorManager.unregisterListener(listerner);
    }

    @Override
    protected void onStop() {
        super.onStop();
        poolBall.getBallView().onStop();
    }


    @Override
    public void onResume() {
        super.onResume();

        // The listener is registered again only after `initBall` has created the sensor manager.
        // The same check guards its removal in `onPause`.
        if (mSensorManager != null)
        mSensorManager.registerListener(listerner, mDefaultSensor,
                SensorManager.SENSOR_DELAY_UI);
        // Loads the promotional web page into the embedded WebView each time the screen resumes,
        // but only when promotion data is present.
        if (CApplication.getInstance().getPromoteWebData() != null)
            WebAdUtil.getInstance().initWebView(webView, mContext, new DisplayMetrics(),
                    CApplication.getInstance().getPromoteWebData().getPutLink(), getString(com.calbevik.common.R.string.app_id),
                    CApplication.getInstance().channel, PackageUtils.getAppname(mContext));
    }

}
