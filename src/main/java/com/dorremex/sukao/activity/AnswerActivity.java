/*
 * Runs a practice quiz for one subject: it loads that subject's QuestionData rows through LitePal,
 * builds one AnswerFragment per question in a ViewPager, and keeps right and wrong counts that
 * each fragment reports back through SetAnswerListener. Two tabs switch between answering and
 * showing answers; the choice goes into the isShowAnswer preference and to the current fragment. A
 * seven-column result grid jumps to a question, and an optional auto-advance posts a delayed page
 * change after each answer. Page changes count toward an interstitial ad, and correct answers
 * raise an app-wide score that is uploaded in steps of five.
 */
package com.dorremex.sukao.activity;

import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.anythink.core.api.AdError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.calbevik.common.CApplication;
import com.calbevik.common.ad.myinterface.IntersititialAdListener;
import com.calbevik.common.ad.util.InterstitialAdUtil;
import com.calbevik.common.adapter.FragmentAdapter;
import com.calbevik.common.base.BaseActivity;
import com.calbevik.common.util.SPUtils;
import com.dorremex.sukao.R;
import com.dorremex.sukao.adapter.AnswerResultAdapter;
import com.dorremex.sukao.fragment.AnswerFragment;
import com.dorremex.sukao.model.QuestionData;
import com.dorremex.sukao.myinterface.SetAnswerListener;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class AnswerActivity extends BaseActivity {

    private TextView tvAnswerLeft, tvAnswerRight, tvQuestionLength, tvQuestionNum, tvRightSize, tvErrorSize;
    private ViewPager vpContet;
    private RecyclerView rvList;

    /**
     * Read from the intent extra "type" with default 1, and used as the LitePal filter on every
     * query.
     */
    private int subject;
    /**
     * Counts start from results already stored on the rows, then grow with each new answer.
     */
    private int rightSize = 0;
    private int errorSize = 0;

    private List<Fragment> fragmentList;

    /**
     * Stays 0 when the subject has no rows, so the runnable's bound check never lets it move the
     * pager.
     */
    private int questionSize;

    /**
     * Index of the page on screen; initTitle uses it to pick the fragment that receives a mode
     * change.
     */
    private int choosePosition = 0;

    /**
     * Auto-advance switch toggled by llNext; while true, each answer schedules runnable after 2000
     * ms.
     */
    private boolean isStartNext;
    private ImageView imgNext;
    private LinearLayout llNext;

    private Handler handler;
    private Runnable runnable;

    /**
     * Counts page selections from 1, so the first selection makes it 2; with an amount of 3 the ad
     * is requested on the second and fifth selections.
     */
    private int pageSize = 1;

    @Override
    protected void setView() {
        setBack();
        tvAnswerLeft = fvbi(R.id.tv_answer_left);
        tvAnswerRight = fvbi(R.id.tv_answer_right);
        vpContet = fvbi(R.id.vp_content);
        rvList = fvbi(R.id.rv_list);
        tvQuestionLength = fvbi(R.id.tv_question_length);
        tvQuestionNum = fvbi(R.id.tv_question_num);
        tvRightSize = fvbi(R.id.tv_right_size);
        tvErrorSize = fvbi(R.id.tv_error_size);
        llNext = fvbi(R.id.ll_next);
        imgNext = fvbi(R.id.img_next);

    }

    @Override
    protected void setData() {
        subject = getIntent().getIntExtra("type", 1);

        rvList.setVisibility(View.GONE);

        // Runs before initFragment, while fragmentList is still null, so at this point it only
        // styles the tabs and stores the mode.
        initTitle(0);

        // When no rows match, no fragments or adapter are built and the pager stays empty.
        List<QuestionData> subjectList = LitePal.where("subject = ?", subject + "").find(QuestionData.class);
        if (subjectList.size() != 0) {
            questionSize = subjectList.size();
            initFragment(subjectList);
            initAdapter(subjectList);
        }

        handler = new Handler();

        // Moves one page forward unless choosePosition is already the last index, questionSize -
        // 1.
        runnable = new Runnable() {
            @Override
            public void run() {
                if (choosePosition < questionSize - 1)
                    vpContet.setCurrentItem(choosePosition + 1);
            }
        };
    }

    @Override
    protected String getPlacementName() {
        return "热启动开屏1";
    }

    @Override
    protected void setClick() {
        tvAnswerLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initTitle(0);
            }
        });

        tvAnswerRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initTitle(1);
            }
        });

        fvbi(R.id.ll_show_answer_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rvList.getVisibility() == View.GONE) {
                    rvList.setVisibility(View.VISIBLE);
                    // Queried again each time the grid opens, so it reflects the current database
                    // rows rather than the list loaded in setData.
                    List<QuestionData> subjectList = LitePal.where("subject = ?", subject + "").find(QuestionData.class);
                    if (subjectList.size() != 0) {
                        initAdapter(subjectList);
                    }
                } else {
                    rvList.setVisibility(View.GONE);
                }
            }
        });

        vpContet.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Cancels any pending auto-advance so a manual page change is not followed by a
                // second jump.
                handler.removeCallbacks(runnable);
                choosePosition = position;
                tvQuestionNum.setText((position + 1) + "");

                pageSize++;
                // The zero check comes first so the modulo never divides by zero; the amount is
                // fetched by a fixed key on each selection.
                if (CApplication.getInstance().getCommonAmount("001bc8ea019d4f018dceaa2d203518a9") != 0 && pageSize % CApplication.getInstance().getCommonAmount("001bc8ea019d4f018dceaa2d203518a9") == 0) {
                    // The ad is shown only once it reports loaded; close and load failure are
                    // ignored.
                    InterstitialAdUtil.getInstance().loadAd(AnswerActivity.this, "插屏", new IntersititialAdListener() {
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
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        llNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isStartNext) {
                    isStartNext = false;
                    imgNext.setImageResource(R.mipmap.icon_next_normal_bg);
                } else {
                    isStartNext = true;
                    imgNext.setImageResource(R.mipmap.icon_next_select_bg);
                }

            }
        });
    }

    private void initFragment(List<QuestionData> subjectList) {
        tvQuestionLength.setText("/" + subjectList.size());
        fragmentList = new ArrayList<>();
        for (QuestionData data : subjectList) {
            // Rows with a null result count as unanswered, and text other than the two matched
            // values counts toward neither total.
            if (data.getResult() != null) {
                if (data.getResult().equals("正确")) {
                    rightSize++;
                } else if (data.getResult().equals("错误")) {
                    errorSize++;
                }
            }

            AnswerFragment fragment = new AnswerFragment(data, new SetAnswerListener() {
                @Override
                public void setResult(int result) {
                    // 1 means a correct answer; any other value is counted as wrong.
                    if (result == 1) {
                        rightSize += 1;

                        //答对了，总积分+1
                        CApplication.getInstance().score += 1;
                        Log.e("score", CApplication.getInstance().score + "--" + CApplication.getInstance().uploadScore);
                        //如果积分比上次上传的高5分，才上传，否则不上传
                        if (CApplication.getInstance().score - CApplication.getInstance().uploadScore >= 5) {
                            uploadScore();
                        }

                    } else {
                        errorSize += 1;
                    }
                    tvRightSize.setText(rightSize + "");
                    tvErrorSize.setText(errorSize + "");

                    // isStartNext is read when the answer arrives, so toggling the switch takes
                    // effect on the next answer.
                    if (isStartNext) {
                        handler.postDelayed(runnable, 2000);
                    }
                }
            });
            fragmentList.add(fragment);
        }

        tvRightSize.setText(rightSize + "");
        tvErrorSize.setText(errorSize + "");

        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragmentList);
        vpContet.setAdapter(adapter);

        // Keeps up to 10 pages on each side alive, so nearby fragments keep their state while
        // swiping.
        vpContet.setOffscreenPageLimit(10);

        // Opens at the index equal to the answered count: 10 questions with 3 right and 2 wrong
        // select index 5 and show 6. When all are answered it uses the last index, because the
        // count itself would be one past the end.
        if (rightSize + errorSize == subjectList.size()) {
            choosePosition = subjectList.size() - 1;
            vpContet.setCurrentItem(subjectList.size() - 1);
        } else {
            choosePosition = rightSize + errorSize;
            vpContet.setCurrentItem(rightSize + errorSize);
        }
        tvQuestionNum.setText((choosePosition + 1) + "");
    }

    /**
     * Both tabs are reset to the unselected style first; a position other than 0 or 1 leaves both
     * plain and the preference unchanged.
     */
    private void initTitle(int position) {
        tvAnswerLeft.setTextColor(Color.WHITE);
        tvAnswerRight.setTextColor(Color.WHITE);
        tvAnswerLeft.setBackgroundResource(R.drawable.btn_answer_left_normal_bg);
        tvAnswerRight.setBackgroundResource(R.drawable.btn_answer_right_normal_bg);

        if (position == 0) {
            SPUtils.setParam("isShowAnswer", false);
            tvAnswerLeft.setTextColor(Color.parseColor("#4094F7"));
            tvAnswerLeft.setBackgroundResource(R.drawable.btn_answer_left_select_bg);
        } else if (position == 1) {
            SPUtils.setParam("isShowAnswer", true);
            tvAnswerRight.setTextColor(Color.parseColor("#4094F7"));
            tvAnswerRight.setBackgroundResource(R.drawable.btn_answer_right_select_bg);
        }


        // Only the fragment at choosePosition is told directly; the null check covers the call
        // made before the fragments exist.
        if (fragmentList != null) ((AnswerFragment) fragmentList.get(choosePosition)).setShowAnswer(position);
    }

    private void initAdapter(List<QuestionData> subjectList) {
        AnswerResultAdapter adapter = new AnswerResultAdapter(subjectList);
        // Seven cells per row; a tap jumps the pager to that index and hides the grid.
        rvList.setLayoutManager(new GridLayoutManager(mContext, 7));
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                vpContet.setCurrentItem(position);
                rvList.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removing the callback stops a queued auto-advance from touching the pager after the
        // screen is destroyed.
        if (handler != null) handler.removeCallbacks(runnable);
        // Puts the stored mode back to answering when the screen closes.
        SPUtils.setParam("isShowAnswer", false);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_answer;
    }
}
