/*
 * Shows one video lesson: it parses a VideoData from a JSON intent extra, starts playback in the
 * layout's player view, and builds a two-tab pager whose pages both receive that video. For two
 * specific titles, a coroutine waits and then opens VipActivity for non-VIP users. If that screen
 * returns RESULT_OK, a rewarded ad is shown, and closing the ad without earning the reward
 * finishes the activity. Pausing, back presses and teardown are passed to the player library's
 * singleton managers.
 */
package com.dorremex.sukao.activity

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.anythink.core.api.ATAdInfo
import com.google.gson.Gson
import com.calbevik.common.CApplication
import com.calbevik.common.activity.VipActivity
import com.calbevik.common.ad.myinterface.RewardVideoExListener
import com.calbevik.common.ad.util.RewardVideoAdUtil
import com.calbevik.common.dialog.PublicProgressDialog
import com.calbevik.common.util.SPUtils
import com.calbevik.common.util.ToastUtil
import com.dorremex.sukao.R
import com.dorremex.sukao.databinding.ActivityVideoDetailBinding
import com.dorremex.sukao.fragment.DetailFragment
import com.dorremex.sukao.fragment.RegularFragment
import com.dorremex.sukao.jy.base.BaseActivity
import com.dorremex.sukao.jy.base.BaseViewModel
import com.dorremex.sukao.model.VideoData
import com.video.player.lib.controller.DefaultVideoController
import com.video.player.lib.manager.VideoPlayerManager
import com.video.player.lib.manager.VideoWindowManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class VideoDetailActivity : BaseActivity<ActivityVideoDetailBinding, BaseViewModel>() {
    override fun getMViewModel(): BaseViewModel? {
        return mViewModel;
    }

    private var mViewModel: BaseViewModel? = null;

    /**
     * Reset to false before each ad load and set to true only in onReward; onClose reads it to
     * choose between resuming playback and finishing.
     */
    var isReward = false

    companion object {
        /**
         * Intent extra key under which the caller passes the video as a JSON string.
         */
        const val DATA = "DATA"
    }

    /**
     * DetailFragment receives this LiveData itself, while RegularFragment receives only the value
     * held when initTab runs.
     */
    private val mVideo = MutableLiveData<VideoData?>()

    override fun initVB() {
        mBinding.page = this;

    }

    override fun initData(savedInstanceState: Bundle?) {
        val data = intent.getStringExtra(DATA);
        // Parsing must come first, because initVideo, initTab and init5s all read mVideo.value.
        mVideo.value = Gson().fromJson(data, VideoData::class.java)
        initVideo()
        initTab()
        init5s()
    }

    // For the two trial videos, non-VIP users are sent to the VIP page after 8 seconds
    private fun init5s(){
        if(mVideo.value!!.title!="科目二准备阶段"&&mVideo.value!!.title!="科目三考试变更车道"){
            return
        }
        if(CApplication.getInstance().getIsVip()){
            return
        }
        if(!CApplication.getInstance().isSDKOpen){
            return
        }
        // The countdown drops from 8000 by 1000 after each one-second delay, so the check runs
        // once, after the eighth delay. VIP status is read again from SPUtils at that moment
        // rather than from CApplication. The coroutine runs in lifecycleScope, which cancels it
        // when the activity is destroyed.
        lifecycleScope.launch{
            var mil = 8000;
            while(mil!=0){
                delay(1000)
                mil -=1000

                if(mil==0){
                    val simpleName = SPUtils.getParam("isVip", false)
                    if(!(simpleName as Boolean)){
                        val intent = Intent(this@VideoDetailActivity, VipActivity::class.java)
                        intent.putExtra("isFromVideo",true)
                        // Request code 100 is matched in onActivityResult.
                        startActivityForResult(intent,100)
                    }
                }


            }


        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other result code from VipActivity leaves playback and the activity unchanged.
        if(requestCode == 100&&resultCode == RESULT_OK){
            showRewardNew()
        }
    }

    /**
     * If the stored flag says VIP, playback resumes. Otherwise, when the ad placement is enabled,
     * it pauses playback, shows a progress dialog and loads the ad; the dialog closes on load or
     * on reward failure. When the placement is disabled, it returns without resuming.
     */
    private fun showRewardNew() {
        val simpleName = SPUtils.getParam("isVip", false)
        if(!(simpleName as Boolean)){
            if (!CApplication.getInstance().isShowAd("激励视频")) {
                return
            }
            VideoPlayerManager.getInstance().onPause()
            isReward = false
            val dialog = PublicProgressDialog(this,"资源获取中...","")
            dialog.show()

            RewardVideoAdUtil.getInstance()
                .loadAd("激励视频", this, object : RewardVideoExListener {
                    override fun onRewardedVideoAdLoaded() {
                        dialog.dismiss()
                        RewardVideoAdUtil.getInstance().showAd(this@VideoDetailActivity)
                        ToastUtil.showLongToast("观看完视频即可解锁")

                    }

                    override fun onReward(atAdInfo: ATAdInfo) {
                        isReward = true
                    }


                    // A video paused for the ad resumes only if the reward was earned; otherwise
                    // the activity closes.
                    override fun onClose(atAdInfo: ATAdInfo) {
                        if(isReward){
                            VideoPlayerManager.getInstance().onResume()
                        }else{
                            finish()
                        }
                    }


                    override fun onRewardFailed(atAdInfo: ATAdInfo) {
                        dialog.dismiss()
                    }
                })
        }else{
            VideoPlayerManager.getInstance().onResume()
        }
    }


    private val titles = arrayOf("课程详情", "图文详解")
    private val fragments = ArrayList<Fragment>()
    private fun initTab() {
        // Clearing first stops repeated calls from adding duplicate pages; the order must match
        // the titles array, which getPageTitle indexes by the same position.
        fragments.clear();
        fragments.add(DetailFragment(mVideo))
        fragments.add(RegularFragment(getTypeId(), mVideo.value!!))
        // With this behavior, only the visible page reaches the resumed state.
        mBinding.viewPager.adapter = object : FragmentStatePagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getItem(position: Int): Fragment {
                return fragments[position]
            }

            override fun getCount(): Int {
                return fragments.size
            }

            override fun getPageTitle(position: Int): CharSequence? {
                return titles.get(position)
            }
        }
        mBinding.tabLayout.setViewPager(mBinding.viewPager)
    }

    /**
     * Returns the numeric id passed to RegularFragment. For example, the trial title checked in
     * init5s maps to 201, and any title not listed yields 0.
     */
    private fun getTypeId(): Int {
        return when (mVideo.value!!.title) {
            "科目二考试侧方位停车" -> 203
            "科目三考试上车准备" -> 307
            "科目三考试变更车道" -> 301
            "科目三考试灯光模拟" -> 303
            "科目三考试直线行驶" -> 308
            "科目二考试倒车入库" -> 204
            "科目二考试半坡起步" -> 202
            "科目二考试曲线行驶" -> 205
            "科目三考试靠边停车" -> 305
            "科目二考试直角转弯" -> 206
            "科目二准备阶段" -> 201
            "科目三考试掉头" -> 304
            "科目三考试起步" -> 306
            "科目三考试超车" -> 302
            else -> {
                0
            }
        }
    }


    private fun initVideo() {
        with(mBinding.videoTrack) {
            startPlayVideo(mVideo.value?.addr, mVideo.value?.title)
            setVideoController(videoController, true)

        }
    }
    /**
     * Built once on first access, which happens in initVideo.
     */
    private val videoController: DefaultVideoController by lazy {
        object : DefaultVideoController(this) {

        }
    }

    override fun getLayoutIds(): Int {
        return R.layout.activity_video_detail
    }

    override fun initEvent() {

    }

    override fun stateBarIsLight(): Boolean {
        return true;
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
        VideoPlayerManager.getInstance().onPause()
    }

    override fun onBackPressed() {
        // The activity closes only when the player manager's isBackPressed returns true; otherwise
        // the press is consumed here.
        if (VideoPlayerManager.getInstance().isBackPressed()) super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player window manager is released after the activity's own teardown.
        VideoWindowManager.getInstance().onDestroy()
    }
}
