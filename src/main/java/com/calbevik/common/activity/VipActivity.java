/*
 * Builds a VIP purchase screen in code under a title layout, loads products from a pay server, and
 * places an order with the chosen pay type. Picking a product stores its id and price in productId
 * and vipMoney; the buy button reads the id, and a successful Alipay result reads the price. A
 * WeChat order opens WebActivity on the returned pay page. An Alipay order hands its body to
 * PayTask on a worker thread, and the result comes back to the main thread through mHandler, which
 * alone decides success.
 */
package com.calbevik.common.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.calbevik.common.CApplication;
import com.calbevik.common.R;
import com.calbevik.common.ad.util.UploadAdPriceUtil;
import com.calbevik.common.base.BaseActivity;
import com.calbevik.common.model.vip.VipData;
import com.calbevik.common.model.vip.VipModel;
import com.calbevik.common.net.ConvertUtil;
import com.calbevik.common.net.GenericsCallback;
import com.calbevik.common.net.HttpBuiler;
import com.calbevik.common.net.JsonGenericsSerializator;
import com.calbevik.common.net.ResultBase;
import com.calbevik.common.ro.PayRo;
import com.calbevik.common.util.PackageUtils;
import com.calbevik.common.util.SPUtils;
import com.calbevik.common.util.ToastUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * VIP purchase: products from the back end, a pay type (1 WeChat H5, 2 Alipay), order, pay. Opened with
 * "isFromVideo" it also offers unlocking by a rewarded ad, answered with RESULT_OK.
 */
public class VipActivity extends BaseActivity {
    /**
     * Message code used by the pay thread when it posts to mHandler; handleMessage ignores any
     * other code.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * content is the title layout's root, to which every built view is appended in order;
     * productList is the vertical list that showProducts clears and refills.
     */
    private LinearLayout content, productList;
    private TextView tvWx, tvAli, tvBuy, tvUnlock;
    /**
     * Starts from CApplication's payType in setData and is changed by the two pay buttons; it is
     * always 1 or 2.
     */
    private int payType;
    /**
     * Null until select runs, and the buy button refuses to order while it is null; select stores
     * the numeric id as a string.
     */
    private String productId;
    /**
     * Price of the selected product, passed to UploadAdPriceUtil only after a successful Alipay
     * payment.
     */
    private double vipMoney;

    /**
     * Bound to the main looper so that the result from the pay thread is handled on the UI thread,
     * where the toasts and finish run.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SDK_PAY_FLAG) {
                // Success is judged only by the result's text containing 9000; String.valueOf
                // turns a null result into "null", which counts as failure.
                if (String.valueOf(msg.obj).contains("9000")) {
                    // On success, isVip is stored and the price uploaded before the screen closes;
                    // a failure only shows a toast and keeps the screen open for another try.
                    SPUtils.setParam("isVip", true);
                    UploadAdPriceUtil.uploadPrice(mContext, vipMoney);
                    ToastUtil.showShortToast("支付成功");
                    finish();
                } else {
                    ToastUtil.showShortToast("支付失败");
                }
            }
        }
    };

    @Override
    protected int setLayout() {
        return R.layout.title_layout;
    }

    @Override
    protected String getPlacementName() {
        return "";
    }

    @Override
    protected void setView() {
        setBack();
        setTitle("开通会员");
        // The root of R.layout.title_layout, first child of the content frame, must be a
        // LinearLayout or this cast throws ClassCastException.
        content = (LinearLayout) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        productList = new LinearLayout(this);
        productList.setOrientation(LinearLayout.VERTICAL);
        content.addView(productList);
        // payRow keeps LinearLayout's default horizontal orientation, so addText gives both pay
        // buttons weight 1 and they share the row equally.
        LinearLayout payRow = new LinearLayout(this);
        content.addView(payRow);
        tvWx = addText(payRow, "微信支付", R.drawable.select_pay_type_bg, Color.BLACK);
        tvAli = addText(payRow, "支付宝支付", R.drawable.select_pay_type_bg, Color.BLACK);
        tvBuy = addText(content, "立即开通", R.drawable.btn_vip_notice_bg, Color.WHITE);
        // Without isFromVideo, tvUnlock stays null, and setClick checks for that before wiring it.
        if (getIntent().getBooleanExtra("isFromVideo", false)) {
            tvUnlock = addText(content, "观看广告解锁", R.drawable.unlock_ad_bg, Color.WHITE);
        }
    }

    /**
     * Creates a centred TextView and appends it to parent. In a horizontal parent it gets zero
     * width and weight 1, so siblings split the width; in a vertical parent it fills the width.
     * Padding and side margins use base_dp_20, and top and bottom margins use half of it: if the
     * dimension resolves to 40 px, the margins are 40 left and right and 20 above and below.
     */
    private TextView addText(LinearLayout parent, String text, int background, int textColor) {
        int space = getResources().getDimensionPixelSize(R.dimen.base_dp_20);
        TextView textView = new TextView(this);
        textView.setText(text);
        textView.setTextColor(textColor);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(space, space, space, space);
        textView.setBackgroundResource(background);
        LinearLayout.LayoutParams params = parent.getOrientation() == LinearLayout.HORIZONTAL
                ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(space, space / 2, space, space / 2);
        parent.addView(textView, params);
        return textView;
    }

    @Override
    protected void setData() {
        // Only a configured value of 1 selects WeChat; 0, 2 or any other value falls to Alipay.
        payType = CApplication.getInstance().payType == 1 ? 1 : 2;
        // This runs before the products load, so a pay button already shows selected while the
        // list is fetched.
        setPayType();
        getVipInfo();
    }

    @Override
    protected void setClick() {
        tvWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payType = 1;
                setPayType();
            }
        });
        tvAli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payType = 2;
                setPayType();
            }
        });
        tvBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // productId stays null if the list failed to load or came back empty, so the user
                // is prompted to pick a plan instead of an order being sent with no product.
                if (productId == null) {
                    ToastUtil.showShortToast("请选择会员套餐");
                } else if (payType == 1) {
                    wxPay();
                } else {
                    createAliOrder();
                }
            }
        });
        if (tvUnlock != null) {
            tvUnlock.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // No ad is played in this class; the click only reports RESULT_OK to the
                    // caller and closes.
                    setResult(RESULT_OK);
                    finish();
                }
            });
        }
    }

    private void setPayType() {
        tvWx.setSelected(payType == 1);
        tvAli.setSelected(payType == 2);
    }

    @Override
    protected void getVipInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("packageName", PackageUtils.getPackageName(mContext));
        HttpBuiler.postStringBuilder("http://pay.example/yg-api/pay/getDownloadProductList").content(new Gson().toJson(params)).build()
                .execute(new GenericsCallback<VipModel>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showShortToast("获取会员套餐失败");
                    }

                    @Override
                    public void onResponse(VipModel response, int id) {
                        // ConvertUtil yields the product list, or null; a null result leaves the
                        // current rows and selection untouched.
                        List<VipData> dataList = new ConvertUtil<List<VipData>>(mContext).convert(response);
                        if (dataList != null) {
                            showProducts(dataList);
                        }
                    }
                });
    }

    /**
     * Rows are added in list order, and select relies on that: row i matches dataList index i. The
     * first product is selected at once, so any non-empty list gives the buy button a productId.
     */
    private void showProducts(final List<VipData> dataList) {
        productList.removeAllViews();
        for (final VipData data : dataList) {
            final TextView item = addText(productList, data.getProductName() + "  ￥" + data.getProductPrice() + "  原价￥" + data.getProductVrPrice(), R.drawable.select_pay_type_bg, Color.BLACK);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    select(dataList, data);
                }
            });
        }
        if (!dataList.isEmpty()) {
            select(dataList, dataList.get(0));
        }
    }

    /**
     * Compares by identity to set the model's check flag and the matching row's selected state,
     * then copies the chosen id and price. productList needs a child for every entry, as
     * showProducts ensures.
     */
    private void select(List<VipData> dataList, VipData selected) {
        for (int i = 0; i < dataList.size(); i++) {
            dataList.get(i).setCheck(dataList.get(i) == selected);
            productList.getChildAt(i).setSelected(dataList.get(i) == selected);
        }
        // Appending "" turns a numeric id such as 1 into the string "1", which is the form the
        // order requests send.
        productId = selected.getId() + "";
        vipMoney = selected.getProductPrice();
    }

    /**
     * Posts product, package and channel, with the stored userId appended to the path; the userId
     * is 0 when none is stored. A converted result opens WebActivity at its url with &orderNo= and
     * the order number added. A null result shows an order failure toast.
     */
    private void wxPay() {
        Map<String, Object> params = new HashMap<>();
        params.put("productId", productId);
        params.put("packgaeName", PackageUtils.getPackageName(mContext));
        params.put("channel", CApplication.getInstance().channel);
        HttpBuiler.postStringBuilder("http://pay.example/yg-api/pay/placeWxOrderByqixiang/" + SPUtils.getParam("userId", 0L)).content(new Gson().toJson(params)).build()
                .execute(new GenericsCallback<ResultBase<Map<String, String>>>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showShortToast(e.getMessage());
                    }

                    @Override
                    public void onResponse(ResultBase<Map<String, String>> response, int id) {
                        Map<String, String> data = new ConvertUtil<Map<String, String>>(mContext).convert(response);
                        if (data != null) {
                            Intent intent = new Intent(mContext, WebActivity.class);
                            intent.putExtra("url", data.get("url") + "&orderNo=" + data.get("orderNo"));
                            startActivity(intent);
                        } else {
                            ToastUtil.showShortToast("下单失败");
                        }
                    }
                });
    }

    /**
     * A progress dialog covers the order request, and both callbacks call dissmiss first, so the
     * dialog closes whatever the outcome.
     */
    private void createAliOrder() {
        PayRo ro = new PayRo();
        ro.setProductId(productId);
        ro.setPackageName(PackageUtils.getPackageName(mContext));
        showDialog("提示", "获取订单中...");
        HttpBuiler.postStringBuilder("http://pay.example/yg-api/pay/placeOrderDownloadByAli").content(new Gson().toJson(ro)).build()
                .execute(new GenericsCallback<ResultBase<Map<String, String>>>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        dissmiss();
                        ToastUtil.showShortToast(e.getMessage());
                    }

                    @Override
                    public void onResponse(ResultBase<Map<String, String>> response, int id) {
                        dissmiss();
                        Map<String, String> data = new ConvertUtil<Map<String, String>>(mContext).convert(response);
                        // Payment starts only when the converted data carries a body, the order
                        // string passed unchanged to PayTask.
                        if (data != null && data.get("body") != null) {
                            startAlipay(data.get("body"));
                        } else {
                            ToastUtil.showShortToast("支付宝下单失败");
                        }
                    }
                });
    }

    /**
     * PayTask.pay blocks until the payment flow returns, so it runs on a new thread, and its raw
     * result reaches mHandler under SDK_PAY_FLAG.
     */
    private void startAlipay(final String body) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = new PayTask(VipActivity.this).pay(body, true);
                mHandler.sendMessage(mHandler.obtainMessage(SDK_PAY_FLAG, result));
            }
        }).start();
    }
}
