/*
 * Shows the signed-in user's profile, VIP status and up to ten recently viewed items, and links to
 * policy pages and a verification-code dialog. Nothing is loaded in initData; onResume does the
 * work each time the fragment is shown. A non-empty stored token gates the profile fields and the
 * VIP request. The viewing history is read from the LitePal store on every resume, whether or not
 * a token exists. Tapping a history item builds a search URL from the stored browser search
 * template, opens it, and records the item through addTrace.
 */
package com.talrator.channel.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.calbevik.common.CApplication;
import com.calbevik.common.activity.WebActivity;
import com.calbevik.common.base.BaseFragment;
import com.calbevik.common.model.PublicData;
import com.calbevik.common.model.vip.UserVipData;
import com.calbevik.common.model.vip.UserVipModel;
import com.calbevik.common.net.ConvertUtil;
import com.calbevik.common.net.GenericsCallback;
import com.calbevik.common.net.HttpBuiler;
import com.calbevik.common.net.JsonGenericsSerializator;
import com.calbevik.common.util.ImageLoaderManager;
import com.calbevik.common.util.SPUtils;
import com.calbevik.common.util.ToastUtil;
import com.talrator.channel.AppApplication;
import com.talrator.channel.R;
import com.talrator.channel.activity.VipActivity;
import com.talrator.channel.activity.WebResultActivity;
import com.talrator.channel.adapter.LookHistroyAdapter;
import com.talrator.channel.dialog.CodeDialog;
import com.talrator.channel.model.content.ContentData;
import com.talrator.channel.util.SearchUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.Call;

import org.litepal.LitePal;

public class MainFragment5 extends BaseFragment {

    private ImageView imgPhoto;
    private TextView tvNickname;
    private TextView tvId;
    private RecyclerView rvList;
    private TextView tvVip;

    @Override
    protected int setLayout() {
        return R.layout.fragment_main5;
    }

    @Override
    protected void initView() {
        imgPhoto = fvbi(R.id.img_user_photo);
        tvNickname = fvbi(R.id.tv_nickname);
        tvId = fvbi(R.id.tv_user_id);
        rvList = fvbi(R.id.rv_list);
        tvVip = fvbi(R.id.tv_vip);
    }

    /**
     * Left empty because onResume loads all data, which refreshes it on every return to this
     * screen.
     */
    @Override
    protected void initData() {

    }

    @Override
    protected void initClick() {
        fvbi(R.id.ll_vip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toClass(VipActivity.class);
            }
        });

        // Both policy rows open WebActivity with a fixed title and URL in the bundle.
        fvbi(R.id.ll_main_5_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "隐私政策");
                bundle.putString("url", "http://policy-one.example/prod-api/privacy/index/0152");
                toClass(WebActivity.class, bundle);
            }
        });


        //用户协议
        fvbi(R.id.ll_main_5_3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "用户协议");
                bundle.putString("url", "http://policy-two.example/prod-api/privacy/index/0153");
                toClass(WebActivity.class, bundle);
            }
        });

        //验证码
        fvbi(R.id.ll_main_5_4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCode();
            }
        });
    }

    private void getCode() {
        HttpBuiler
                .getBuilder("http://api.example/yg-api/wechatApp/generateVerificationCode", null)
                .build()
                .execute(new GenericsCallback<PublicData>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // The exception's own message is shown to the user as the error text.
                        ToastUtil.showShortToast(e.getMessage());
                    }

                    @Override
                    public void onResponse(PublicData response, int id) {
                        new ConvertUtil<>(getContext()).convert(response);
                        // The dialog is shown only for code 200, and the value it displays is the
                        // response's message field. Any other code shows that message as a toast
                        // instead.
                        if (response.getCode() == 200) {
                            String code = response.getMessage();
                            new CodeDialog(mContext,code).show();
                        } else {
                            ToastUtil.showShortToast(response.getMessage());
                        }
                    }
                });
    }

    public void getHistroy() {
        // findAll returns every stored row, and reversing puts the rows LitePal returned last at
        // the front.
        List<ContentData> contentDataList = LitePal.findAll(ContentData.class);
        Collections.reverse(contentDataList);
        List<ContentData> contentDataList1 = new ArrayList<>();
        // Copies at most the first ten entries: with 25 stored rows it shows ten, and with 4 it
        // shows all 4.
        for (int i = 0; i < contentDataList.size() && i < 10; i++) {
            contentDataList1.add(contentDataList.get(i));
        }
        // A horizontal list whose layout manager and adapter are replaced on every call, so each
        // resume rebuilds it.
        rvList.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        LookHistroyAdapter adapter = new LookHistroyAdapter(contentDataList1);
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Bundle bundle = new Bundle();
                // The click reads contentDataList, not the ten-item copy. This works because the
                // copy is a prefix of it, so position n names the same row in both. The {搜索词}
                // placeholder in browserSearchUrl is replaced by the title followed by
                // SearchUtil's text for the item's type.
                bundle.putString("url", CApplication.getInstance().browserSearchUrl.replace("{搜索词}", contentDataList.get(position).getTitle() + SearchUtil.getSarchData(contentDataList.get(position).getType())));
                toClass(WebResultActivity.class, bundle);
                // The tapped item is passed to addTrace after the result screen is started.
                AppApplication.getInstance().addTrace(contentDataList.get(position));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Profile views are filled from stored preferences only when a token is stored; without
        // one they keep whatever they last showed.
        if (!SPUtils.getParam("token", "").toString().isEmpty()) {
            ImageLoaderManager.loadCircleImage(mContext, SPUtils.getParam("headimgurl", "").toString(), imgPhoto);
            tvNickname.setText(SPUtils.getParam("nickname", "").toString());
            tvId.setText("ID:" + SPUtils.getParam("userNumber", "").toString());
            getVipInfo();
        }
        getHistroy();
    }

    //获取VIP信息
    protected void getVipInfo() {
        // Repeats the token check, so a call from any caller returns early when no token is
        // stored.
        if (SPUtils.getParam("token", "").toString().isEmpty()) {
            return;
        }

        HttpBuiler
                .postStringBuilder("http://api.example/yg-api/pay/getUserVipStatus")
                .content("")
                .build()
                .execute(new GenericsCallback<UserVipModel>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dissmiss();

                    }

                    @Override
                    public void onResponse(UserVipModel response, int id) {
                        dissmiss();
                        UserVipData userVipData = new ConvertUtil<>(mContext).convert(response);
                        if (userVipData != null) {
                            if (userVipData.getStatus() == 1) {
                                // Only the first ten characters of endTime are shown, e.g. a value
                                // in yyyy-MM-dd HH:mm:ss form displays its yyyy-MM-dd part.
                                tvVip.setText(userVipData.getEndTime().substring(0, 10) + "到期");
                                // Status 1 is the only value that stores isVip as true.
                                SPUtils.setParam("isVip", true);
                            } else {
                                SPUtils.setParam("isVip", false);
                                tvVip.setText("开通VIP，畅享高级功能");
                            }
                        } else {
                            SPUtils.setParam("isVip", false);
                            tvVip.setText("开通VIP，畅享高级功能");
                        }
                    }
                });
    }
}
