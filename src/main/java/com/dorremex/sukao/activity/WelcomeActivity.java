/*
 * Launch screen that logs in as a visitor while a progress bar advances. It first asks the Umeng
 * SDK for the device OAID, then posts a JSON login carrying channel, app id, name, package and
 * OAID. On success the token and user fields are saved to SPUtils for other screens. In every
 * outcome initData is called afterwards, and the bar's Handler loop runs separately from the
 * login.
 */
package com.dorremex.sukao.activity;

import android.os.Handler;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.google.gson.Gson;
import com.calbevik.common.CApplication;
import com.calbevik.common.activity.LaunchActivity;
import com.calbevik.common.model.User;
import com.calbevik.common.model.loginwx.LoginWXData;
import com.calbevik.common.model.loginwx.LoginWXModel;
import com.calbevik.common.net.ConvertUtil;
import com.calbevik.common.net.GenericsCallback;
import com.calbevik.common.net.HttpBuiler;
import com.calbevik.common.net.JsonGenericsSerializator;
import com.calbevik.common.ro.QQLoginRo;
import com.calbevik.common.util.PackageUtils;
import com.calbevik.common.util.SPUtils;
import com.calbevik.common.util.ToastUtil;
import com.dorremex.sukao.R;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;

import okhttp3.Call;

public class WelcomeActivity extends LaunchActivity {

    private NumberProgressBar npb;
    /**
     * The runnable updates this on each tick, adding 1, so after 50 ticks (about 5 seconds at 100
     * ms each) it stands at 50.
     */
    private int progress = 0;

    @Override
    protected void setView() {
        npb = fvbi(R.id.npb_welcome);
    }

    @Override
    protected void setData() {
        loginVistor();
    }

    @Override
    protected String getPlacementName() {
        return "";
    }

    @Override
    protected void setClick() {

    }

    @Override
    protected int setLayout() {
        return R.layout.activity_welcome;
    }

    private void loginVistor() {
        // The request is built only inside this callback, so it waits until the OAID is delivered.
        UMConfigure.getOaid(mContext, new OnGetOaidListener() {
            @Override
            public void onGetOaid(String oaid) {
                QQLoginRo rro = new QQLoginRo();
                rro.setChannel(CApplication.getInstance().channel);
                rro.setAppId(getString(com.juggtong.bibeikao.R.string.app_id));
                // The name joins the app-name string and the channel, so the same app sends a
                // different name on each channel.
                rro.setMjName(getString(com.juggtong.bibeikao.R.string.my_app_name) + CApplication.getInstance().channel);
                rro.setPackageName(PackageUtils.getPackageName(mContext));
                rro.setOaid(oaid);

                Gson gson = new Gson();
                String logInfo = gson.toJson(rro);
                HttpBuiler.postStringBuilder("https://api.example/yg-api/wechatApp/visitorLogin").content(logInfo).build().execute(new GenericsCallback<LoginWXModel>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A failed login does not block startup, because initData runs before the
                        // error message is shown.
                        initData();//登陆失败忽略
                        ToastUtil.showShortToast(e.getMessage());
                    }

                    @Override
                    public void onResponse(LoginWXModel response, int id) {
                        LoginWXData data = new ConvertUtil<LoginWXData>(mContext).convert(response);
                        // The token is saved whenever data converts, even if the user object is
                        // absent. The user fields, including the userId used to fetch the bound
                        // phone, are written only when a user is present.
                        if (data != null) {
                            SPUtils.setParam("token", data.getAccessToken());
                            User user = data.getUser();
                            if (user != null) {
                                SPUtils.setParam("nickname", user.getNickName());
                                SPUtils.setParam("headimgurl", user.getAvator());
                                SPUtils.setParam("userNumber", user.getUserNumber() + "");
                                SPUtils.setParam("loginChannel", user.getLoginChannel());
                                SPUtils.setParam("userId", user.getUserId());
                            }
                        } else {
                            ToastUtil.showShortToast("初始化失败");
                        }
                        // This runs for both a converted and a null payload, so startup also
                        // continues after the "初始化失败" toast.
                        initData();
                    }
                });
            }
        });

    }

    @Override
    protected void initView() {
        handler = new Handler();
        // The runnable posts itself again on every run, so it keeps ticking every 100 ms for as
        // long as it stays posted.
        runnable = new Runnable() {
            @Override
            public void run() {
                progress += 1;
                npb.setProgress(progress);//改进度
                handler.postDelayed(runnable, 100);
            }
        };
        handler.postDelayed(runnable, 100);
    }

    @Override
    protected void toMain() {
        toClass(MainActivity.class);
    }

    /**
     * The guide path also opens MainActivity, so both exits from the launch flow end on the same
     * screen.
     */
    @Override
    protected void toGuide() {
        toClass(MainActivity.class);
    }
}
