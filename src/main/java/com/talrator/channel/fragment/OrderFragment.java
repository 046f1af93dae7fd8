/*
 * Shows the order records for the status given to its constructor. initData runs the single
 * request, whose URL ends with that status, and the callback binds the converted list to the
 * RecyclerView. Nothing in this class refreshes the list afterwards.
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
import com.talrator.channel.adapter.OrderListAdapter;
import com.talrator.channel.model.order.OrderModel;

import java.util.List;

import okhttp3.Call;

public class OrderFragment extends BaseFragment {

    /**
     * Fixed at construction and sent as the last path segment of the request, e.g. status 2
     * fetches .../getOrderDetailRecord/2.
     */
    private int status;
    private RecyclerView rvList;

    public OrderFragment(int status) {
        this.status = status;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_order;
    }

    @Override
    protected void initView() {
        rvList = fvbi(R.id.rv_list);
    }

    @Override
    protected void initData() {
        getOrderList();
    }

    @Override
    protected void initClick() {

    }


    private void getOrderList() {
        HttpBuiler
                .getBuilder("http://api.example/yg-api/approval/getOrderDetailRecord/" + status, null)
                .build()
                .execute(new GenericsCallback<OrderModel>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showShortToast("获取失败");
                    }

                    @Override
                    public void onResponse(OrderModel response, int id) {
                        // The converted list is passed as a raw List straight to OrderListAdapter.
                        // A null result leaves the list empty and shows no message.
                        List orderInfoList = new ConvertUtil<>(mContext).convert(response);
                        if (orderInfoList != null) {
                            OrderListAdapter adapter = new OrderListAdapter(orderInfoList);
                            rvList.setLayoutManager(new LinearLayoutManager(mContext));
                            rvList.setAdapter(adapter);
                        }
                    }
                });
    }
}
