/*
 * Requests the user's withdrawal records when the fragment's data stage runs and shows them in a
 * vertical list. getHistroy sends a request with no parameters through HttpBuiler. In the
 * callback, ConvertUtil unwraps the response into a list, and only then are the layout manager and
 * WithdrawalHistroyAdapter attached.
 */
package com.talrator.channel.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calbevik.common.base.BaseFragment;
import com.calbevik.common.net.ConvertUtil;
import com.calbevik.common.net.GenericsCallback;
import com.calbevik.common.net.HttpBuiler;
import com.calbevik.common.net.JsonGenericsSerializator;
import com.calbevik.common.util.ToastUtil;
import com.talrator.channel.R;
import com.talrator.channel.adapter.WithdrawalHistroyAdapter;
import com.talrator.channel.model.withdarwalHistroy.WithdrawalHistroyData;
import com.talrator.channel.model.withdarwalHistroy.WithdrawalHistroyModel;

import java.util.List;

import okhttp3.Call;

public class WithdrawalHistroyFragment extends BaseFragment {

    private RecyclerView rvList;

    @Override
    protected void initView() {
        rvList = fvbi(R.id.rv_list);
    }

    @Override
    protected void initData() {
        getHistroy();
    }

    @Override
    protected void initClick() {

    }

    private void getHistroy() {
        HttpBuiler.getBuilder("http://app.example/yg-api/approval/getWithdrawRecord", null)
                .build()
                .execute(new GenericsCallback<WithdrawalHistroyModel>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed request only shows a short toast; the RecyclerView stays
                        // without an adapter.
                        ToastUtil.showShortToast("获取活动详情失败");
                    }

                    @Override
                    public void onResponse(WithdrawalHistroyModel response, int id) {
                        // A null result from ConvertUtil leaves the list empty with no adapter
                        // attached.
                        List<WithdrawalHistroyData> historyList = new ConvertUtil<List<WithdrawalHistroyData>>(getContext()).convert(response);
                        if (historyList != null) {
                            WithdrawalHistroyAdapter withdrawalHistroyAdapter = new WithdrawalHistroyAdapter(historyList);
                            // These are set on each successful response, so a repeated call
                            // replaces the previous adapter.
                            rvList.setLayoutManager(new LinearLayoutManager(mContext));
                            rvList.setAdapter(withdrawalHistroyAdapter);
                        }
                    }
                });
    }


    @Override
    protected int setLayout() {
        return R.layout.fragment_withdrawal_histroy;
    }

}
