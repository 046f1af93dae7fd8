/*
 * Shows the user's balance and a clickable list of activities, and launches a WeChat mini program
 * for the chosen activity. The balance is fetched again on every onResume, while the activity list
 * is fetched once from initData and bound to the RecyclerView in its callback. Tapping a row
 * requests that activity's detail by act_id. When the detail carries an original id, the fragment
 * creates and registers the api field and then calls jumpToMiniProgram, which needs api to exist.
 * Three buttons open the withdrawal, income statement and order screens.
 */
package com.talrator.channel.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.calbevik.common.CApplication;
import com.calbevik.common.base.BaseFragment;
import com.calbevik.common.net.ConvertUtil;
import com.calbevik.common.net.GenericsCallback;
import com.calbevik.common.net.HttpBuiler;
import com.calbevik.common.net.JsonGenericsSerializator;
import com.calbevik.common.util.ToastUtil;
import com.talrator.channel.R;
import com.talrator.channel.activity.IncomeStatementActivity;
import com.talrator.channel.activity.OrderActivity;
import com.talrator.channel.activity.WithdrawalActivity;
import com.talrator.channel.adapter.ActivityListAdapter;
import com.talrator.channel.model.activityData.ActivityData;
import com.talrator.channel.model.activityData.ActivityModel;
import com.talrator.channel.model.activityInfo.ActivityInfoData;
import com.talrator.channel.model.activityInfo.ActivityInfoModel;
import com.talrator.channel.model.user.UserData;
import com.talrator.channel.model.user.UserModel;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

import okhttp3.Call;

public class MainFragment42 extends BaseFragment {

    /**
     * Written by getUserMoney each time the fragment resumes.
     */
    private TextView tvBalance;
    /**
     * Gets its layout manager and adapter only inside the activity-list callback, so it stays
     * empty if that request fails or converts to null.
     */
    private RecyclerView rvList;

    @Override
    protected void initView() {
        tvBalance = fvbi(R.id.tv_balance);
        rvList = fvbi(R.id.rv_list);
    }

    @Override
    protected void initData() {
        getActivityList();
    }

    @Override
    protected void initClick() {
        fvbi(R.id.btn_withdrawal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toClass(WithdrawalActivity.class);
            }
        });
        fvbi(R.id.btn_income_statement).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toClass(IncomeStatementActivity.class);
            }
        });
        //查看订单
        fvbi(R.id.tv_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toClass(OrderActivity.class);
            }
        });
    }

    // 获取用户金额
    private void getUserMoney() {
        HttpBuiler
                .getBuilder("http://api.example/yg-api/wechatApp/getDownloadUserInfo", null)
                .build()
                .execute(new GenericsCallback<UserModel>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showShortToast("获取活动详情失败");
                    }

                    @Override
                    public void onResponse(UserModel response, int id) {
                        // A null conversion leaves the previously shown balance in place.
                        UserData userData = new ConvertUtil<>(mContext).convert(response);
                        if (userData != null) {
                            // Appending an empty string turns the balance into text, so setText
                            // receives a string whatever type getBalance returns. A bare int would
                            // select the resource-id overload of setText instead.
                            tvBalance.setText(userData.getBalance() + "");
                        }
                    }
                });
    }

    //获取活动列表
    private void getActivityList() {

        HttpBuiler
                .getBuilder("http://api.example/yg-api/common/adShow/getActiveList", null)
                .build()
                .execute(new GenericsCallback<ActivityModel>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showShortToast("获取活动信息失败");
                    }

                    @Override
                    public void onResponse(ActivityModel response, int id) {
                        List<ActivityData> activityDataList = new ConvertUtil<>(mContext).convert(response);

                        if (activityDataList != null) {
                            // The adapter and the click handler share activityDataList, so a row's
                            // position maps straight to its ActivityData.
                            ActivityListAdapter adapter = new ActivityListAdapter(activityDataList);
                            rvList.setLayoutManager(new LinearLayoutManager(mContext));
                            rvList.setAdapter(adapter);
                            adapter.setOnItemClickListener(new OnItemClickListener() {
                                @Override
                                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                                    // Only the act_id of the tapped row is passed on, and the
                                    // detail request fetches everything else.
                                    getActivityInfo(activityDataList.get(position).getAct_id());
                                }
                            });
                        }
                    }
                });
    }

    private void getActivityInfo(int actifityId) {

        HttpBuiler
                .getBuilder("http://api.example/yg-api/common/adShow/getActiveDetail/" + actifityId, null)
                .build()
                .execute(new GenericsCallback<ActivityInfoModel>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showShortToast("获取活动详情失败");
                    }

                    @Override
                    public void onResponse(ActivityInfoModel response, int id) {
                        ActivityInfoData activityInfoData = new ConvertUtil<>(getContext()).convert(response);
                        if (activityInfoData != null) {
                            // A detail without an original id cannot address a mini program, so
                            // the user only gets a toast.
                            if (activityInfoData.getOriginal_id() == null) {
                                ToastUtil.showShortToast("活动更新中");
                            } else {
                                // The api is rebuilt and registered on every successful tap, using
                                // the app id held by CApplication's newAdData, before
                                // jumpToMiniProgram reads it.
                                api = WXAPIFactory.createWXAPI(getContext(), CApplication.getInstance().newAdData.getAppId());
                                api.registerApp(CApplication.getInstance().newAdData.getAppId());
                                // The original id is sent as the mini program user name, together
                                // with the detail's page path and empty extra data.
                                jumpToMiniProgram(activityInfoData.getOriginal_id(), activityInfoData.getWe_app_info().getPage_path(), "");
                            }
                        }
                    }
                });
    }

    /**
     * Null until the first detail with an original id arrives; only getActivityInfo assigns it.
     */
    private IWXAPI api;

    /**
     * Copies the three arguments into a launch request and sends it through api, so it may only be
     * called after api is assigned.
     */
    private void jumpToMiniProgram(String userName, String path, String extMsg) {
        //userName为小程序APPID,path为小程序路径,为没有可传空字符串,extMsg为额外参数，可为空字符串,调用方式如下：
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;//小程序ID
        req.path = path;//填写路径，注意对path进行urlencode，避免path有两个及两个以上的参数
        req.extData = extMsg;// optional，打开小程序的额外数据
        api.sendReq(req);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the balance is fetched again each time the fragment comes back
        // into view, including after returning from the screens the buttons open.
        getUserMoney();
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_main42;
    }
}
