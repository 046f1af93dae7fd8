/*
 * Shows a cash-out screen: a grid of four fixed amounts, account and real-name fields, a withdraw
 * button and the current balance. setView binds the views; setData builds the amount grid,
 * requests the balance and loads an interstitial ad; setClick wires the button. The price field is
 * shared state: tile taps write it and withdrawal() reads it into the request. Tapping the button
 * disables it, and either network callback enables it again; a successful withdrawal calls
 * getUserMoney() again so the balance label is refreshed.
 */
package com.talrator.channel.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.anythink.core.api.AdError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.calbevik.common.CApplication;
import com.calbevik.common.ad.myinterface.IntersititialAdListener;
import com.calbevik.common.ad.util.InterstitialAdUtil;
import com.calbevik.common.base.BaseActivity;
import com.calbevik.common.model.PublicData;
import com.calbevik.common.net.ConvertUtil;
import com.calbevik.common.net.GenericsCallback;
import com.calbevik.common.net.HttpBuiler;
import com.calbevik.common.net.JsonGenericsSerializator;
import com.calbevik.common.util.SPUtils;
import com.calbevik.common.util.ToastUtil;
import com.talrator.channel.R;
import com.talrator.channel.adapter.WithdrawalAdapter;
import com.talrator.channel.data.WithdrawalData;
import com.talrator.channel.model.user.UserData;
import com.talrator.channel.model.user.UserModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class WithdrawalActivity extends BaseActivity {

    private RecyclerView rvList;
    private TextView tvPrice;
    /**
     * Starts at 5 because initAdapter pre-checks the 5 tile; if the default tile changes, this
     * value must change with it or the request will disagree with what the grid shows.
     */
    private int price = 5;
    private EditText edtAccount, edtRealname;

    @Override
    protected int setLayout() {
        return R.layout.activity_withdrawal;
    }

    @Override
    protected void setView() {
        setBack();
        setTitle("提现");
        rvList = fvbi(R.id.rv_list);
        tvPrice = fvbi(R.id.tv_price);

        edtAccount = fvbi(R.id.edt_pay_user_name);
        edtRealname = fvbi(R.id.edt_realname);
    }

    @Override
    protected void setData() {
        // The grid is built before the balance request, and the balance fills tvPrice later in its
        // callback, so both rely on setView having bound rvList and tvPrice first.
        initAdapter();
        getUserMoney();
        // The ad is shown as soon as it finishes loading; close and load failure do nothing, so
        // the screen works the same whether or not an ad appears.
        InterstitialAdUtil.getInstance().loadAd(this,"插屏",new IntersititialAdListener(){

            @Override
            public void adLoaded() {
                InterstitialAdUtil.getInstance().showAd();
            }

            @Override
            public void adClose() {

            }

            @Override
            public void adLoadFail(AdError adsError) {

            }
        });
    }

    @Override
    protected void setClick() {
        fvbi(R.id.btn_withdrawal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a completely empty field is rejected; the text is not trimmed, so a value
                // made only of spaces passes this check.
                if (edtAccount.getText().toString().isEmpty()) {
                    ToastUtil.showShortToast("支付宝账号不能为空");
                    return;
                }

                if (edtRealname.getText().toString().isEmpty()) {
                    ToastUtil.showShortToast("真实姓名不能为空");
                    return;
                }
                // Disabled until the answer comes, so a second tap sends no second request.
                view.setEnabled(false);
                // The amount sent is whichever tile was tapped last, or 5 if none was tapped.
                withdrawal();
            }
        });
    }

    // 申请提现
    private void withdrawal() {
        HashMap<String, Object> postParams = new HashMap<>();
        // When nothing is stored, defaults are used: 0L for userId and empty strings for nickname
        // and avatar URL, and the request still goes out with them.
        postParams.put("userId", SPUtils.getParam("userId", 0L));
        postParams.put("withdrawMoney", price);
        postParams.put("channel", CApplication.getInstance().channel);
        postParams.put("nickName", SPUtils.getParam("nickname", ""));
        postParams.put("imgUrl", SPUtils.getParam("headimgurl", ""));
        postParams.put("aliAccount", edtAccount.getText().toString());
        postParams.put("reallyName", edtRealname.getText().toString());
        postParams.put("packageName", CApplication.getInstance().packageName);

        // Gson turns the map into a single JSON object, which is posted as the raw string body.
        String reqContent = new Gson().toJson(postParams);
        HttpBuiler.postStringBuilder("https://api.channel.example/yg-api/approval/beginWithdraw")
                .content(reqContent).build().execute(new GenericsCallback<PublicData>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Looks the button up again and enables it so the user can retry after a network
                // failure.
                fvbi(R.id.btn_withdrawal).setEnabled(true);
                ToastUtil.showShortToast("获取活动详情失败");
            }

            @Override
            public void onResponse(PublicData data, int id) {
                // The button is enabled before the code is checked, so a request the server
                // rejects can be sent again.
                fvbi(R.id.btn_withdrawal).setEnabled(true);
                ConvertUtil<String> convertUtil = new ConvertUtil<String>(mContext);
                convertUtil.convert(data);
                // Only code 200 counts as success; it triggers a new balance request so the label
                // shows the reduced amount. Any other code shows the server's message.
                if (data.getCode() == 200) {
                    ToastUtil.showShortToast("提现成功");
                    getUserMoney();
                } else {
                    ToastUtil.showShortToast(data.getMessage());
                }
            }
        });
    }

    private void getUserMoney() {
        // A GET request with no extra parameters; the server's response decides whose balance is
        // returned.
        HttpBuiler.getBuilder("http://api.channel.example/yg-api/wechatApp/getDownloadUserInfo", null)
                .build().execute(new GenericsCallback<UserModel>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showShortToast("获取活动详情失败");
            }

            @Override
            public void onResponse(UserModel data, int id) {
                // When convert yields null, the label keeps its previous text.
                UserData userData = new ConvertUtil<UserData>(mContext).convert(data);
                if (userData != null) {
                    tvPrice.setText("账户余额：" + userData.getBalance());
                }
            }
        });
    }

    private void initAdapter() {
        // Four fixed amounts, 5, 10, 15 and 20, with only the first checked, matching the initial
        // value of price.
        List<WithdrawalData> dataList = new ArrayList<>();
        dataList.add(new WithdrawalData(5, true));
        dataList.add(new WithdrawalData(10, false));
        dataList.add(new WithdrawalData(15, false));
        dataList.add(new WithdrawalData(20, false));

        WithdrawalAdapter adapter = new WithdrawalAdapter(dataList);
        // A span count of 4 places all four tiles in one row.
        rvList.setLayoutManager(new GridLayoutManager(mContext, 4));
        rvList.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // Saves the amount, clears every check and then checks only the tapped tile, so
                // exactly one tile stays marked; the whole list is redrawn. For example, tapping
                // index 2 sets price to 15.
                price = dataList.get(i).getMoney();
                for (WithdrawalData withdrawalData : dataList) {
                    withdrawalData.setCheck(false);
                }
                dataList.get(i).setCheck(true);
                baseQuickAdapter.notifyDataSetChanged();
            }
        });
    }


    @Override
    protected String getPlacementName() {
        // Placement name handed to BaseActivity.
        return "热启动开屏1";
    }
}
