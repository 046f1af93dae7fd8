/*
 * Plays video URLs received in a VideoData extra with ExoPlayer and shows them as a selectable
 * list in which the entry being played is flagged. Selecting an entry moves the flag, pauses the
 * player and loads that URL. The chosen URL is kept in url so the full-screen button can pass it
 * to FullActivity. On opening, an interstitial ad is requested and shown once it loads, and a
 * separate button loads a reward video ad behind a progress dialog. initVideo must run before any
 * playVideo call, and onDestroy pauses and releases the player.
 */
package com.talrator.channel.activity;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.calbevik.common.ad.myinterface.IntersititialAdListener;
import com.calbevik.common.ad.myinterface.RewardVideoExListener;
import com.calbevik.common.ad.util.InterstitialAdUtil;
import com.calbevik.common.ad.util.RewardVideoAdUtil;
import com.calbevik.common.base.BaseActivity;
import com.talrator.channel.R;
import com.talrator.channel.adapter.VideoPathAdapter;
import com.talrator.channel.data.VideoData;
import com.talrator.channel.fragment.VideoPathData;

import java.util.ArrayList;
import java.util.List;

public class VideoActivity extends BaseActivity {

    private StyledPlayerView mVideoView;
    /**
     * Created in initVideo and released in onDestroy; playVideo needs it to exist, so setData
     * builds it before any playback starts.
     */
    private ExoPlayer mPlayer;
    private RecyclerView rvList;
    /**
     * URL of the entry last started; stays null if the extra carried no URLs, and is what the
     * full-screen button hands on.
     */
    private String url;



    @Override
    protected void setView() {
        mVideoView = fvbi(R.id.video_view);
        rvList=fvbi(R.id.rv_list);
    }

    @Override
    protected void setData() {
        // The ad is shown as soon as it finishes loading; the close and load-failure callbacks do
        // nothing, so the playback setup below does not wait for the ad.
        InterstitialAdUtil.getInstance().loadAd(this, "插屏", new IntersititialAdListener() {
            @Override
            public void adLoaded() {
                InterstitialAdUtil.getInstance().showAd();
            }

            @Override
            public void adClose() {

            }

            @Override
            public void adLoadFail(AdError error) {

            }
        });

        // May be null when the extra is absent; then no list is built and nothing plays.
        VideoData data=(VideoData) getIntent().getSerializableExtra("data");
        // Runs before the null check, so the player exists even when there is nothing to play,
        // which onDestroy relies on.
        initVideo();
        if(data!=null&&data.getVideoUrls()!=null){
            // Copied to an array so the click handler can look up URLs by the same position as the
            // list entries.
            String [] videoUrls=data.getVideoUrls().toArray(new String[0]);
            List<VideoPathData> list=new ArrayList<>();
            for(String item:videoUrls){
                VideoPathData videoPathData=new VideoPathData();
                videoPathData.setUrl(item);
                list.add(videoPathData);
            }
            if(!list.isEmpty()){
                // Marks the first entry as playing to match the playVideo call for index 0 below.
                list.get(0).setPlay(true);
            }
            VideoPathAdapter videoPathAdapter = new VideoPathAdapter(list);
            rvList.setLayoutManager(new LinearLayoutManager(mContext));
            rvList.setAdapter(videoPathAdapter);

            videoPathAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                    // Clearing every flag before setting the tapped one leaves exactly one entry
                    // marked.
                    for(VideoPathData item:list){
                        item.setPlay(false);
                    }
                    list.get(position).setPlay(true);
                    adapter.notifyDataSetChanged();
                    // Pauses the current source before the new one is loaded and started.
                    stopVideo();
                    playVideo(videoUrls[position]);
                    url=videoUrls[position];

                }
            });
            if(videoUrls.length>0){
                url=videoUrls[0];
                playVideo(url);

            }

        }

    }



    @Override
    protected void setClick() {

        fvbi(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        fvbi(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        fvbi(R.id.img_to_vip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress dialog covers the ad load and is dismissed on both load and
                // failure; the reward and close callbacks are empty, so nothing happens here when
                // the ad is watched.
                showDialog("", "资源获取中");
                RewardVideoAdUtil.getInstance().loadAd("激励视频", mContext, new RewardVideoExListener() {
                    @Override
                    public void onRewardFailed(ATAdInfo atAdInfo) {
                        dissmiss();
                    }

                    @Override
                    public void onRewardedVideoAdLoaded() {
                        dissmiss();
                        RewardVideoAdUtil.getInstance().showAd(VideoActivity.this);
                    }

                    @Override
                    public void onClose(ATAdInfo entity) {

                    }

                    @Override
                    public void onReward(ATAdInfo entity) {

                    }
                });

            }
        });


        // Passes the URL of the entry currently selected, or null if none was started.
        fvbi(R.id.ll_full).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle=new Bundle();
                bundle.putString("url",url);
                toClass(FullActivity.class,bundle);
            }
        });



    }

    private void initVideo(){
        // Built on the application context; the listener below only logs playback-state and
        // play/pause changes.
        mPlayer = new ExoPlayer.Builder(getApplication()).build();
        //绑定视频播放器
        mVideoView.setPlayer(mPlayer);
        // Controls stay hidden until the user taps the view, but remain usable.
        mVideoView.setControllerAutoShow(false);
        mVideoView.setUseController(true);

        mPlayer.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(@Player.State int state) {
                switch (state) {
                    case Player.STATE_ENDED:
                        Log.e("video", "STATE_ENDED");
                        break;
                    case Player.STATE_BUFFERING:
                        Log.e("video", "STATE_BUFFERING");
                        break;
                    case Player.STATE_READY:
                        Log.e("video", "STATE_READY");
                        break;
                }
            }

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                if (isPlaying) {
                    Log.e("video", "play");

                } else {
                    Log.e("video", "pause");

                }

            }


        });
    }



    private void playVideo(String url) {
        // The new URL replaces the current source even while that one is still loading.
        //创建视频源
        MediaItem mediaItem = MediaItem.fromUri(Uri.parse(url));
        //设置视频源
        mPlayer.setMediaItem(mediaItem);
        //播放器准备
        mPlayer.prepare();
        //播放视频
        mPlayer.play();

    }

    /**
     * Only pauses; the current media item is kept, so the player is not reset.
     */
    private void stopVideo(){
        if (mPlayer != null) {
            if (mPlayer.isPlaying()) {
                mPlayer.pause();
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pauses first, then frees the player's resources; the player cannot be used after
        // release.
        stopVideo();
        mPlayer.release();
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_video;
    }

    @Override
    protected String getPlacementName() {
        return "热启动开屏1";
    }
}
