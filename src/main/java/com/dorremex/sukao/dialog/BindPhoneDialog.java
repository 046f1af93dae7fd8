/*
 * Modal dialog that links a phone number to the stored user id through a two-step SMS exchange.
 * Tapping the code label checks the number and posts it to the send endpoint. A 200 reply starts a
 * one-second Handler countdown on that same label, which also blocks repeat requests until it runs
 * out. The submit button checks the number and code, then posts them with the user id to the
 * verify endpoint; a 200 reply calls the listener's bindPhone and closes the dialog. The hosting
 * context must be a BaseActivity, since both requests show and hide its progress dialog.
 */
package com.dorremex.sukao.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.calbevik.common.base.BaseActivity;
import com.calbevik.common.model.PublicData;
import com.calbevik.common.net.ConvertUtil;
import com.calbevik.common.net.GenericsCallback;
import com.calbevik.common.net.HttpBuiler;
import com.calbevik.common.net.JsonGenericsSerializator;
import com.calbevik.common.util.SPUtils;
import com.calbevik.common.util.ToastUtil;
import com.juggtong.bibeikao.R;
import com.dorremex.sukao.myinterface.BindPhoneListener;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class BindPhoneDialog extends Dialog {

    private Context mContext;
    private BindPhoneListener bindPhoneListener;
    private EditText edtPhone, edtCode;
    private Handler handler;
    private Runnable runnable;
    /**
     * Seconds left before another code can be requested; reset to 60 on every send reply and
     * lowered by one on each countdown tick.
     */
    private int times = 60;

    public BindPhoneDialog(final Context mContext, BindPhoneListener bindPhoneListener) {
        super(mContext, R.style.mydialog);

        this.mContext = mContext;
        this.bindPhoneListener = bindPhoneListener;

        setContentView(com.dorremex.sukao.R.layout.dialog_bind_phone_layout);

        edtPhone = findViewById(com.dorremex.sukao.R.id.edt_phone);
        edtCode = findViewById(com.dorremex.sukao.R.id.edt_code);
        final TextView tvCode = findViewById(com.dorremex.sukao.R.id.tv_code);

        handler = new Handler();
        // Resend countdown: ticks once per second until the code can be requested again
        runnable = new Runnable() {
            @Override
            public void run() {
                // Trace from 60: the ticks show 59s down to 0s, then the tick that finds 0
                // restores the idle label and stops reposting, so about 61 seconds pass in total.
                if (times > 0) {
                    times--;
                    tvCode.setText(times + "s");
                    handler.postDelayed(this, 1000);
                } else {
                    tvCode.setText("获取验证码");
                }
            }
        };

        tvCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same number check is used by submit: the text must be exactly 11 characters
                // starting with '1', so a 10-character entry or a leading '0' shows the format
                // error.
                if (edtPhone.getText().toString().isEmpty()) {
                    ToastUtil.showShortToast("手机号不能为空");
                } else if (edtPhone.getText().toString().length() == 11 && edtPhone.getText().toString().charAt(0) == '1') {
                    // A request goes out only while the label holds the text the countdown
                    // restores at zero; during a countdown it reads like "42s", so taps are
                    // ignored.
                    if (tvCode.getText().toString().equals("获取验证码")) {
                        getCode();
                    }
                } else {
                    ToastUtil.showShortToast("手机号格式错误");
                }
            }
        });

        findViewById(com.dorremex.sukao.R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Dismissing first also stops any running countdown before the listener is told
                // the user backed out.
                bindPhoneListener.cancel();
            }
        });

        findViewById(com.dorremex.sukao.R.id.btn_subject).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edtPhone.getText().toString().isEmpty()) {
                    ToastUtil.showShortToast("手机号不能为空");
                } else if (edtPhone.getText().toString().length() == 11 && edtPhone.getText().toString().charAt(0) == '1') {
                    if (!edtCode.getText().toString().isEmpty()) {
                        bindPhone();
                    } else {
                        ToastUtil.showShortToast("验证码不能为空");
                    }
                } else {
                    ToastUtil.showShortToast("手机号格式错误");
                }
            }
        });

        // With outside touches and the back key both disabled, the dialog closes only through the
        // cancel button or a successful bind, unless other code dismisses it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

    }

    private void getCode() {
        ((BaseActivity) mContext).showDialog("提示", "获取验证码中，请稍后...");
        Map<String, Object> map = new HashMap<>();
        map.put("phoneNumber", edtPhone.getText().toString());
        HttpBuiler.postStringBuilder("https://api.example/yg-api/aliyun/dysmsapi/sendSms")
                .content(new Gson().toJson(map))
                .build().execute(new GenericsCallback<PublicData>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showShortToast("获取验证码失败");
                ((BaseActivity) mContext).dissmiss();
            }

            @Override
            public void onResponse(PublicData response, int id) {
                ((BaseActivity) mContext).dissmiss();
                // The counter is reset before the result is checked, so a later countdown always
                // starts from 60; the countdown itself starts only on code 200, with its first
                // tick one second later.
                times = 60;
                if (response.getCode() == 200) {
                    handler.postDelayed(runnable, 1000);
                } else {
                    ToastUtil.showShortToast("获取验证码失败");
                }
            }
        });
    }

    private void bindPhone() {
        ((BaseActivity) mContext).showDialog("提示", "号码绑定中，请稍后...");
        Map<String, Object> map = new HashMap<>();
        map.put("phoneNumber", edtPhone.getText().toString());
        map.put("captcha", edtCode.getText().toString());
        // 0L is passed as the default value for the stored userId.
        map.put("userId", SPUtils.getParam("userId", 0L));
        HttpBuiler.postStringBuilder("https://api.example/yg-api/aliyun/dysmsapi/verifyCaptcha")
                .content(new Gson().toJson(map))
                .build().execute(new GenericsCallback<PublicData>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showShortToast("绑定失败");
                ((BaseActivity) mContext).dissmiss();
            }

            @Override
            public void onResponse(PublicData response, int id) {
                new ConvertUtil<PublicData>(mContext).convert(response);
                ((BaseActivity) mContext).dissmiss();
                // On success the listener is called first, then the dialog closes, which also
                // cancels the countdown.
                if (response.getCode() == 200) {
                    bindPhoneListener.bindPhone();
                    BindPhoneDialog.this.dismiss();
                } else {
                    ToastUtil.showShortToast("绑定失败");
                }
            }
        });
    }

    @Override
    public void dismiss() {
        // Removing pending callbacks keeps the countdown from reposting itself and updating the
        // label after the dialog is gone; the null check covers a dismiss that comes before the
        // handler exists.
        super.dismiss();
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }
}
