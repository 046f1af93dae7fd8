/*
 * Purchase dialog that, on construction, highlights the app's current pay type and requests the
 * plan list; the response fills the list and preselects a plan. The chosen plan lives in productId
 * and vipMoney, which only check writes, so both stay unset until the list arrives. The buy button
 * branches on payType: 1 places a WeChat order and opens its web page, any other value places an
 * Alipay order and runs the SDK on a worker thread. Every dismissal reaches the listener.
 */
package com.talrator.channel.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.calbevik.common.CApplication;
import com.calbevik.common.activity.WebActivity;
import com.calbevik.common.ad.util.UploadAdPriceUtil;
import com.calbevik.common.model.vip.VipData;
import com.calbevik.common.model.vip.VipModel;
import com.calbevik.common.net.ConvertUtil;
import com.calbevik.common.net.GenericsCallback;
import com.calbevik.common.net.HttpBuiler;
import com.calbevik.common.net.JsonGenericsSerializator;
import com.calbevik.common.ro.PayRo;
import com.calbevik.common.util.SPUtils;
import com.calbevik.common.util.ToastUtil;
import com.talrator.channel.R;
import com.talrator.channel.adapter.VipAdapter;
import com.talrator.channel.model.alipay.AliData;
import com.talrator.channel.model.alipay.AliModel;
import com.talrator.channel.model.wxPay.WxPayOrderData;
import com.talrator.channel.model.wxPay.WxPayOrderModel;
import com.talrator.channel.myinterface.VipDismissListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * VipActivity's purchase flow as a dialog: plans, pay type, WeChat order page or Alipay. The
 * listener hears of every dismissal, so the caller can re-read the VIP state.
 */
public class VipDialog extends Dialog {
    /**
     * Launches the WeChat order page, backs PayTask and receives the result on its UI thread; it
     * is kept apart from the dialog's own context.
     */
    private final Activity activity;
    private final ImageView imgWx, imgAli;
    /**
     * 1 selects WeChat; the buy button treats every other value, 2 included, as Alipay.
     */
    private int payType;
    /**
     * Id and price of the checked plan, written only by check; the price is reported after a
     * successful Alipay payment.
     */
    private String productId;
    private double vipMoney;

    public VipDialog(Context context, Activity activity, VipDismissListener listener) {
        super(context, com.calbevik.common.R.style.mydialog);
        this.activity = activity;
        setContentView(R.layout.dialog_vip_layou);
        imgWx = findViewById(R.id.img_wxpay);
        imgAli = findViewById(R.id.img_alipay);
        // The first choice comes from the app-wide CApplication value; clicks change only this
        // dialog's copy.
        payType = CApplication.getInstance().payType;
        // Must run after both image views are found, because setPayType uses them.
        setPayType();
        imgWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payType = 1;
                setPayType();
            }
        });
        imgAli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payType = 2;
                setPayType();
            }
        });
        findViewById(R.id.img_buy_vip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (payType == 1) {
                    wxPay();
                } else {
                    aliPay();
                }
            }
        });
        findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        // Fires on every dismissal, whether by close, back or after a successful payment, so the
        // listener runs in each case.
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                listener.vipdialogDismiss();
            }
        });
        setCanceledOnTouchOutside(false);
        // Requested last, after all views and listeners exist, because its callback fills rv_list
        // and calls check.
        getProductList();
    }

    /**
     * Shows one method as checked for 1 or 2; any other value leaves both unchecked.
     */
    private void setPayType() {
        imgWx.setImageResource(payType == 1 ? R.mipmap.icon_wx_pay_check_bg : R.mipmap.icon_wx_pay_normal_bg);
        imgAli.setImageResource(payType == 2 ? R.mipmap.icon_ali_pay_check_bg : R.mipmap.icon_ali_pay_normal_bg);
    }

    private void getProductList() {
        Map<String, Object> params = new HashMap<>();
        // The channel value goes out under the key packageName in this request.
        params.put("packageName", CApplication.getInstance().channel);
        HttpBuiler.postStringBuilder("http://pay.example/yg-api/pay/getDownloadProductList").content(new Gson().toJson(params)).build()
                .execute(new GenericsCallback<VipModel>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A network failure only shows a toast; no plans appear and productId
                        // stays unset.
                        ToastUtil.showShortToast(e.getMessage());
                    }

                    @Override
                    public void onResponse(VipModel response, int id) {
                        List<VipData> dataList = new ConvertUtil<List<VipData>>(getContext()).convert(response);
                        // A missing or empty list leaves the dialog with no plans.
                        if (dataList == null || dataList.isEmpty()) return;
                        // Defaults to the first plan, then the loop keeps the last plan named
                        // "大会员"; for plans [A, 大会员, B], the second is checked.
                        VipData checked = dataList.get(0);
                        for (VipData data : dataList) {
                            if (data.getProductName().equals("大会员")) checked = data;
                        }
                        // The check flags are set before the adapter is built, so the first bind
                        // already shows the selection.
                        check(dataList, checked);
                        VipAdapter adapter = new VipAdapter(dataList);
                        RecyclerView rvList = findViewById(R.id.rv_list);
                        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
                        rvList.setAdapter(adapter);
                        adapter.setOnItemClickListener(new OnItemClickListener() {
                            @Override
                            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                                // check marks only the tapped plan and updates productId and
                                // vipMoney, then a full refresh redraws every row.
                                check(dataList, dataList.get(position));
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }
                });
    }

    /**
     * Compares by identity, so exactly one entry ends up checked whenever checked comes from
     * dataList, even if two entries have equal content.
     */
    private void check(List<VipData> dataList, VipData checked) {
        for (VipData data : dataList) {
            data.setCheck(data == checked);
        }
        // The numeric id becomes a string by concatenation, so 12 becomes "12".
        productId = checked.getId() + "";
        vipMoney = checked.getProductPrice();
    }

    private void wxPay() {
        Map<String, Object> params = new HashMap<>();
        params.put("productId", productId);
        params.put("packgaeName", CApplication.getInstance().packageName);
        params.put("channel", CApplication.getInstance().channel);
        // The stored userId, or 0 when none is stored, is appended to the order path.
        HttpBuiler.postStringBuilder("http://pay.example/yg-api/pay/placeWxOrderByqixiang/" + SPUtils.getParam("userId", 0L)).content(new Gson().toJson(params)).build()
                .execute(new GenericsCallback<WxPayOrderModel>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showShortToast(e.getMessage());
                    }

                    @Override
                    public void onResponse(WxPayOrderModel response, int id) {
                        // A null payload from ConvertUtil is treated as a failed order.
                        WxPayOrderData data = new ConvertUtil<WxPayOrderData>(getContext()).convert(response);
                        if (data != null) {
                            // orderNo is joined to the returned url with &, so that url is
                            // expected to already carry a query; this path sets no VIP flag and
                            // leaves the dialog open.
                            activity.startActivity(new Intent(activity, WebActivity.class).putExtra("url", data.getUrl() + "&orderNo=" + data.getOrderNo()));
                        } else {
                            ToastUtil.showShortToast("下单失败");
                        }
                    }
                });
    }

    private void aliPay() {
        PayRo ro = new PayRo();
        ro.setProductId(productId);
        // The Alipay order sends the app's own package name from the context, not the CApplication
        // values.
        ro.setPackageName(getContext().getPackageName());
        HttpBuiler.postStringBuilder("http://pay.example/yg-api/pay/placeOrderDownloadByAli").content(new Gson().toJson(ro)).build()
                .execute(new GenericsCallback<AliModel>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showShortToast(e.getMessage());
                    }

                    @Override
                    public void onResponse(AliModel response, int id) {
                        AliData data = new ConvertUtil<AliData>(getContext()).convert(response);
                        // Without an order body there is nothing to pay, so the flow stops with a
                        // toast.
                        if (data == null || data.getBody() == null) {
                            ToastUtil.showShortToast("支付宝下单失败");
                            return;
                        }
                        // PayTask.pay blocks until the Alipay flow ends, so it runs on a new
                        // thread; true asks the SDK to show its loading indicator.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                String result = new PayTask(activity).pay(data.getBody(), true);
                                // The toast, the preference write and dismiss run back on the
                                // activity's main thread.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // 9000 is Alipay's success status, and any result text
                                        // containing it counts as paid.
                                        if (result.contains("9000")) {
                                            // Marks VIP locally, reports vipMoney as the checked
                                            // plan's price, then dismisses, which also notifies
                                            // the listener.
                                            SPUtils.setParam("isVip", true);
                                            UploadAdPriceUtil.uploadPrice(activity, vipMoney);
                                            ToastUtil.showShortToast("支付成功");
                                            dismiss();
                                        } else {
                                            // A failed or cancelled payment leaves the dialog open
                                            // for another try.
                                            ToastUtil.showShortToast("支付失败");
                                        }
                                    }
                                });
                            }
                        }).start();
                    }
                });
    }
}
