/*
 * Shows one period's income. The type passed to the constructor picks the period and becomes the
 * last segment of the request path. initView binds the three totals and the order list, and
 * initData fetches the statement and fills them. The response callback writes into views that
 * initView looks up, so initView must have run before a response arrives. The screen stays blank
 * when the request fails or the converted data is null.
 */
package com.talrator.channel.fragment;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calbevik.common.base.BaseFragment;
import com.calbevik.common.net.ConvertUtil;
import com.calbevik.common.net.GenericsCallback;
import com.calbevik.common.net.HttpBuiler;
import com.calbevik.common.net.JsonGenericsSerializator;
import com.calbevik.common.util.ToastUtil;
import com.talrator.channel.R;
import com.talrator.channel.adapter.OrderAdapter;
import com.talrator.channel.model.incomeOrder.IncomeOrderData;
import com.talrator.channel.model.incomeOrder.IncomeOrderModel;

import okhttp3.Call;

/**
 * Income of one period (1 今日, 2 昨日, 3 本月, 4 上月): order count, pending and settled amounts, and
 * the orders.
 */
public class IncomeStatementFragment extends BaseFragment {

    /**
     * The period code. It is only appended to the request path, so nothing here checks its range.
     */
    private int type;
    private TextView tvOrderSize, tvBeing, tvFinish;
    private RecyclerView rvList;

    public IncomeStatementFragment(int type) {
        this.type = type;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_income_statement;
    }

    @Override
    protected void initView() {
        tvOrderSize = fvbi(R.id.tv_order_size);
        tvBeing = fvbi(R.id.tv_being);
        tvFinish = fvbi(R.id.tv_finish);
        rvList = fvbi(R.id.rv_list);
    }

    @Override
    protected void initData() {
        HttpBuiler
                .getBuilder("http://api.example/yg-api/approval/getIncomeStatement/" + type, null)
                .build()
                .execute(new GenericsCallback<IncomeOrderModel>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showShortToast("获取失败");
                    }

                    @Override
                    public void onResponse(IncomeOrderModel response, int id) {
                        // ConvertUtil unwraps the model into its data. A null result leaves the
                        // screen empty with no message, while a network error does show a toast.
                        IncomeOrderData data = new ConvertUtil<IncomeOrderData>(mContext).convert(response);
                        if (data != null) {
                            // The values become text by string concatenation, so a count of 3
                            // shows "3" and an amount of 12.5 shows "12.5", with no currency
                            // formatting or rounding.
                            tvOrderSize.setText(data.getOrderSize() + "");
                            tvBeing.setText(data.getBeing() + "");
                            tvFinish.setText(data.getFinish() + "");
                            // A new layout manager and adapter are set on every response, so
                            // fetching again replaces the list instead of appending to it.
                            rvList.setLayoutManager(new LinearLayoutManager(mContext));
                            rvList.setAdapter(new OrderAdapter(data.getOrderList()));
                        }
                    }
                });
    }

    @Override
    protected void initClick() {
    }
}
