/*
 * Loads a picture list for subject 2 from the server and shows it in a two-column grid. setData
 * starts the GET request. On success, ConvertUtil unwraps the SingModel into a list of SingData,
 * and initAdapter installs a new adapter and layout manager.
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
import com.dorremex.sukao.adapter.GestureAdapter;
import com.dorremex.sukao.model.SingData;
import com.dorremex.sukao.model.SingModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class GestureActivity extends BaseActivity {
    private RecyclerView rvList;

    @Override
    protected void setView() {
        setBack();
        setTitle("交警手势");
        rvList = fvbi(R.id.rv_list);
    }

    @Override
    protected void setData() {
        getDataList(2);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_gesture;
    }

    @Override
    protected void setClick() {

    }

    /**
     * subject goes into the query map under the key "subject"; the only caller here passes 2.
     */
    private void getDataList(int subject) {
        Map<String, Object> map = new HashMap<>();
        map.put("subject", subject);
        HttpBuiler.getBuilder("http://api.example/yg-api/app/driving/getPictureList", map)
                .build()
                .execute(new GenericsCallback<SingModel>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On failure the grid stays empty and only a toast is shown.
                        ToastUtil.showShortToast("获取题库失败");
                    }

                    @Override
                    public void onResponse(SingModel response, int id) {
                        List<SingData> data = new ConvertUtil<List<SingData>>(mContext).convert(response);
                        // A null conversion result leaves the grid empty, while an empty list
                        // still builds an adapter.
                        if (data != null) {
                            initAdapter(data);
                        }
                    }
                });
    }

    /**
     * Replaces both the layout manager and the adapter each time it runs, so a repeated load swaps
     * in the new list rather than appending to the old one.
     */
    private void initAdapter(List<SingData> dataList) {
        GestureAdapter adapter = new GestureAdapter(dataList);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        rvList.setLayoutManager(gridLayoutManager);
        rvList.setAdapter(adapter);
    }

    @Override
    protected String getPlacementName() {
        return "热启动开屏1";
    }
}
