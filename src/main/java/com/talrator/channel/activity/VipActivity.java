/*
 * Shows the membership purchase screen. It fetches a product list, preselects one product, and
 * lets the user choose a payment channel and buy. payType, productId and vipMoney are shared state
 * that the click handlers, the network callbacks and the grid's item listener all read and write.
 * payType 1 places an order and opens the returned checkout page in WebActivity; any other value
 * creates an Alipay order and runs the SDK PayTask on a worker thread, which reports back through
 * mHandler on the main looper. Two extra lists are filled with random picks from ContentDataUtil.
 */
package com.talrator.channel.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.calbevik.common.CApplication;
import com.calbevik.common.activity.WebActivity;
import com.calbevik.common.ad.util.UploadAdPriceUtil;
import com.calbevik.common.base.BaseActivity;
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
import com.talrator.channel.adapter.HomeAdapter;
import com.talrator.channel.adapter.VipBigAdapter;
import com.talrator.channel.adapter.VipTJAdapter1;
import com.talrator.channel.model.alipay.AliData;
import com.talrator.channel.model.alipay.AliModel;
import com.talrator.channel.model.content.ContentData;
import com.talrator.channel.model.wxPay.WxPayOrderData;
import com.talrator.channel.model.wxPay.WxPayOrderModel;
import com.talrator.channel.util.ContentDataUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import okhttp3.Call;

public class VipActivity extends BaseActivity {

    /**
     * rvList holds the product grid, rvList2 a horizontal content strip, and rvList3 a
     * three-column content grid.
     */
    private RecyclerView rvList,rvList2,rvList3;
    private ImageView imgAli,imgWx;
    /**
     * 1 selects the web order path and 2 selects Alipay; the starting value is copied from
     * CApplication in setData. The buy button sends any value other than 1 to Alipay, but
     * setPayType highlights neither icon for such a value.
     */
    private int payType;
    /**
     * productId (the product id as a string) and vipMoney are set by the preselection in
     * getVipInfo and by grid taps. Both stay unset until the product list arrives.
     */
    private String productId;
    private double vipMoney;
    /**
     * The msg.what tag that startAlipay sends and mHandler matches.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Bound to the main looper so that finish, the preference write and the toasts run on the UI
     * thread, even though the message comes from the pay thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // Success is a substring test on the raw result string: any result containing
                    // "9000" takes this branch, and every other result shows the failure toast.
                    if (msg.obj.toString().contains("9000")){
                        finish();
                        SPUtils.setParam("isVip",true);
                        // Reports the vipMoney selected at the moment the result is handled.
                        UploadAdPriceUtil.uploadPrice(mContext,vipMoney);
                        ToastUtil.showShortToast("支付成功");
                    }else {
                        ToastUtil.showShortToast("支付失败");
                    }
                }
                break;
                default:
                    break;
            }
        }
    };

    @Override
    protected int setLayout() {
        return R.layout.activity_vip;
    }

    @Override
    protected String getPlacementName() {
        return "";
    }

    @Override
    protected void setView() {
        setBack();
        setTitle("会员");
        setTitleBg(Color.TRANSPARENT);
        rvList = fvbi(R.id.rv_list);
        rvList2 = fvbi(R.id.rv_list_2);
        rvList3 = fvbi(R.id.rv_list_3);
        imgAli = fvbi(R.id.img_alipay);
        imgWx = fvbi(R.id.img_wxpay);
    }

    @Override
    protected void setData() {
        // The starting channel comes from the app-wide setting, and setPayType syncs the icons to
        // it straight away.
        payType = CApplication.getInstance().payType;
        setPayType();
        // getVipInfo is asynchronous, so the product grid appears only when the response arrives,
        // while the two content lists below are built synchronously.
        getVipInfo();
        initAdapter2();
        initAdapter3();
    }

    @Override
    protected void setClick() {
        imgAli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping an icon only changes the selection; payment starts only from the buy
                // button.
                payType = 2;
                setPayType();
            }
        });

        imgWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payType = 1;
                setPayType();
            }
        });

        fvbi(R.id.btn_buy_vip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (payType == 1) {
                    wxPay();
                } else {
                    createAliOrder();
                }
            }
        });
    }

    private void wxPay() {
        Map<String, Object> params = new HashMap<>();
        params.put("productId", productId);
        params.put("packgaeName", CApplication.getInstance().packageName);
        params.put("channel", CApplication.getInstance().channel);
        // The JSON body carries the product id, package name and channel. The user id stored in
        // SPUtils, or 0 if none was saved, is appended to the request path.
        HttpBuiler.postStringBuilder("http://pay.example/yg-api/pay/placeWxOrderByqixiang/" + SPUtils.getParam("userId", 0L)).content(new Gson().toJson(params)).build()
                .execute(new GenericsCallback<WxPayOrderModel>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtil.showShortToast(e.getMessage());
                    }

                    @Override
                    public void onResponse(WxPayOrderModel response, int id) {
                        // ConvertUtil unwraps the response into its data payload; null means no
                        // usable order, which leads to the failure toast.
                        ConvertUtil<WxPayOrderData> convertUtil = new ConvertUtil<>(mContext);
                        WxPayOrderData data = convertUtil.convert(response);
                        if (data != null) {
                            Intent intent = new Intent(mContext, WebActivity.class);
                            // The order number is appended to the returned url as an extra
                            // "&orderNo=" parameter, so the page receives
                            // "<url>&orderNo=<orderNo>".
                            intent.putExtra("url", data.getUrl() + "&orderNo=" + data.getOrderNo());
                            startActivity(intent);
                        } else {
                            ToastUtil.showShortToast("下单失败");
                        }
                    }
                });
    }

    /**
     * PayRo carries the product id and this app's package name. The progress dialog stays open
     * until one of the two callbacks dismisses it.
     */
    private void createAliOrder() {
        PayRo ro = new PayRo();
        ro.setProductId(productId);
        ro.setPackageName(CApplication.getInstance().getPackageName());
        showDialog("提示", "获取订单中...");
        HttpBuiler.postStringBuilder("http://pay.example/yg-api/pay/placeOrderDownloadByAli").content(new Gson().toJson(ro)).build().execute(new GenericsCallback<AliModel>(new JsonGenericsSerializator()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                dissmiss();
                ToastUtil.showShortToast(e.getMessage());
            }

            @Override
            public void onResponse(AliModel response, int id) {
                // The dialog is dismissed first so that it closes on every response path,
                // including the two failure toasts below.
                dissmiss();
                ConvertUtil<AliData> convertUtil = new ConvertUtil<>(mContext);
                AliData data = convertUtil.convert(response);
                if (data != null) {
                    String body = data.getBody();
                    // A missing body is treated the same as missing data: both show the same
                    // failure toast.
                    if (body != null) {
                        startAlipay(body);
                    } else {
                        ToastUtil.showShortToast("支付宝下单失败");
                    }
                } else {
                    ToastUtil.showShortToast("支付宝下单失败");
                }
            }
        });
    }

    /**
     * PayTask.pay is called on a new thread rather than the UI thread, as the existing comment
     * requires. Its result string is handed back to mHandler as msg.obj.
     */
    private void startAlipay(String body) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(VipActivity.this);
                String result = alipay.pay(body, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Swaps the check and normal images of the two icons. Values other than 1 and 2 leave both
     * icons unchanged.
     */
    private void setPayType() {
        if (payType == 1) {
            imgWx.setImageResource(R.mipmap.icon_wx_pay_check_bg);
            imgAli.setImageResource(R.mipmap.icon_ali_pay_normal_bg);
        } else if (payType == 2) {
            imgWx.setImageResource(R.mipmap.icon_wx_pay_normal_bg);
            imgAli.setImageResource(R.mipmap.icon_ali_pay_check_bg);
        }
    }

    /**
     * The i < size guard limits the count to min(10, size); for example, 4 source items give 4
     * picks. Each pick is drawn independently, so one item can appear more than once. An empty
     * source yields an empty list, and nextInt is never called with 0.
     */
    private void initAdapter2() {
        Random random = new Random();
        List<ContentData> contentDataList = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            if (i < ContentDataUtil.getInstance().getContentDataList().size()) {
                int randomInt = random.nextInt(ContentDataUtil.getInstance().getContentDataList().size());
                contentDataList.add(ContentDataUtil.getInstance().getContentDataList().get(randomInt));
            }
        }
        VipTJAdapter1 adapter1 = new VipTJAdapter1(contentDataList);
        rvList2.setLayoutManager(new LinearLayoutManager(mContext,RecyclerView.HORIZONTAL,false));
        rvList2.setAdapter(adapter1);
    }

    /**
     * Same selection as initAdapter2 but with up to 9 picks, so a source of at least nine items
     * fills three rows of the three-column grid.
     */
    private void initAdapter3() {
        Random random = new Random();
        List<ContentData> contentDataList = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            if (i < ContentDataUtil.getInstance().getContentDataList().size()) {
                int randomInt = random.nextInt(ContentDataUtil.getInstance().getContentDataList().size());
                contentDataList.add(ContentDataUtil.getInstance().getContentDataList().get(randomInt));
            }
        }
        HomeAdapter adapter = new HomeAdapter(contentDataList);
        rvList3.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvList3.setAdapter(adapter);
    }

    /**
     * Errors are ignored, so on failure the grid stays empty and productId stays unset.
     */
    @Override
    protected void getVipInfo(){
        Map<String, Object> params = new HashMap<>();
        params.put("packageName", CApplication.getInstance().channel);
        HttpBuiler.postStringBuilder("http://pay.example/yg-api/pay/getDownloadProductList").content(new Gson().toJson(params)).build()
                .execute(new GenericsCallback<VipModel>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(VipModel response, int id) {
                        ConvertUtil<List<VipData>> convertUtil = new ConvertUtil<>(mContext);
                        final List<VipData> dataList = convertUtil.convert(response);
                        if (dataList != null) {
                            boolean hasFind = false;
                            // The first product whose name equals "大会员" is checked and selected;
                            // otherwise the first product is. For example, names [A, 大会员, B]
                            // select index 1, [A, B] selects A, and an empty list selects nothing.
                            for (VipData data : dataList) {
                                if (data.getProductName().equals("大会员")) {
                                    data.setCheck(true);
                                    productId = data.getId() + "";
                                    vipMoney = data.getProductPrice();
                                    hasFind = true;
                                    break;
                                }
                            }
                            if (!hasFind && dataList.size() > 0) {
                                dataList.get(0).setCheck(true);
                                productId = dataList.get(0).getId() + "";
                                vipMoney = dataList.get(0).getProductPrice();
                            }
                            initAdapter(dataList);
                        }
                    }
                });
    }

    /**
     * The listener captures the same dataList that the adapter displays, so the tapped index maps
     * directly to a product.
     */
    private void initAdapter(List<VipData> dataList){
        VipBigAdapter vipAdapter = new VipBigAdapter(dataList);
        rvList.setLayoutManager(new GridLayoutManager(mContext, 3));
        rvList.setAdapter(vipAdapter);
        vipAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, int i) {
                // Single selection: the tapped product becomes current, every item is unchecked,
                // the tapped one is checked, and a full refresh redraws the grid.
                productId = dataList.get(i).getId() + "";
                vipMoney = dataList.get(i).getProductPrice();
                for (VipData data : dataList) {
                    data.setCheck(false);
                }
                dataList.get(i).setCheck(true);
                vipAdapter.notifyDataSetChanged();
            }
        });
    }
}
