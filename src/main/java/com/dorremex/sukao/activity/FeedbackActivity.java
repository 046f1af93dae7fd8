/*
 * Collects a feedback title, contact and body, and posts them as JSON together with the app name,
 * channel, package name and the device's OAID. Submission is gated on a non-empty body. The OAID
 * is fetched asynchronously first, and the request is only built inside that callback, so the text
 * fields are read when the OAID arrives rather than when the button was pressed. A wait dialog
 * covers the network call and is dismissed on both the success and the error path.
 */
package com.dorremex.sukao.activity;

import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.calbevik.common.CApplication;
import com.calbevik.common.base.BaseActivity;
import com.calbevik.common.model.PublicData;
import com.calbevik.common.net.ConvertUtil;
import com.calbevik.common.net.GenericsCallback;
import com.calbevik.common.net.HttpBuiler;
import com.calbevik.common.net.JsonGenericsSerializator;
import com.calbevik.common.ro.FeedbackRo;
import com.calbevik.common.util.PackageUtils;
import com.calbevik.common.util.ToastUtil;
import com.kongzue.dialogx.dialogs.WaitDialog;
import com.dorremex.sukao.R;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;

import okhttp3.Call;

public class FeedbackActivity extends BaseActivity {
    private EditText edtTitle, edtContract, edtContent;

    @Override
    protected void setView() {
        edtTitle = fvbi(R.id.edt_feedback_title);
        edtContract = fvbi(R.id.edt_feedback_constract);
        edtContent = fvbi(R.id.edt_feedback_content);
        setBack();
        setTitle("意见反馈");
    }

    @Override
    protected void setData() {

    }

    @Override
    protected int setLayout() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void setClick() {
        fvbi(R.id.tv_submit_feedback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the body is required; title and contact may be empty and are then sent as
                // empty strings.
                if (edtContent.getText().toString().isEmpty()) {
                    ToastUtil.showShortToast("内容不能为空");
                } else {
                    feedback();
                }
            }
        });
    }

    private void feedback() {
        UMConfigure.getOaid(mContext, new OnGetOaidListener() {
            @Override
            public void onGetOaid(String oaid) {
                // The request object is assembled only once the OAID is known, since the OAID is
                // one of the fields sent.
                FeedbackRo feedbackRo = new FeedbackRo();
                feedbackRo.setAppName(getString(com.juggtong.bibeikao.R.string.my_app_name));
                feedbackRo.setChannel(CApplication.getInstance().channel);
                feedbackRo.setFeedback(edtContent.getText().toString());
                feedbackRo.setPhone(edtContract.getText().toString());
                feedbackRo.setTitle(edtTitle.getText().toString());
                feedbackRo.setPackageName(PackageUtils.getPackageName(mContext));
                feedbackRo.setOaid(oaid);
                String value = new Gson().toJson(feedbackRo);
                // Shown just before the POST; each callback below dismisses it first, so it does
                // not outlive the request.
                WaitDialog.show("提交反馈中，请稍后...");
                HttpBuiler.postStringBuilder("https://api.example/yg-api/validate/app/submitFeedbackOaid")
                        .content(value)
                        .build()
                        .execute(new GenericsCallback<PublicData>(new JsonGenericsSerializator()) {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                WaitDialog.dismiss();
                                // Network failures surface as the exception's own message.
                                ToastUtil.showShortToast(e.getMessage());
                            }

                            @Override
                            public void onResponse(PublicData response, int id) {
                                WaitDialog.dismiss();
                                // Every response goes through ConvertUtil before the code check.
                                // Only code 200 shows the success toast and closes the screen; any
                                // other code leaves the form open with its text intact.
                                new ConvertUtil<PublicData>(mContext).convert(response);
                                if (response.getCode() == 200) {
                                    ToastUtil.showShortToast("提交成功");
                                    finish();
                                }
                            }
                        });
            }
        });
    }

    @Override
    protected String getPlacementName() {
        return "热启动开屏1";
    }
}
