/*
 * Hosts one child fragment per subject in fl_content and lets the user switch subjects through
 * CheckSubjectDialog. The subject field holds the current choice and starts at 1, which matches
 * the replaceFragment(1) call in initData. Picking a different subject requests an interstitial
 * ad, updates the label and swaps the child fragment. Child fragments are created lazily and
 * cached in four fields, so revisiting a subject reuses its instance.
 */
package com.dorremex.sukao.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.anythink.core.api.AdError;
import com.calbevik.common.ad.myinterface.IntersititialAdListener;
import com.calbevik.common.ad.util.InterstitialAdUtil;
import com.calbevik.common.base.BaseFragment;
import com.dorremex.sukao.R;
import com.dorremex.sukao.dialog.CheckSubjectDialog;
import com.dorremex.sukao.myinterface.CheckSubjectListener;

public class MainFragment1 extends BaseFragment {

    /**
     * Current subject, from 1 to 4, passed to the dialog as the preselected choice.
     */
    private int subject = 1;
    private TextView tvSubject;

    /**
     * One cached child per subject: 1 and 4 use SubjectFragment, 2 and 3 use KeFragment, and each
     * is built with its subject number.
     */
    private SubjectFragment fragment1;
    private KeFragment fragment2;
    private KeFragment fragment3;
    private SubjectFragment fragment4;

    @Override
    protected int setLayout() {
        return R.layout.fragment_main1;
    }

    @Override
    protected void initView() {
        tvSubject = fvbi(R.id.tv_subject);
    }

    @Override
    protected void initData() {
        replaceFragment(1);
    }

    @Override
    protected void initClick() {
        fvbi(R.id.ll_subject).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CheckSubjectDialog(mContext, subject, new CheckSubjectListener() {
                    @Override
                    public void checkListener(int sub) {
                        // Re-picking the current subject does nothing, so no ad is requested and
                        // the child is not replaced.
                        if (subject == sub) {
                            return;
                        }
                        // The ad is only requested here. The subject switch below runs at once and
                        // does not wait for the ad to load, show or fail.
                        InterstitialAdUtil.getInstance().loadAd(requireActivity(), "插屏", new IntersititialAdListener() {

                            @Override
                            public void adLoaded() {
                                InterstitialAdUtil.getInstance().showAd();
                            }

                            @Override
                            public void adClose() {

                            }

                            @Override
                            public void adLoadFail(AdError adError) {

                            }

                        });

                        subject = sub;
                        // A value outside 1 to 4 still updates the subject field but leaves the
                        // label text unchanged.
                        if (sub == 1) {
                            tvSubject.setText("科一");
                        } else if (sub == 2) {
                            tvSubject.setText("科二");
                        } else if (sub == 3) {
                            tvSubject.setText("科三");
                        } else if (sub == 4) {
                            tvSubject.setText("科四");
                        }
                        replaceFragment(sub);
                    }
                }).show();
            }
        });
    }

    /**
     * Uses the child fragment manager, so the swap stays inside this fragment's fl_content
     * container. Replacing with a cached instance keeps the same object across switches: going 1,
     * then 2, then 1 shows the same SubjectFragment both times.
     */
    private void replaceFragment(int sub) {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        switch (sub) {
            case 1:
                if (fragment1 == null) {
                    fragment1 = new SubjectFragment(1);
                }
                fragmentTransaction.replace(R.id.fl_content, fragment1);
                break;
            case 2:
                if (fragment2 == null) {
                    fragment2 = new KeFragment(2);
                }
                fragmentTransaction.replace(R.id.fl_content, fragment2);
                break;
            case 3:
                if (fragment3 == null) {
                    fragment3 = new KeFragment(3);
                }
                fragmentTransaction.replace(R.id.fl_content, fragment3);
                break;
            case 4:
                if (fragment4 == null) {
                    fragment4 = new SubjectFragment(4);
                }
                fragmentTransaction.replace(R.id.fl_content, fragment4);
                break;
        }
        // A sub outside 1 to 4 matches no case, so an empty transaction is committed and the
        // current child stays in place.
        fragmentTransaction.commit();
    }

}
