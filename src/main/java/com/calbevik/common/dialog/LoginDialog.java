/*
 * Bottom-sheet login built on the shared text-dialog layout, retitled and restyled. The content
 * line acts as a terms checkbox, and the main button does nothing but show a toast until it is
 * ticked. A logged-in visitor (a stored token and loginChannel "YK") is sent to a phone-number
 * screen instead. Anyone else triggers login(), which gets the OAID from the Umeng SDK and posts a
 * visitor-login request. It then stores the returned token and user fields in SPUtils and reports
 * to the LoginListener.
 */
package com.calbevik.common.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calbevik.common.CApplication;
import com.calbevik.common.R;
import com.calbevik.common.model.User;
import com.calbevik.common.model.loginwx.LoginWXData;
import com.calbevik.common.model.loginwx.LoginWXModel;
import com.calbevik.common.myinterface.LoginListener;
import com.calbevik.common.net.ConvertUtil;
import com.calbevik.common.net.GenericsCallback;
import com.calbevik.common.net.HttpBuiler;
import com.calbevik.common.net.JsonGenericsSerializator;
import com.calbevik.common.ro.QQLoginRo;
import com.calbevik.common.util.PackageUtils;
import com.calbevik.common.util.SPUtils;
import com.calbevik.common.util.ToastUtil;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;

import okhttp3.Call;

/**
 * Bottom-sheet login: once the user agrees to the terms, logs in by device (OAID) and stores the user in SP.
 */
public class LoginDialog extends BottomSheetDialog {
    private final Context context;
    private final LoginListener listener;
    /**
     * Terms-accepted state; it starts false for each new dialog and flips on each tap of the
     * content line.
     */
    private boolean agreed;

    public LoginDialog(Context context, LoginListener listener) {
        super(context, R.style.CustomBottomSheetDialogTheme);
        this.context = context;
        this.listener = listener;
        setContentView(R.layout.dialog_public_text_layout);
        ((ViewGroup) findViewById(R.id.tv_dialog_title).getParent()).setBackgroundResource(R.drawable.login_bg);
        ((TextView) findViewById(R.id.tv_dialog_title)).setText("登录");
        final TextView agree = findViewById(R.id.tv_dialog_content);
        agree.setText("我已阅读并同意《用户协议》和《隐私政策》");
        // Starts with the unchecked icon; the click handler swaps icons as agreed flips.
        agree.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_normal_privacy_bg, 0, 0, 0);
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                agreed = !agreed;
                agree.setCompoundDrawablesWithIntrinsicBounds(agreed ? R.mipmap.icon_check_privacy_bg : R.mipmap.icon_normal_privacy_bg, 0, 0, 0);
            }
        });
        TextView enter = findViewById(R.id.tv_dialog_enter);
        // A visitor who is logged in binds the account to a phone number (the program's phone page).
        final boolean visitor = !SPUtils.getParam("token", "").toString().isEmpty() && "YK".equals(SPUtils.getParam("loginChannel", ""));
        // visitor is decided once, when the dialog is built; a login or logout while it is open
        // does not change the button.
        enter.setText(visitor ? "绑定手机号" : "一键登录");
        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches need the terms accepted; the toast says why nothing else happens.
                if (!agreed) {
                    ToastUtil.showShortToast("请先阅读并同意用户协议和隐私政策");
                    return;
                }
                if (visitor) {
                    dismiss();
                    // Opened by class name, which must match an activity declared in the manifest
                    // or startActivity throws ActivityNotFoundException.
                    context.startActivity(new Intent().setClassName(context, "com.dorremex.sukao.activity.PhoneNumActivity"));
                } else {
                    login();
                }
            }
        });
        TextView cancel = findViewById(R.id.tv_dialog_cancle);
        cancel.setText("取消");
        cancel.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_close_login_bg, 0, 0, 0);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void login() {
        // The OAID arrives asynchronously, so the request is built only inside the callback.
        UMConfigure.getOaid(context, new OnGetOaidListener() {
            @Override
            public void onGetOaid(String oaid) {
                QQLoginRo ro = new QQLoginRo();
                ro.setChannel(CApplication.getInstance().channel);
                ro.setAppId(context.getString(R.string.app_id));
                // The channel is appended directly to the app name; e.g. "App" with channel "ch1"
                // gives "Appch1".
                ro.setMjName(context.getString(R.string.my_app_name) + CApplication.getInstance().channel);
                ro.setPackageName(PackageUtils.getPackageName(context));
                ro.setOaid(oaid);
                HttpBuiler.postStringBuilder("https://api.example/yg-api/wechatApp/visitorLogin").content(new Gson().toJson(ro)).build()
                        .execute(new GenericsCallback<LoginWXModel>(new JsonGenericsSerializator()) {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                ToastUtil.showShortToast("登录失败");
                                // A network failure shows a toast and notifies the listener; the
                                // dialog stays open for another try.
                                listener.LoginFail();
                            }

                            @Override
                            public void onResponse(LoginWXModel response, int id) {
                                // When ConvertUtil yields null, the listener hears a failure, the
                                // dialog stays open and nothing is stored.
                                LoginWXData data = new ConvertUtil<LoginWXData>(context).convert(response);
                                if (data == null) {
                                    listener.LoginFail();
                                    return;
                                }
                                // The token is stored even when user is null; the user fields then
                                // keep their earlier values.
                                SPUtils.setParam("token", data.getAccessToken());
                                User user = data.getUser();
                                if (user != null) {
                                    SPUtils.setParam("nickname", user.getNickName());
                                    SPUtils.setParam("headimgurl", user.getAvator());
                                    // userNumber is stored as a string through + ""; userId is
                                    // passed as returned.
                                    SPUtils.setParam("userNumber", user.getUserNumber() + "");
                                    SPUtils.setParam("loginChannel", user.getLoginChannel());
                                    SPUtils.setParam("userId", user.getUserId());
                                }
                                // Dismissed before LoginSuccess, so the listener runs with the
                                // sheet already closing.
                                dismiss();
                                listener.LoginSuccess();
                            }
                        });
            }
        });
    }
}
