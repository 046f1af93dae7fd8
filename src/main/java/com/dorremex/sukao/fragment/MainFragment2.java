/*
 * Shows a member ranking. The first three members from the memberList endpoint fill three fixed
 * slots with avatar, nickname and grade, and any further members go into a RecyclerView. The
 * request is sent from onResume, so the data is fetched again each time the fragment resumes;
 * initData does nothing.
 */
package com.dorremex.sukao.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calbevik.common.base.BaseFragment;
import com.calbevik.common.net.ConvertUtil;
import com.calbevik.common.net.GenericsCallback;
import com.calbevik.common.net.HttpBuiler;
import com.calbevik.common.net.JsonGenericsSerializator;
import com.calbevik.common.util.ImageLoaderManager;
import com.calbevik.common.util.ToastUtil;
import com.dorremex.sukao.R;
import com.dorremex.sukao.adapter.MemberAdapter;
import com.dorremex.sukao.model.MemberData;
import com.dorremex.sukao.model.MemberModel;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class MainFragment2 extends BaseFragment {

    /**
     * Slots for ranks one to three, filled in list order from the response.
     */
    private ImageView imgUser1;
    private ImageView imgUser2;
    private ImageView imgUser3;

    private TextView tvNickname1;
    private TextView tvNickname2;
    private TextView tvNickname3;

    private TextView tvScore1;
    private TextView tvScore2;
    private TextView tvScore3;

    private RecyclerView rvList;

    @Override
    protected int setLayout() {
        return R.layout.fragment_main2;
    }

    @Override
    protected void initView() {
        imgUser1 = fvbi(R.id.img_user_photo_1);
        imgUser2 = fvbi(R.id.img_user_photo_2);
        imgUser3 = fvbi(R.id.img_user_photo_3);

        tvNickname1 = fvbi(R.id.tv_user_nickname_1);
        tvNickname2 = fvbi(R.id.tv_user_nickname_2);
        tvNickname3 = fvbi(R.id.tv_user_nickname_3);

        tvScore1 = fvbi(R.id.tv_user_score_1);
        tvScore2 = fvbi(R.id.tv_user_score_2);
        tvScore3 = fvbi(R.id.tv_user_score_3);

        rvList = fvbi(R.id.rv_list);
    }

    @Override
    protected void initData() {

    }

    /**
     * Sends a request with no parameters and parses the body into MemberModel, which ConvertUtil
     * then turns into the member list. A null list is treated as a failure and reported with a
     * toast.
     */
    private void getMemberList() {
        HttpBuiler.getBuilder("http://api.example/yg-api/base/team/memberList", null).build()
                .execute(new GenericsCallback<MemberModel>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Network or parse errors appear only as a toast with the exception message, and
                // the views keep whatever they showed before.
                ToastUtil.showShortToast(e.getMessage());
            }

            @Override
            public void onResponse(MemberModel response, int id) {
                ConvertUtil convertUtil = new ConvertUtil<>(mContext);
                List<MemberData> result = (List<MemberData>) convertUtil.convert(response);
                if (result != null) {
                    // Each slot is filled only when the list is long enough, so a list of two
                    // members leaves the third slot as it was.
                    if (result.size() >= 1) {
                        ImageLoaderManager.loadCircleImage(getContext(), result.get(0).getAvator(), imgUser1);
                        tvNickname1.setText(result.get(0).getNickName());
                        // Concatenating an empty string turns the grade into a String, so setText
                        // receives text rather than a number.
                        tvScore1.setText(result.get(0).getMemberGrade() + "");
                    }
                    if (result.size() >= 2) {
                        ImageLoaderManager.loadCircleImage(getContext(), result.get(1).getAvator(), imgUser2);
                        tvNickname2.setText(result.get(1).getNickName());
                        tvScore2.setText(result.get(1).getMemberGrade() + "");
                    }
                    if (result.size() >= 3) {
                        ImageLoaderManager.loadCircleImage(getContext(), result.get(2).getAvator(), imgUser3);
                        tvNickname3.setText(result.get(2).getNickName());
                        tvScore3.setText(result.get(2).getMemberGrade() + "");
                    }
                    // Members from index 3 onward go to the list: with five members, indices 3 and
                    // 4 become the adapter's two rows. With three or fewer, the adapter and layout
                    // manager are left untouched.
                    if (result.size() >= 4) {
                        List<MemberData> list = new ArrayList<>();
                        for (int i = 3; i < result.size(); i++) {
                            list.add(result.get(i));
                        }
                        MemberAdapter adapter = new MemberAdapter(list);
                        rvList.setLayoutManager(new LinearLayoutManager(mContext));
                        rvList.setAdapter(adapter);
                    }
                } else {
                    ToastUtil.showShortToast("获取数据失败");
                }
            }
        });
    }

    /**
     * Refetches on every resume, so returning to this screen reloads the ranking from the server.
     */
    @Override
    public void onResume() {
        super.onResume();
        getMemberList();
    }

    @Override
    protected void initClick() {

    }

}
