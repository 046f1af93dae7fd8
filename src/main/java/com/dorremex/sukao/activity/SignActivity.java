/*
 * Lists sign pictures of one category in a three-column grid. The intent's "type" extra picks the
 * screen title and is sent as the subject of a single GET request. The converted list from that
 * request becomes the grid's adapter.
 */
package com.dorremex.sukao.activity;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calbevik.common.base.BaseActivity;
import com.calbevik.common.net.ConvertUtil;
import com.calbevik.common.net.GenericsCallback;
import com.calbevik.common.net.HttpBuiler;
import com.calbevik.common.net.JsonGenericsSerializator;
import com.calbevik.common.util.ToastUtil;
import com.dorremex.sukao.R;
import com.dorremex.sukao.adapter.SignAdapter;
import com.dorremex.sukao.model.SingData;
import com.dorremex.sukao.model.SingModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class SignActivity extends BaseActivity {

    private RecyclerView rvList;

    @Override
    protected void setView() {
        setBack();
        rvList = fvbi(R.id.rv_list);
    }

    @Override
    protected void setData() {
        int type = getIntent().getIntExtra("type", 0);
        // Only 0 and 1 have their own titles. Every other value, including 2 or a negative number,
        // falls through to the warning-sign title but is still sent unchanged as the subject.
        if (type == 0) {
            setTitle("禁令标志");
        } else if (type == 1) {
            setTitle("标志、标线");
        } else {
            setTitle("警告标志");
        }

        getDataList(type);
    }

    @Override
    protected String getPlacementName() {
        return "热启动开屏1";
    }

    @Override
    protected void setClick() {

    }

    @Override
    protected int setLayout() {
        return R.layout.activity_sign;
    }

    private void getDataList(int subject) {
        Map<String, Object> params = new HashMap<>();
        params.put("subject", subject);
        // Only the first page of up to 100 pictures is requested, so anything past that is not
        // fetched.
        params.put("pageNum", 1);
        params.put("pageSize", 100);
        HttpBuiler.getBuilder("https://api.example/yg-api/app/driving/getPictureList", params).build().execute(new GenericsCallback<SingModel>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showShortToast("获取题库失败");
            }

            @Override
            public void onResponse(SingModel response, int id) {
                List<SingData> data = new ConvertUtil<List<SingData>>(mContext).convert(response);
                // A null conversion leaves the list empty with no message; only a network error
                // shows a toast.
                if (data != null) {
                    initAdapter(data);
                }
            }
        });
    }

    /**
     * The layout manager is set together with the adapter, so the grid is configured only once
     * data has arrived.
     */
    private void initAdapter(List<SingData> dataList) {
        SignAdapter adapter = new SignAdapter(dataList);
        rvList.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvList.setAdapter(adapter);
    }
}
