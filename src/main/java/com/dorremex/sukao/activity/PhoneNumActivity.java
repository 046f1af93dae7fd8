/*
 * Shows the phone number bound to the stored user and lets the user bind or change it. The label
 * and button text come from one GET request keyed by the saved user id. That request runs when the
 * screen's data is set and again each time the bind dialog reports a bind, so the display
 * refreshes without reopening the screen.
 */
package com.dorremex.sukao.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.calbevik.common.base.BaseActivity;
import com.calbevik.common.net.ConvertUtil;
import com.calbevik.common.net.GenericsCallback;
import com.calbevik.common.net.HttpBuiler;
import com.calbevik.common.net.JsonGenericsSerializator;
import com.calbevik.common.util.SPUtils;
import com.calbevik.common.util.ToastUtil;
import com.dorremex.sukao.R;
import com.dorremex.sukao.dialog.BindPhoneDialog;
import com.dorremex.sukao.model.phone.PhoneData;
import com.dorremex.sukao.model.phone.PhoneModel;
import com.dorremex.sukao.myinterface.BindPhoneListener;

import okhttp3.Call;

public class PhoneNumActivity extends BaseActivity {

    private TextView tvPhone;
    private Button btnBind;

    @Override
    protected void setView() {
        setBack();
        setTitle("手机号");

        tvPhone = fvbi(R.id.tv_phone);
        btnBind = fvbi(R.id.btn_edt_phone);
    }

    @Override
    protected void setData() {
        getBindPhone();
    }

    @Override
    protected String getPlacementName() {
        return "热启动开屏1";
    }

    @Override
    protected void setClick() {
        btnBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // cancel is left empty, so closing the dialog this way keeps the current display
                // and sends no request.
                BindPhoneDialog dialog = new BindPhoneDialog(mContext, new BindPhoneListener() {
                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void bindPhone() {
                        getBindPhone();
                    }
                });
                dialog.show();
            }
        });
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_phone_num;
    }


    /**
     * Reads the userId saved in SPUtils, which the welcome screen's visitor login writes. When
     * none is stored, the default 0 is appended and the path ends in "/0".
     */
    private void getBindPhone() {
        Long userId = (Long) SPUtils.getParam("userId", 0L);
        HttpBuiler.getBuilder("https://api.example/yg-api/aliyun/dysmsapi/" + userId, null).build().execute(new GenericsCallback<PhoneModel>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                dissmiss();
                ToastUtil.showShortToast("获取号码失败");
            }

            @Override
            public void onResponse(PhoneModel response, int id) {
                dissmiss();
                PhoneData data = new ConvertUtil<PhoneData>(mContext).convert(response);
                // A missing payload and a payload without a phone both count as unbound. In that
                // case the label keeps only its prefix and the button offers binding instead of
                // changing.
                if (data != null && data.getPhone() != null) {
                    tvPhone.setText("已绑定手机号：" + data.getPhone());
                    btnBind.setText("修改号码");
                } else {
                    tvPhone.setText("已绑定手机号：");
                    btnBind.setText("绑定号码");
                }
            }
        });
    }
}
