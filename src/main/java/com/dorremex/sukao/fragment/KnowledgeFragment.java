/*
 * Shows nine entry images, and each one opens KnowActivity with a TYPE extra equal to its number.
 * Entries 1 to 6 open directly. Entries 7 to 9 go through showRewardNew, which for users without
 * the isVip flag may first play a rewarded video ad. It opens the entry only if the reward
 * callback fired before the ad closed, and the isReward field carries that outcome from onReward
 * to onClose.
 */
package com.dorremex.sukao.fragment;

import android.content.Intent;
import android.view.View;

import com.anythink.core.api.ATAdInfo;
import com.calbevik.common.CApplication;
import com.calbevik.common.activity.VipActivity;
import com.calbevik.common.ad.myinterface.RewardVideoExListener;
import com.calbevik.common.ad.util.RewardVideoAdUtil;
import com.calbevik.common.base.BaseFragment;
import com.calbevik.common.util.SPUtils;
import com.calbevik.common.util.ToastUtil;
import com.dorremex.sukao.R;
import com.dorremex.sukao.activity.KnowActivity;

public class KnowledgeFragment extends BaseFragment {

    @Override
    protected int setLayout() {
        return R.layout.fragment_knowledge;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initClick() {
        // Each listener passes a fixed number from 1 to 9 that becomes the TYPE extra, and the
        // first six skip any ad gate.
        fvbi(R.id.iv_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                to(1);
            }
        });
        fvbi(R.id.iv_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                to(2);
            }
        });
        fvbi(R.id.iv_3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                to(3);
            }
        });
        fvbi(R.id.iv_4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                to(4);
            }
        });
        fvbi(R.id.iv_5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                to(5);
            }
        });
        fvbi(R.id.iv_6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                to(6);
            }
        });
        // For non-VIP users, entries 7 to 9 are gated behind the rewarded ad flow.
        fvbi(R.id.iv_7).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRewardNew(7);
            }
        });
        fvbi(R.id.iv_8).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRewardNew(8);
            }
        });
        fvbi(R.id.iv_9).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRewardNew(9);
            }
        });
    }

    /**
     * requireActivity throws if the fragment is not attached to an activity, so this may only run
     * while it is attached.
     */
    private void to(int type) {
        Intent intent = new Intent(requireActivity(), KnowActivity.class);
        intent.putExtra("TYPE", type);
        requireActivity().startActivity(intent);
    }

    private void toOtherActivityNew(int position) {
        to(position);
    }

    /**
     * Set true by onReward and read in onClose of the same ad. It is reset to false before each
     * load, so an earlier reward cannot unlock a later entry.
     */
    private boolean isReward = false;

    private void showRewardNew(int position) {
        // VIP users (flag stored under isVip, default false) go straight to the entry, and so do
        // users for whom isShowAd returns false. Only the remaining case loads an ad.
        if (!(boolean) SPUtils.getParam("isVip", false)) {
            if (CApplication.getInstance().isShowAd("激励视频")) {
                isReward = false;
                // The wait dialog stays up until the ad either loads or fails, and both paths call
                // dissmiss.
                showDialog("提示", "获取资源中，请稍后...");
                //展示激励视频广告
                RewardVideoAdUtil.getInstance().loadAd("激励视频", requireActivity(), new RewardVideoExListener() {

                    @Override
                    public void onRewardFailed(ATAdInfo atAdInfo) {
                        // On failure the dialog closes but nothing is opened, so the user stays on
                        // this screen.
                        dissmiss();
                    }

                    @Override
                    public void onRewardedVideoAdLoaded() {
                        dissmiss();
                        RewardVideoAdUtil.getInstance().showAd(requireActivity());
                        ToastUtil.showShortToast("观看完视频即可解锁");
                    }

                    @Override
                    public void onReward(ATAdInfo entity) {
                        isReward = true;
                    }

                    @Override
                    public void onClose(ATAdInfo entity) {
                        // Closing after the reward opens the entry, while closing early leads to
                        // VipActivity instead. For example, tapping entry 8, watching until
                        // onReward fires and then closing opens KnowActivity with TYPE 8.
                        if (isReward) {
                            toOtherActivityNew(position);
                        } else {
                            toClass(VipActivity.class);
                        }
                    }

                });
            } else {
                toOtherActivityNew(position);
            }
        } else {
            toOtherActivityNew(position);
        }
    }

}
