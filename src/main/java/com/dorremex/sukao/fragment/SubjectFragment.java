/*
 * Shows one driving-test subject's practice hub. It holds entry buttons, a grid of twelve topic
 * shortcuts and pass statistics drawn from locally stored exam records. On first load it fetches
 * the subject's question bank once and saves each question through LitePal. Every shortcut goes
 * through showRewardNew, which lets VIP users through at once. Other users must watch a rewarded
 * video when ads are on before toOtherActivityNew maps the numeric code to a destination activity.
 * The isReward field carries the reward result from the ad callbacks to the close callback.
 */
package com.dorremex.sukao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.anythink.core.api.ATAdInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.calbevik.common.CApplication;
import com.calbevik.common.activity.VipActivity;
import com.calbevik.common.ad.myinterface.RewardVideoExListener;
import com.calbevik.common.ad.util.RewardVideoAdUtil;
import com.calbevik.common.base.BaseFragment;
import com.calbevik.common.net.ConvertUtil;
import com.calbevik.common.net.GenericsCallback;
import com.calbevik.common.net.HttpBuiler;
import com.calbevik.common.net.JsonGenericsSerializator;
import com.calbevik.common.util.SPUtils;
import com.calbevik.common.util.ToastUtil;
import com.dorremex.sukao.JXSKApplication;
import com.dorremex.sukao.R;
import com.dorremex.sukao.activity.AnswerActivity;
import com.dorremex.sukao.activity.AnswerTypeActivity;
import com.dorremex.sukao.activity.GestureActivity;
import com.dorremex.sukao.activity.LingzhengActivity;
import com.dorremex.sukao.activity.SignActivity;
import com.dorremex.sukao.activity.StartExamActivity;
import com.dorremex.sukao.activity.StudyActivity;
import com.dorremex.sukao.dialog.SubjectTypeAdapter;
import com.dorremex.sukao.model.ExamRecordsData;
import com.dorremex.sukao.model.QuestionData;
import com.dorremex.sukao.model.QuestionModel;
import com.dorremex.sukao.model.SubjectTypeData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.litepal.LitePal;

public class SubjectFragment extends BaseFragment {
    private RecyclerView rvList;
    private TextView tvPassingRate, tvExamTimes, tvExamSuccessTimes;
    /**
     * Subject number that picks the question-bank type, the exam records to count and the "type"
     * extra passed to the answer and exam screens.
     */
    private int subject;
    /**
     * Set only by the reward callback and read when the ad closes, so it decides whether the user
     * proceeds or is sent to the VIP page.
     */
    private boolean isReward = false;

    /** For the system, which restores the fragment from its arguments. */
    public SubjectFragment() {
    }

    /**
     * The subject is also put in the arguments so that a copy rebuilt through the no-argument
     * constructor can recover it in initView.
     */
    public SubjectFragment(int subject) {
        this.subject = subject;
        Bundle args = new Bundle();
        args.putInt("subject", subject);
        setArguments(args);
    }

    @Override
    protected void initView() {
        // Overwrites the field from the arguments, which makes a restored fragment behave the same
        // as one built with the subject constructor.
        subject = requireArguments().getInt("subject");
        rvList = fvbi(R.id.rv_list);
        tvPassingRate = fvbi(R.id.tv_passing_rate);
        tvExamTimes = fvbi(R.id.tv_exam_times);
        tvExamSuccessTimes = fvbi(R.id.tv_exam_success_times);
    }

    @Override
    protected void initData() {
        // Subject 1 downloads bank "type_6", and every other subject, 4 included, downloads
        // "type_5".
        if (subject == 1) {
            getBaseData("type_6");
        } else {
            getBaseData("type_5");
        }
        initAdapter();
    }

    @Override
    protected void initClick() {
        fvbi(R.id.tv_shunxu).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The shared application flag is raised before each launch from this fragment.
                JXSKApplication.getInstance().isBack = true;
                Bundle bundle = new Bundle();
                bundle.putInt("type", subject);
                toClass(AnswerActivity.class, bundle);
            }
        });
        fvbi(R.id.tv_moni).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JXSKApplication.getInstance().isBack = true;
                Bundle bundle = new Bundle();
                bundle.putInt("type", subject);
                toClass(StartExamActivity.class, bundle);
            }
        });
        fvbi(R.id.tv_yazhou).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the same mock-exam screen as the tv_moni button, but behind the VIP or
                // reward gate through code 767.
                showRewardNew(767);
            }
        });
    }

    /**
     * The order of this list is significant, because the click handler maps grid positions, not
     * titles, to navigation codes.
     */
    private void initAdapter() {
        List<SubjectTypeData> list = new ArrayList<>();
        list.add(new SubjectTypeData(R.mipmap.icon_sub_1, "精选500题"));
        list.add(new SubjectTypeData(R.mipmap.icon_sub_2, "驾校必考"));
        list.add(new SubjectTypeData(R.mipmap.icon_sub_3, "易错100题"));
        list.add(new SubjectTypeData(R.mipmap.icon_sub_4, "必过精选"));
        list.add(new SubjectTypeData(R.mipmap.icon_sub_5, "图标题"));
        list.add(new SubjectTypeData(R.mipmap.icon_sub_6, "限速题"));
        list.add(new SubjectTypeData(R.mipmap.icon_sub_7, "图标速记"));
        list.add(new SubjectTypeData(R.mipmap.icon_sub_8, "字母速记"));

        list.add(new SubjectTypeData(R.mipmap.icon_sub_9, "交警手势"));
        list.add(new SubjectTypeData(R.mipmap.icon_sub_10, "禁令标志"));
        list.add(new SubjectTypeData(R.mipmap.icon_sub_11, "标志标线"));
        list.add(new SubjectTypeData(R.mipmap.icon_sub_12, "警告标志"));

        SubjectTypeAdapter adapter = new SubjectTypeAdapter(list);
        // Four columns lay the twelve entries out as three rows of four.
        rvList.setLayoutManager(new GridLayoutManager(mContext, 4));
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Each position becomes a code for toOtherActivityNew. For example, position 1
                // sends code 111, which opens AnswerTypeActivity with "type_4", and position 8
                // sends code 0, which opens GestureActivity.
                switch (position) {
                    case 0:
                        showRewardNew(11);
                        break;
                    case 1:
                        showRewardNew(111);
                        break;
                    case 2:
                        showRewardNew(12);
                        break;
                    case 3:
                        showRewardNew(201);
                        break;
                    case 4:
                        showRewardNew(203);
                        break;
                    case 5:
                        showRewardNew(204);
                        break;
                    case 6:
                        showRewardNew(52);
                        break;
                    case 7:
                        showRewardNew(53);
                        break;
                    case 8:
                        showRewardNew(0);
                        break;
                    case 9:
                        showRewardNew(1);
                        break;
                    case 10:
                        showRewardNew(3);
                        break;
                    case 11:
                        showRewardNew(2);
                        break;
                }
            }
        });
    }

    /**
     * Routes a navigation code to its screen after the reward gate has been passed. A code with no
     * matching branch launches nothing, though the application flag is still set.
     */
    private void toOtherActivityNew(int type) {
        JXSKApplication.getInstance().isBack = true;
        if (type == 0) {
            toClass(GestureActivity.class);
        } else if (type == 1) {
            // Codes 1, 2 and 3 open SignActivity with type 0, 3 and 1 respectively, through
            // toOtherActivity.
            toOtherActivity(0);
        } else if (type == 2) {
            toOtherActivity(3);
        } else if (type == 3) {
            toOtherActivity(1);
        } else if (type == 4) {

        } else if (type == 5) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 0);
            toClass(LingzhengActivity.class, bundle);
        } else if (type == 6) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            toClass(LingzhengActivity.class, bundle);
        } else if (type == 11) {
            toAnswerType("type_1");
        } else if (type == 12) {
            toAnswerType("type_10");
        } else if (type == 13) {
            toAnswerType("type_3");
        } else if (type == 14) {//模拟考试
            Bundle bundle = new Bundle();
            bundle.putInt("type", subject);
            toClass(StartExamActivity.class, bundle);
        } else if (type == 201) {
            toAnswerType("type_2");
        } else if (type == 202) {
            toAnswerType("type_9");
        } else if (type == 203) {
            toAnswerType("type_8");
        } else if (type == 204) {
            toAnswerType("type_7");
        } else if (type == 111) {
            toAnswerType("type_4");
        } else if (type == 52) {
            // Code 52 opens StudyActivity with StudyActivityType 2, and code 53 does the same with
            // 1.
            Bundle bundle = new Bundle();
            bundle.putInt("StudyActivityType", 2);
            Intent intent_first = new Intent(requireActivity(), StudyActivity.class);
            intent_first.putExtras(bundle);
            startActivity(intent_first);
        } else if (type == 53) {
            Bundle bundle = new Bundle();
            bundle.putInt("StudyActivityType", 1);
            Intent intent_first = new Intent(requireActivity(), StudyActivity.class);
            intent_first.putExtras(bundle);
            startActivity(intent_first);
        } else if (type == 767) {
            JXSKApplication.getInstance().isBack = true;
            Bundle bundle = new Bundle();
            bundle.putInt("type", subject);
            toClass(StartExamActivity.class, bundle);
        }
    }

    /**
     * Opens SignActivity with the given type as its "type" extra.
     */
    private void toOtherActivity(int type) {
        JXSKApplication.getInstance().isBack = true;
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        toClass(SignActivity.class, bundle);
    }

    /**
     * Opens AnswerTypeActivity for one question category, always with "type" set to 1 and the
     * category string carried in "question_type".
     */
    private void toAnswerType(String question_type) {
        Bundle bundle = new Bundle();
        JXSKApplication.getInstance().isBack = true;
        bundle.putInt("type", 1);
        bundle.putString("question_type", question_type);
        toClass(AnswerTypeActivity.class, bundle);
    }

    private void getBaseData(String type) {
        // The per-subject preference flag skips the download once a bank has been stored, so
        // subjects 1 and 4 each download at most once.
        if ((boolean) SPUtils.getParam("isDownlaodData" + subject, false)) {
            return;
        }
        showDialog("提示", "获取基础数据中，请稍后...");
        Map<String, Object> m = new HashMap<>();
        m.put("pageNum", "1");
        // A single page of up to 5000 questions is requested so that the whole bank arrives in one
        // response.
        m.put("pageSize", "5000");
        m.put("type", type);
        HttpBuiler.getBuilder("http://quiz.example/yg-api/app/driving/getQuestions", m).build().execute(new GenericsCallback<QuestionModel>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showShortToast("获取题库失败");
                dissmiss();
            }

            @Override
            public void onResponse(QuestionModel response, int id) {
                // The response is converted to a list of questions. The flag is set only when the
                // list has entries, so an empty or failed fetch is retried the next time initData
                // runs.
                List<QuestionData> list = new ConvertUtil<List<QuestionData>>(mContext).convert(response);
                if (list != null && list.size() > 0) {
                    SPUtils.setParam("isDownlaodData" + subject, true);
                    for (QuestionData questionData : list) {
                        questionData.save();
                    }
                }
                // The progress dialog is dismissed on both success and error, so it never stays
                // open after the request ends.
                dissmiss();
            }
        });
    }

    private void setExamData() {
        // Only records whose type column equals this fragment's subject are counted, with the
        // subject passed as a string argument.
        List<ExamRecordsData> examRecordsDataList = LitePal.where("type = ?", subject + "").find(ExamRecordsData.class);
        // With no records, the three text views keep whatever the layout set.
        if (examRecordsDataList.size() > 0) {
            int passCount = 0;
            for (ExamRecordsData examRecordsData : examRecordsDataList) {
                // Each score is parsed as an integer, and 90 or above counts as a pass.
                if (Integer.parseInt(examRecordsData.getScore()) >= 90) {
                    passCount++;
                }
            }
            // Integer division truncates the rate. For example, 2 passes in 3 exams gives 200 / 3
            // = 66.
            int passRate = (passCount * 100) / examRecordsDataList.size();
            tvPassingRate.setText(passRate + "");
            tvExamTimes.setText(examRecordsDataList.size() + "");
            tvExamSuccessTimes.setText(passCount + "");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Recomputed on every resume so that the statistics include an exam just finished in
        // another activity.
        setExamData();
    }

    private void showRewardNew(int type) {
        // VIP users skip the ad and go straight to the destination.
        if ((boolean) SPUtils.getParam("isVip", false)) {
            //会员
            toOtherActivityNew(type);
            return;
        }
        if (CApplication.getInstance().isShowAd("激励视频")) {
            // Reset before each load so that a reward from an earlier video cannot unlock this
            // request.
            isReward = false;
            showDialog("提示", "获取资源中，请稍后...");
            RewardVideoAdUtil.getInstance().loadAd("激励视频", requireActivity(), new RewardVideoExListener() {
                @Override
                public void onRewardFailed(ATAdInfo entity) {
                    // A failed load only closes the dialog. The user stays on this screen with
                    // nothing launched.
                    dissmiss();
                }

                @Override
                public void onRewardedVideoAdLoaded() {
                    dissmiss();
                    // The video is shown only after loading has finished, replacing the progress
                    // dialog.
                    RewardVideoAdUtil.getInstance().showAd(requireActivity());
                    ToastUtil.showShortToast("观看完视频即可解锁");
                }

                @Override
                public void onReward(ATAdInfo impressionEntity) {
                    isReward = true;
                }

                @Override
                public void onClose(ATAdInfo entity) {
                    // Closing without a reward sends the user to the VIP purchase screen instead
                    // of the chosen content.
                    if (isReward) {
                        toOtherActivityNew(type);
                    } else {
                        toClass(VipActivity.class);
                    }
                }
            });
        } else {
            // When the rewarded-video placement is disabled, non-VIP users navigate freely.
            toOtherActivityNew(type);
        }
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_subject;
    }
}
