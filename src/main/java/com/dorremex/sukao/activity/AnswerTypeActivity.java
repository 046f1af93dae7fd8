/*
 * Runs a quiz screen for one question type. It fetches the questions over HTTP, builds one
 * AnswerTypeFragment per question inside a ViewPager, and keeps running counts of right and wrong
 * answers. Each fragment reports answers back through a SetAnswerListener, which updates the
 * counts, raises the shared application score and can schedule a move to the next page. A pair of
 * tabs switches answer display, a toggleable grid of question cells jumps to any page, and every
 * few page changes an interstitial ad is requested. The current page index, the counts and the
 * question list are fields shared by all these paths.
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
import com.calbevik.common.net.ConvertUtil;
import com.calbevik.common.net.GenericsCallback;
import com.calbevik.common.net.HttpBuiler;
import com.calbevik.common.net.JsonGenericsSerializator;
import com.calbevik.common.util.SPUtils;
import com.calbevik.common.util.ToastUtil;
import com.dorremex.sukao.R;
import com.dorremex.sukao.adapter.AnswerResultAdapter;
import com.dorremex.sukao.fragment.AnswerTypeFragment;
import com.dorremex.sukao.model.QuestionData;
import com.dorremex.sukao.model.QuestionModel;
import com.dorremex.sukao.myinterface.SetAnswerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class AnswerTypeActivity extends BaseActivity {

    private TextView tvAnswerLeft;
    private TextView tvAnswerRight;
    private ViewPager vpContet;
    private RecyclerView rvList;
    private TextView tvQuestionLength;
    private TextView tvQuestionNum;
    private TextView tvRightSize;
    private TextView tvErrorSize;
    /**
     * Both counts start from the results stored on the loaded questions and then grow with each
     * answer given on this screen.
     */
    private int rightSize = 0;  //正确数量
    private int errorSize = 0;  //错误数量
    private List<Fragment> fragmentList;
    /**
     * Zero-based index of the page being shown; initTitle and the auto-advance runnable read it.
     */
    private int choosePosition = 0;
    private LinearLayout llNext;
    private ImageView imgNext;
    /**
     * Auto-advance toggle flipped by llNext; while true, each answer moves to the next page two
     * seconds later.
     */
    private boolean isStartNext;

    private Handler handler;
    private Runnable runnable;
    /**
     * Set only after a non-empty fetch, so the runnable cannot advance before any questions exist.
     */
    private int questionSize;
    /**
     * Starts at 1 and is incremented on every page selection, so with an ad amount of 3 an ad is
     * requested when it reaches 3, 6, 9 and so on, meaning on the 2nd, 5th and 8th page change.
     */
    private int pageSize = 1;   //插屏计数
    private int subject;
    private List<QuestionData> questionList;

    @Override
    protected String getPlacementName() {
        return "热启动开屏1";
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_answer_type;
    }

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
        // The subject the screen was opened for, which defaults to 1.
        subject = getIntent().getIntExtra("type", 1);
        rvList.setVisibility(View.GONE);
        // At this point fragmentList is still null, so this only resets the tabs and turns answer
        // display off.
        initTitle(0);
        String questionType = getIntent().getStringExtra("question_type");
        getQuestion(questionType);

        handler = new Handler();
        // Stops at the last page: with 10 questions, a choosePosition of 9 fails the check and
        // nothing moves.
        runnable = new Runnable() {
            @Override
            public void run() {
                if (choosePosition < questionSize - 1) {
                    vpContet.setCurrentItem(choosePosition + 1);
                }
            }
        };
    }

    @Override
    protected void setClick() {
        tvAnswerLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initTitle(0);
            }
        });

        tvAnswerRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initTitle(1);
            }
        });

        fvbi(R.id.ll_show_answer_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (rvList.getVisibility() == View.GONE) {
                    rvList.setVisibility(View.VISIBLE);
                    // The grid is rebuilt each time it is opened, from the questions the pages
                    // show. Before they arrive, the grid keeps its last adapter.
                    List<QuestionData> questions = questionList;
                    if (questions != null && questions.size() != 0) {
                        initAdapter(questions);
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
                // Selecting a page cancels any pending auto-advance, so a manual swipe is not
                // followed by a second jump two seconds later.
                handler.removeCallbacks(runnable);
                choosePosition = position;
                // Shows the one-based question number, so page index 4 is displayed as 5.
                tvQuestionNum.setText((position + 1) + "");

                pageSize++;
                // The zero check keeps the modulo from dividing by zero and turns the ads off when
                // the amount is 0.
                if (CApplication.getInstance().getCommonAmount("001bc8ea019d4f018dceaa2d203518a9") != 0 &&
                        pageSize % CApplication.getInstance().getCommonAmount("001bc8ea019d4f018dceaa2d203518a9") == 0) {
                    InterstitialAdUtil.getInstance().loadAd(AnswerTypeActivity.this, "插屏", new IntersititialAdListener() {
                        @Override
                        public void adLoaded() {
                            // The ad is shown as soon as it finishes loading; a failed load is
                            // ignored and the quiz carries on.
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
            public void onClick(View view) {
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

    private void getQuestion(String questionType) {
        // The dialog is dismissed in both callbacks, so it never outlives the request.
        showDialog("提示", "获取基础数据中，请稍后...");
        Map<String, Object> params = new HashMap<>();
        // A single page of up to 5000 questions is requested, so the whole question set arrives in
        // one response.
        params.put("pageNum", "1");
        params.put("pageSize", "5000");
        params.put("type", questionType);
        HttpBuiler.getBuilder("http://quiz.example/yg-api/app/driving/getQuestions", params).build()
                .execute(new GenericsCallback<QuestionModel>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dissmiss();
                        ToastUtil.showShortToast("获取题库失败");
                    }

                    @Override
                    public void onResponse(QuestionModel questionModel, int id) {
                        dissmiss();
                        ConvertUtil<QuestionData> data = new ConvertUtil(mContext);
                        List<QuestionData> list = data.convert(questionModel);
                        // On an empty or null list nothing is built and the pager stays without
                        // pages.
                        if (list != null && list.size() > 0) {
                            questionSize = list.size();
                            questionList = list;
                            initFragment(list);
                            initAdapter(list);
                        }
                    }
                });
    }

    private void initFragment(List<QuestionData> list) {
        // Displays the total beside the current number, for example "/100".
        tvQuestionLength.setText("/" + list.size());
        fragmentList = new ArrayList<>();
        for (QuestionData question : list) {
            // Questions answered in earlier sessions count toward the totals before any new answer
            // is given.
            if (question.getResult() != null) {
                if (question.getResult().equals("正确")) {
                    rightSize += 1;
                } else if (question.getResult().equals("错误")) {
                    errorSize += 1;
                }
            }
            AnswerTypeFragment fragment = new AnswerTypeFragment(question, new SetAnswerListener() {
                @Override
                public void setResult(int isRight) {
                    if (isRight == 1) {
                        // Any value other than 1 is counted as wrong.
                        rightSize += 1;
                    } else {
                        errorSize += 1;
                    }

                    CApplication.getInstance().score ++;
                    Log.e("score", CApplication.getInstance().score + "--" + CApplication.getInstance().uploadScore);
                    // Uploads each time at least 5 answers have built up since the last recorded
                    // upload score; for example, score 12 against uploadScore 7 triggers it.
                    if (CApplication.getInstance().score - CApplication.getInstance().uploadScore >= 5) {
                        uploadScore();
                    }

                    tvRightSize.setText(rightSize + "");
                    tvErrorSize.setText(errorSize + "");

                    if (isStartNext) {
                        // Posts after the counters are updated; the runnable then moves to the
                        // page after choosePosition.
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
        // Keeps up to 10 pages on each side of the current one alive.
        vpContet.setOffscreenPageLimit(10);

        // Resumes at the first unanswered question: with 10 questions, 3 right and 2 wrong, the
        // pager opens at index 5 (question 6). When all 10 have a result, it opens on the last one
        // at index 9 instead of an index past the end.
        if (rightSize + errorSize == list.size()) {
            choosePosition = list.size() - 1;
            vpContet.setCurrentItem(list.size() - 1);
        } else {
            choosePosition = rightSize + errorSize;
            vpContet.setCurrentItem(rightSize + errorSize);
        }
        tvQuestionNum.setText((choosePosition + 1) + "");
    }

    private void initTitle(int position) {
        // Both tabs are reset to the normal look first, so only the chosen one ends up
        // highlighted.
        tvAnswerLeft.setTextColor(Color.WHITE);
        tvAnswerRight.setTextColor(Color.WHITE);
        tvAnswerLeft.setBackgroundResource(R.drawable.btn_answer_left_normal_bg);
        tvAnswerRight.setBackgroundResource(R.drawable.btn_answer_right_normal_bg);
        switch (position) {
            case 0:
                // Position 0 turns answer display off and position 1 turns it on; other values
                // only reset both tabs.
                SPUtils.setParam("isShowAnswer", false);
                tvAnswerLeft.setTextColor(0xFF4094F7);
                tvAnswerLeft.setBackgroundResource(R.drawable.btn_answer_left_select_bg);
                break;
            case 1:
                SPUtils.setParam("isShowAnswer", true);
                tvAnswerRight.setTextColor(0xFF4094F7);
                tvAnswerRight.setBackgroundResource(R.drawable.btn_answer_right_select_bg);
                break;
        }

        if (fragmentList != null) {
            // Only the fragment on the current page is told directly about the new mode.
            AnswerTypeFragment fragment = (AnswerTypeFragment) fragmentList.get(choosePosition);
            fragment.setShowAnswer(position);
        }
    }

    private void initAdapter(List<QuestionData> list) {
        AnswerResultAdapter adapter = new AnswerResultAdapter(list);
        // Seven cells per row; cell positions match pager indexes because both are built from the
        // same list in the same order.
        rvList.setLayoutManager(new GridLayoutManager(mContext, 7));
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int position) {
                // Jumping through the grid triggers onPageSelected, which cancels a pending
                // auto-advance and counts toward the ad interval.
                vpContet.setCurrentItem(position);
                rvList.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Removes a pending auto-advance so it cannot run against the pager after the activity
            // is gone.
            handler.removeCallbacks(runnable);
        }
        // Resets answer display to off so the next quiz screen starts with answers hidden.
        SPUtils.setParam("isShowAnswer", false);
    }
}
