/*
 * Drives a profile tab that shows the signed-in user's nickname, avatar, ID and VIP status, and a
 * settings list whose items open pages or run account actions. Each onResume lazily builds the
 * list adapter, then reads the saved token from SPUtils to fill the header through loginSucess or
 * reset it to the signed-out look. The login and bind entries open a LoginDialog whose success
 * callback repeats the same header refresh, and loginOut, deleteUser and getVipInfo post to the
 * server and update SPUtils, the header views and the adapter from their callbacks. The header
 * views and the adapter are shared by all of these paths.
 */
package com.dorremex.sukao.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.calbevik.common.CApplication;
import com.calbevik.common.activity.VipActivity;
import com.calbevik.common.activity.WebActivity;
import com.calbevik.common.base.BaseActivity;
import com.calbevik.common.base.BaseFragment;
import com.calbevik.common.dialog.LoginDialog;
import com.calbevik.common.dialog.PublicTextDialog;
import com.calbevik.common.model.PublicData;
import com.calbevik.common.model.vip.UserVipData;
import com.calbevik.common.model.vip.UserVipModel;
import com.calbevik.common.myinterface.LoginListener;
import com.calbevik.common.myinterface.PublicTextDialogInterface;
import com.calbevik.common.net.ConvertUtil;
import com.calbevik.common.net.GenericsCallback;
import com.calbevik.common.net.HttpBuiler;
import com.calbevik.common.net.JsonGenericsSerializator;
import com.calbevik.common.util.ImageLoaderManager;
import com.calbevik.common.util.SPUtils;
import com.calbevik.common.util.ToastUtil;
import com.dorremex.sukao.R;
import com.dorremex.sukao.activity.AboutActivity;
import com.dorremex.sukao.activity.FeedbackActivity;
import com.dorremex.sukao.adapter.SetAdapter;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * Header views and the settings adapter are kept as fields because network and dialog callbacks
 * update them after initView has run.
 */
public class MainFragment3 extends BaseFragment {

    private TextView tvNickname;
    private TextView tvUserId;
    private TextView tvVip;
    /**
     * Row that is shown only when the saved loginChannel equals "YK" and hidden for every other
     * channel and after sign-out.
     */
    private LinearLayout llBangding;
    private RecyclerView rvList;
    /**
     * Created once in initAdapter on the first onResume, so code that touches it assumes onResume
     * has already run.
     */
    private SetAdapter adapter;
    private ImageView imgPhoto;
    @Override
    protected int setLayout() {
        return R.layout.fragment_main3;
    }

    /**
     * Binds every header view by id; initClick and the callbacks below depend on these fields
     * being set first.
     */
    @Override
    protected void initView() {
        imgPhoto = fvbi(R.id.img_user_photo);
        tvNickname = fvbi(R.id.tv_user_nickname);
        tvUserId = fvbi(R.id.tv_user_id);
        tvVip = fvbi(R.id.tv_vip_time);
        llBangding = fvbi(R.id.ll_bangding);
        rvList = fvbi(R.id.rv_list);
    }

    /**
     * Nothing is loaded here because the header and list are refreshed from saved preferences in
     * onResume.
     */
    @Override
    protected void initData() {
    }

    /**
     * Sets up the VIP, login and bind click handlers; both login paths share the same success
     * handling.
     */
    @Override
    protected void initClick() {
        fvbi(R.id.btn_to_vip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toClass(VipActivity.class);
            }
        });
        // Tapping the login area opens a dialog only while the nickname view still shows the
        // signed-out placeholder, so a signed-in user's tap does nothing.
        fvbi(R.id.ll_loign).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tvNickname.getText().toString().equals("未登录"))
                    new LoginDialog(mContext, new LoginListener() {
                        @Override
                        public void LoginSuccess() {
                            // A success callback alone is not trusted: the header is refreshed
                            // only when a non-empty token was saved, otherwise it falls back to
                            // the signed-out state.
                            if (!SPUtils.getParam("token", "").toString().isEmpty()) {
                                if (!SPUtils.getParam("nickname", "").toString().isEmpty()) {
                                    tvNickname.setText(SPUtils.getParam("nickname", "").toString());
                                } else {
                                    tvNickname.setText("未登录");
                                }
                                if (!SPUtils.getParam("headimgurl", "").toString().isEmpty()) {
                                    // A saved avatar value of exactly "1" shows the bundled logo
                                    // image instead of loading that value as an image address.
                                    if (SPUtils.getParam("headimgurl", "").toString().equals("1")){
                                        ImageLoaderManager.loadCircleImage(mContext,com.calbevik.common.R.mipmap.icon_logo_bg,imgPhoto);
                                    }else {
                                        ImageLoaderManager.loadCircleImage(mContext,SPUtils.getParam("headimgurl", "").toString(),imgPhoto);
                                    }
                                }
                                // An empty userNumber leaves the ID text as it was rather than
                                // clearing it.
                                if (!SPUtils.getParam("userNumber", "").toString().isEmpty()) {
                                    tvUserId.setText("ID:" + SPUtils.getParam("userNumber", "").toString());
                                }
                                if (SPUtils.getParam("loginChannel", "").toString().equals("YK")){
                                    llBangding.setVisibility(View.VISIBLE);
                                }else {
                                    llBangding.setVisibility(View.GONE);
                                }
                                // The adapter is switched to its signed-in items and then the VIP
                                // status is fetched, which later fills the VIP text.
                                adapter.login();
                                getVipInfo();
                            } else {
                                tvNickname.setText("未登录");
                                adapter.unlogin();
                            }
                        }

                        @Override
                        public void LoginFail() {

                        }
                    }).show();
            }
        });
        // Unlike the login area, the bind row always opens the login dialog and runs the same
        // refresh on success.
        fvbi(R.id.ll_bangding).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new LoginDialog(mContext, new LoginListener() {
                    @Override
                    public void LoginSuccess() {
                        if (!SPUtils.getParam("token", "").toString().isEmpty()) {
                            if (!SPUtils.getParam("nickname", "").toString().isEmpty()) {
                                tvNickname.setText(SPUtils.getParam("nickname", "").toString());
                            } else {
                                tvNickname.setText("未登录");
                            }
                            if (!SPUtils.getParam("headimgurl", "").toString().isEmpty()) {
                                if (SPUtils.getParam("headimgurl", "").toString().equals("1")){
                                    ImageLoaderManager.loadCircleImage(mContext,com.calbevik.common.R.mipmap.icon_logo_bg,imgPhoto);
                                }else {
                                    ImageLoaderManager.loadCircleImage(mContext,SPUtils.getParam("headimgurl", "").toString(),imgPhoto);
                                }
                            }
                            if (!SPUtils.getParam("userNumber", "").toString().isEmpty()) {
                                tvUserId.setText("ID:" + SPUtils.getParam("userNumber", "").toString());
                            }
                            if (SPUtils.getParam("loginChannel", "").toString().equals("YK")){
                                llBangding.setVisibility(View.VISIBLE);
                            }else {
                                llBangding.setVisibility(View.GONE);
                            }
                            adapter.login();
                            getVipInfo();
                        } else {
                            tvNickname.setText("未登录");
                            adapter.unlogin();
                        }
                    }

                    @Override
                    public void LoginFail() {

                    }
                }).show();
            }
        });
    }

    /**
     * Returns early after the first call, so repeated onResume calls keep the same adapter and
     * click listener instead of rebuilding the list.
     */
    private void initAdapter(){
        if (adapter!=null)
            return;
        adapter = new SetAdapter(new ArrayList<>());
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Bundle bundle=new Bundle();
                // Chooses the action by the clicked item's display name, so renaming an item in
                // SetAdapter breaks its case here; a name that matches no case does nothing.
                switch (MainFragment3.this.adapter.getData().get(position).getName()){
                    // Both policy items open WebActivity with a title and url passed in the
                    // Bundle.
                    case "隐私政策":
                        bundle.putString("title","隐私政策");
                        bundle.putString("url","http://docs-01.example/prod-api/privacy/index/0094");
                        toClass(WebActivity.class,bundle);
                        break;
                    case "用户协议":
                        bundle.putString("title","用户协议");
                        bundle.putString("url","http://docs-02.example/prod-api/privacy/index/0095");
                        toClass(WebActivity.class,bundle);
                        break;
                    case "意见反馈":
                        toClass(FeedbackActivity.class);
                        break;
                    case "关于我们":
                        toClass(AboutActivity.class);
                        break;
                    // Sign-out and account deletion first ask for confirmation; only the confirm
                    // button calls the network method, and cancel does nothing.
                    case "退出登录":
                        new PublicTextDialog(mContext, "提示", "是否确认退出当前用户", new PublicTextDialogInterface() {
                            @Override
                            public void enterClick() {
                                loginOut();
                            }

                            @Override
                            public void cancleClick() {

                            }
                        }).show();
                        break;
                    case "注销用户":
                        new PublicTextDialog(mContext, "提示", "是否确认注销账户，注销后不可恢复", new PublicTextDialogInterface() {
                            @Override
                            public void enterClick() {
                                deleteUser();
                            }

                            @Override
                            public void cancleClick() {

                            }
                        }).show();
                        break;
                }
            }
        });
    }

    /**
     * Posts an empty body to the logout endpoint behind a progress dialog; both callbacks dismiss
     * that dialog before doing anything else.
     */
    private void loginOut(){
        showDialog("提示","退出登录中，请稍后....");
        HttpBuiler.postStringBuilder("http://api.example/yg-api/wechatApp/userLogout")
                .content("")
                .build()
                .execute(new GenericsCallback<PublicData>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dissmiss();
                        ToastUtil.showShortToast("退出失败");
                    }

                    @Override
                    public void onResponse(PublicData response, int id) {
                        dissmiss();
                        // The converter receives the response before the code check; its return
                        // value is not used here.
                        new ConvertUtil<PublicData>(mContext).convert(response);
                        // Only code 200 clears local state; any other code leaves the user signed
                        // in with no toast from this method.
                        if (response.getCode() == 200) {

                            // The VIP flag is read before isVip is reset below, so showFloat runs
                            // only for a user who was VIP when signing out.
                            if (CApplication.getInstance().getIsVip() && getActivity() != null)
                                ((BaseActivity)getActivity()).showFloat();
                            // Clears only token, isVip, loginChannel and teamId; nickname,
                            // headimgurl and userNumber stay saved and are shown again after the
                            // next login.
                            SPUtils.setParam("token", "");
                            SPUtils.setParam("isVip",false);
                            SPUtils.setParam("loginChannel","");
                            SPUtils.setParam("teamId",(long)0);
                            imgPhoto.setImageResource(R.mipmap.icon_user_photo_bg);
                            tvNickname.setText("未登录");
                            tvUserId.setText("");
                            llBangding.setVisibility(View.GONE);
                            tvVip.setText("驾考高效学习，拿本轻轻松松");
                            ToastUtil.showShortToast("退出成功");
                            adapter.unlogin();
                        }
                    }
                });
    }
    /**
     * Posts an empty body to the delete endpoint; on code 200 it wipes all saved preferences and
     * resets the header and list to the signed-out look.
     */
    private void deleteUser(){
        showDialog("提示","注销用户中，请稍后....");
        HttpBuiler.postStringBuilder("http://api.example/yg-api/wechatApp/deleteUser")
                .content("")
                .build()
                .execute(new GenericsCallback<PublicData>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dissmiss();
                        ToastUtil.showShortToast("注销失败");
                    }

                    @Override
                    public void onResponse(PublicData response, int id) {
                        dissmiss();
                        new ConvertUtil<PublicData>(mContext).convert(response);
                        if (response.getCode() == 200) {
                            // Unlike loginOut, every saved preference is cleared, including
                            // nickname and avatar.
                            SPUtils.clearAll();
                            imgPhoto.setImageResource(R.mipmap.icon_user_photo_bg);
                            tvNickname.setText("未登录");
                            tvVip.setText("驾考高效学习，拿本轻轻松松");
                            tvUserId.setText("");
                            llBangding.setVisibility(View.GONE);
                            ToastUtil.showShortToast("注销成功");
                            adapter.unlogin();
                            // This VIP check runs after clearAll, so its result depends on what
                            // CApplication holds at that moment rather than on the cleared
                            // preferences.
                            if (CApplication.getInstance().getIsVip() && getActivity() != null)
                                ((BaseActivity)getActivity()).showFloat();
                        }

                    }
                });
    }

    /**
     * Fetches the user's VIP status and writes the isVip flag; a null converted model or a short
     * end time both count as not VIP.
     */
    private void getVipInfo(){
        HttpBuiler.postStringBuilder("http://api.example/yg-api/pay/getUserVipStatus")
                .content("")
                .build()
                .execute(new GenericsCallback<UserVipModel>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Dismisses any progress dialog on error but leaves the VIP text and isVip
                        // flag unchanged.
                        dissmiss();
                    }

                    @Override
                    public void onResponse(UserVipModel response, int id) {
                        dissmiss();
                        UserVipData model = new ConvertUtil<UserVipModel>(mContext).convert(response);
                        if (model != null) {
                            // The end time must be longer than 10 characters; the first 10 are
                            // shown with the expiry suffix, so a 19-character value shows
                            // characters 0 to 9, and a value of exactly 10 characters is treated
                            // as not VIP.
                            if (model.getEndTime() != null && !model.getEndTime().isEmpty() && model.getEndTime().length() > 10) {
                                tvVip.setText(model.getEndTime().substring(0, 10) + "到期");
                                SPUtils.setParam("isVip", true);
                                // A VIP user has the floating view detached from the host
                                // activity, which is assumed to be a BaseActivity.
                                if (getActivity() != null)
                                    ((BaseActivity) getActivity()).detachFloat();
                            } else {
                                SPUtils.setParam("isVip", false);
                                tvVip.setText("驾考高效学习，拿本轻轻松松");
                            }
                        } else {
                            SPUtils.setParam("isVip", false);
                            tvVip.setText("驾考高效学习，拿本轻轻松松");
                        }
                    }
                });
    }

    /**
     * Refreshes the header from saved preferences and the adapter for a signed-in user, then
     * starts the VIP lookup; onResume calls it only when a token is saved.
     */
    private void loginSucess(){
        adapter.login();
        // An empty saved nickname shows the signed-out placeholder even though a token exists.
        if (!SPUtils.getParam("nickname", "").toString().isEmpty()) {
            tvNickname.setText(SPUtils.getParam("nickname", "").toString());
        }else {
            tvNickname.setText("未登录");
        }
        if (!SPUtils.getParam("headimgurl", "").toString().isEmpty()) {
            if (SPUtils.getParam("headimgurl", "").toString().equals("1")){
                ImageLoaderManager.loadCircleImage(mContext,com.calbevik.common.R.mipmap.icon_logo_bg,imgPhoto);
            }else {
                ImageLoaderManager.loadCircleImage(mContext,SPUtils.getParam("headimgurl", "").toString(),imgPhoto);
            }
        }
        if (SPUtils.getParam("loginChannel", "").toString().equals("YK")){
            llBangding.setVisibility(View.VISIBLE);
        }else {
            llBangding.setVisibility(View.GONE);
        }
        if (!SPUtils.getParam("userNumber", "").toString().isEmpty()) {
            tvUserId.setText("ID:" + SPUtils.getParam("userNumber", "").toString());
        }
        getVipInfo();
    }

    /**
     * Runs on every return to this tab, so the header always reflects the current saved token,
     * including changes made in other screens.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Must come before the token check because both branches below use the adapter.
        initAdapter();
        if (!SPUtils.getParam("token","").toString().isEmpty()){
            loginSucess();
        }else {
            // Without a token the list and header return to the signed-out state; the avatar and
            // ID views are not reset on this path.
            adapter.unlogin();
            llBangding.setVisibility(View.GONE);
            tvVip.setText("驾考高效学习，拿本轻轻松松");
            tvNickname.setText("未登录");
        }
    }
}
