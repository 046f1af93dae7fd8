/*
 * Runs a timed mock exam: it draws a random set of questions for one subject from the LitePal
 * store, shows one question per ViewPager page plus a toggleable answer-sheet grid, and counts a
 * per-second countdown from 45 minutes. Answers reported by each ExamFragment update the right and
 * wrong counters that both submit paths read. Submitting through the dialog, or the countdown
 * reaching zero, builds an ExamRecordsData, saves it, marks the day in the calendar at most once
 * per day, and opens ExamScoreActivity. Interstitial ads are loaded every few page changes.
 */
package com.dorremex.sukao.activity;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.anythink.core.api.AdError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.calbevik.common.CApplication;
import com.calbevik.common.ad.myinterface.IntersititialAdListener;
import com.calbevik.common.ad.util.InterstitialAdUtil;
import com.calbevik.common.adapter.FragmentAdapter;
import com.calbevik.common.base.BaseActivity;
import com.calbevik.common.util.DateUtil;
import com.calbevik.common.util.SPUtils;
import com.dorremex.sukao.R;
import com.dorremex.sukao.adapter.AnswerResultAdapter;
import com.dorremex.sukao.dialog.SubjectExamDialog;
import com.dorremex.sukao.fragment.ExamFragment;
import com.dorremex.sukao.model.CalendarData;
import com.dorremex.sukao.model.ExamRecordsData;
import com.dorremex.sukao.model.QuestionData;
import com.dorremex.sukao.myinterface.SetAnswerListener;
import com.dorremex.sukao.myinterface.SujectExamListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import org.litepal.LitePal;

public class ExamActivity extends BaseActivity {

    private TextView tvTime;
    private Handler handler;
    private Runnable runnable;
    /**
     * Seconds left on the countdown; it starts at 2700 (45*60) and setTvTime lowers it by one per
     * tick.
     */
    private int time;
    /**
     * Subject taken from the "type" extra, default 1; it picks the question pool, the question
     * count and the scoring rule.
     */
    private int subject;
    private boolean isPauseTime;
    private RecyclerView rvList;
    private TextView tvQuestionLength;
    /**
     * Number of questions drawn: 100 for subject 1, 50 otherwise. It also marks the last page,
     * where the next button is hidden.
     */
    private int questionSize;
    private AnswerResultAdapter adapter;
    private ViewPager vpContet;
    private List<Fragment> fragmentList;
    private int rightSize = 0;
    private int errorSize = 0;
    private TextView tvPreviousQuestion;
    private TextView tvNextQuestion;
    /**
     * Zero-based index of the page currently shown; the previous and next buttons move relative to
     * it.
     */
    private int choosePosition = 0;
    private TextView tvQuestionNum;
    private List<QuestionData> examQuestionList;
    private List<String> answerList;
    private String startTime;
    /**
     * Counts page changes, starting at 1, and decides when an interstitial is requested.
     */
    private int pageSize = 1;
    @Override
    protected int setLayout() {
        return R.layout.activity_exam;
    }

    @Override
    protected void setView() {
        setBack();
        tvTime = fvbi(R.id.tv_exam_time);
        vpContet = fvbi(R.id.vp_content);
        rvList = fvbi(R.id.rv_list);
        tvQuestionLength = fvbi(R.id.tv_question_length);
        tvQuestionNum = fvbi(R.id.tv_question_num);
        tvPreviousQuestion = fvbi(R.id.tv_previous_question);
        tvNextQuestion = fvbi(R.id.tv_next_question);
    }
    @Override
    protected String getPlacementName() {
        return "热启动开屏1";
    }
    @Override
    protected void setData() {
        // Kept so the saved record can show when the exam began; it is read again at submit time.
        startTime = DateUtil.getCurrentDate("yyyy-MM-dd HH:mm");
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                setTvTime();
            }
        };
        // Re-queues itself through setTvTime, so one posted runnable drives the whole countdown.
        subject  = getIntent().getIntExtra("type",1);
        time = 45*60;
        answerList = new ArrayList<>();
        // The first tick runs one second after setup, so the first label shows 45:00 and time then
        // drops to 2699.
        handler.postDelayed(runnable,1000);
        rvList.setVisibility(View.GONE);
        List<QuestionData> questionList = LitePal.where("subject = ?",subject+"").find(QuestionData.class);
        // With no stored questions for the subject, no pages or grid are built, and
        // examQuestionList and adapter stay null.
        if (questionList.size()!=0){
            if (subject == 1){
                questionSize = 100;
            }else {
                questionSize = 50;
            }
            examQuestionList = new ArrayList<>();
            Random random = new Random();
            // pick distinct random question indices
            Set randomSet = new HashSet();
            // The set drops duplicate indices, so the loop keeps drawing until questionSize
            // distinct questions are chosen.
            while(randomSet.size() < questionSize){
                randomSet.add(random.nextInt(questionList.size()));
            }
            // Pages are added in the set's iteration order, not in the order the indices were
            // drawn.
            for (Object item : randomSet) {
                Integer questionIndex = (Integer) item;
                answerList.add("");
                QuestionData questionData = questionList.get(questionIndex);
                // Clearing the result and option state gives every chosen question a fresh start,
                // so the counters in initFragment begin at zero.
                questionData.setResult("");
                questionData.setAnswerResult("");
                questionData.setOptionString("");
                examQuestionList.add(questionData);
            }
            initFragment(examQuestionList);
            initAdapter(examQuestionList);
        }
    }



    @Override
    protected void setClick() {
        vpContet.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Shown numbers are 1-based: page 0 displays "1", alongside the "/N" total set in
                // initFragment.
                choosePosition = position;
                tvQuestionNum.setText(""+(choosePosition+1));
                if (choosePosition == 0){
                    tvPreviousQuestion.setVisibility(View.INVISIBLE);
                }else {
                    tvPreviousQuestion.setVisibility(View.VISIBLE);
                }
                if (choosePosition == questionSize - 1){
                    tvNextQuestion.setVisibility(View.INVISIBLE);
                }else {
                    tvNextQuestion.setVisibility(View.VISIBLE);
                }
                // After the n-th page change pageSize is n+1, so with a common amount of 3 the ad
                // is requested on the 2nd, 5th and 8th change. The amount must be nonzero, because
                // the modulo by zero would throw ArithmeticException.
                pageSize++;
                if((pageSize % CApplication.getInstance().getCommonAmount("001bc8ea019d4f018dceaa2d203518a9"))==0){
                    InterstitialAdUtil.getInstance().loadAd(ExamActivity.this, "插屏", new IntersititialAdListener() {
                        @Override
                        public void adLoaded() {
                            // The ad is shown only once it has loaded. A load failure is ignored
                            // and the exam carries on.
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
        tvPreviousQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The previous button is invisible on page 0 and the next button on the last page,
                // so these steps stay within the page range.
                vpContet.setCurrentItem(choosePosition -1);

            }
        });
        tvNextQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vpContet.setCurrentItem(choosePosition + 1);
            }
        });
        fvbi(R.id.ll_show_answer_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the answer-sheet grid; tapping a cell in it also hides it again.
                if (rvList.getVisibility() == View.GONE){
                    rvList.setVisibility(View.VISIBLE);
                }else {
                    rvList.setVisibility(View.GONE);
                }
            }
        });
        fvbi(R.id.btn_subject_exam).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExamRecordsData data =  new ExamRecordsData();
                data.setType(subject);
                // Questions done is right plus wrong answers, so unanswered questions are not
                // counted.
                data.setQuestionsDoneNum((rightSize+errorSize)+"");
                data.setIncorectQuestionNum(errorSize+"");
                data.setTotalQuestionNum(questionSize+"");
                if (subject == 1){
                    // Subject 1 has 100 questions worth one point each. Other subjects have 50
                    // worth two, so 30 correct there scores 60 and both scales top out at 100.
                    data.setScore(rightSize+"");
                    // Time used is 2700 minus the seconds left; with 2000 left that records 700.
                    data.setTime(((45*60)-time)+"");
                }else {
                    data.setScore(rightSize*2+"");
                    data.setTime(((45*60)-time)+"");
                }
                data.setEndDate(DateUtil.getCurrentDate("yyyy-MM-dd HH:mm"));
                data.setStartDate(startTime);
                // The full question list, with whatever answer state the pages left on it, is
                // stored as JSON in the record.
                data.setAnswerResut(new Gson().toJson(examQuestionList));
                SubjectExamDialog dialog = new SubjectExamDialog(mContext, data, new SujectExamListener() {
                    @Override
                    public void cancleListener() {
                        isPauseTime = false;
                    }

                    @Override
                    public void enterListener() {
                        // The countdown is removed before saving, whether or not the save then
                        // succeeds.
                        handler.removeCallbacks(runnable);
                        if (data.save()){
                            CalendarData calendarData =  new CalendarData();
                            calendarData.setDate(DateUtil.getCurrentDate("yyyy年MM月"));
                            calendarData.setDay(""+ Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
                            calendarData.setExamination(1);
                            // "isExam" holds the last exam day as yyyy-MM-dd. The calendar entry
                            // is saved only when that differs from today, so several exams on one
                            // day add a single entry.
                            String oldDate = SPUtils.getParam("isExam", "").toString();
                            if (!oldDate.equals(DateUtil.getCurrentDate("yyyy-MM-dd"))){
                                SPUtils.setParam("isExam",DateUtil.getCurrentDate("yyyy-MM-dd"));
                                calendarData.save();
                            }
                            Bundle bundle =  new Bundle();
                            bundle.putSerializable("data",data);
                            // The saved record goes to the score screen as a Serializable extra,
                            // and this activity finishes so back navigation skips the finished
                            // exam.
                            toClass(ExamScoreActivity.class,bundle);
                            finish();
                        }
                    }
                });
                dialog.show();
            }
        });

    }

    /**
     * Each tick splits the seconds left into minutes and seconds. For example, 65 becomes 1 and 5
     * and is shown as 01:05 after the countdown label.
     */
    private void setTvTime() {
        int minute = time/60;
        int seconds =  time%60;
        // Reaching zero submits automatically, with the same record, calendar and navigation steps
        // as the dialog's confirm. The recorded time is then the full 2700 seconds.
        if (minute == 0 && seconds == 0){
            handler.removeCallbacks(runnable);
            ExamRecordsData data =  new ExamRecordsData();
            data.setType(subject);
            data.setQuestionsDoneNum((rightSize+errorSize)+"");
            data.setIncorectQuestionNum(errorSize+"");
            data.setTotalQuestionNum(questionSize+"");
            if (subject == 1){
                data.setScore(rightSize+"");
                data.setTime(((45*60)-time)+"");
            }else {
                data.setScore(rightSize*2+"");
                data.setTime(((45*60)-time)+"");
            }
            data.setEndDate(DateUtil.getCurrentDate("yyyy-MM-dd HH:mm"));
            data.setStartDate(startTime);
            data.setAnswerResut(new Gson().toJson(examQuestionList));
            if (data.save()){
                CalendarData calendarData =  new CalendarData();
                calendarData.setDate(DateUtil.getCurrentDate("yyyy年MM月"));
                calendarData.setDay(""+ Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
                calendarData.setExamination(1);
                String oldDate = SPUtils.getParam("isExam", "").toString();
                if (!oldDate.equals(DateUtil.getCurrentDate("yyyy-MM-dd"))){
                    SPUtils.setParam("isExam",DateUtil.getCurrentDate("yyyy-MM-dd"));
                    calendarData.save();
                }
                Bundle bundle =  new Bundle();
                bundle.putSerializable("data",data);
                toClass(ExamScoreActivity.class,bundle);
                finish();
            }
        }else {
            String txt ;
            // Minutes and seconds are each padded to two digits.
            if (minute <10){
                txt = "倒计时0"+minute+":";
            }else {
                txt = "倒计时"+minute+":";
            }
            if (seconds <10){
                txt+="0"+seconds;
            }else {
                txt+=seconds;
            }

            tvTime.setText(txt);
            // The value is lowered only after it is shown, so 2700 ticks display before the zero
            // case fires on the next one.
            time -= 1;
            handler.postDelayed(runnable,1000);
        }
    }

    private void initFragment(List<QuestionData> objectList) {
        // Shows the total as "/N" next to the current question number.
        tvQuestionLength.setText("/"+objectList.size());
        fragmentList = new ArrayList<>();
        int index = 1;
        for (int i = 0; i <objectList.size() ; i++) {
            QuestionData data = objectList.get(i);
            // Counts any results already present on the data. Fresh exams have them cleared to
            // empty strings, so neither branch matches.
            if (data.getResult() != null){
                if (data.getResult().equals("正确")){
                    rightSize++;
                }else if (data.getResult().equals("错误")){
                    errorSize++;
                }
            }
           // Each page gets its 1-based number and a listener through which the fragment reports
           // an answer.
           ExamFragment  fragment = new ExamFragment(data, index,  new SetAnswerListener() {
               @Override
               public void setResult(int isResult) {

                   // 1 counts as right; any other value counts as wrong.
                   if (isResult ==1){
                       rightSize++;
                   }else {
                       errorSize++;
                   }
                   // The app-wide score rises by one per answer. Once it runs 5 or more ahead of
                   // uploadScore, uploadScore() is called.
                   CApplication.getInstance().score +=1;
                   Log.e("score",CApplication.getInstance().score+"--"+CApplication.getInstance().uploadScore);
                   int differ = CApplication.getInstance().score-CApplication.getInstance().uploadScore;
                   if (differ >=5){
                       uploadScore();
                   }
                   // Redraws the answer-sheet grid, which is built from the same examQuestionList
                   // objects as the pages.
                   adapter.notifyDataSetChanged();
               }
           });
            index++;
            fragmentList.add(fragment);
        }
        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(),fragmentList);
        vpContet.setAdapter(fragmentAdapter);
        // Keeps up to 10 pages on each side of the current one alive, so nearby fragments keep
        // their state while the user pages around.
        vpContet.setOffscreenPageLimit(10);
    }

    private void initAdapter(List<QuestionData> questionList) {
        adapter = new AnswerResultAdapter(questionList);
        // The answer sheet is a grid with seven questions per row.
        rvList.setLayoutManager(new GridLayoutManager(mContext,7));
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Grid positions match page indices because both are built from the same list in
                // the same order.
                vpContet.setCurrentItem(position);
                rvList.setVisibility(View.GONE);
            }
        });

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending tick stops the countdown from firing after the activity is gone,
        // which would otherwise save a record and start the score screen.
        if (handler != null){
            handler.removeCallbacks(runnable);
        }
    }
}
