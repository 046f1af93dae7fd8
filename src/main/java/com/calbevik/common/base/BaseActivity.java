/*
 * Base screen. onCreate registers the activity with AppManager, sets the layout, then calls
 * setView, setData and setClick in that order; onDestroy closes the progress dialog and
 * unregisters. On the first resume after the app has been in the background, it clears the shared
 * flag. If the application allows ads for getPlacementName(), it then loads a splash ad and shows
 * it when the load finishes in time. Helpers cover the title bar, back button, progress dialog,
 * starting activities, a floating VIP button and the score upload.
 */
package com.calbevik.common.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashExListener;
import com.calbevik.common.CApplication;
import com.calbevik.common.R;
import com.calbevik.common.activity.VipActivity;
import com.calbevik.common.ad.util.SplashAdUtil;
import com.calbevik.common.dialog.PublicProgressDialog;
import com.calbevik.common.model.PublicData;
import com.calbevik.common.net.ConvertUtil;
import com.calbevik.common.net.GenericsCallback;
import com.calbevik.common.net.HttpBuiler;
import com.calbevik.common.net.JsonGenericsSerializator;
import com.calbevik.common.util.AppManager;
import com.calbevik.common.util.SPUtils;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * Screen template: setLayout, then setView, setData and setClick. Coming back from the background,
 * the hot-start splash ad of getPlacementName() is shown ("" means none).
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Context mContext;
    /**
     * Only the most recent dialog is kept; showDialog closes it before making a new one.
     */
    private PublicProgressDialog progressDialog;
    /**
     * Non-null exactly while the floating VIP view is attached; it guards showFloat against adding
     * a second copy.
     */
    private View floatView;

    protected abstract int setLayout();

    protected abstract void setView();

    protected abstract void setData();

    protected abstract void setClick();

    /**
     * Name of the hot-start splash placement, passed to CApplication.isShowAd and SplashAdUtil.
     */
    protected abstract String getPlacementName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        AppManager.getInstance().addActivity(this);
        // The content view must be set before setView so that subclass findViewById calls find the
        // layout.
        setContentView(setLayout());
        setView();
        setData();
        setClick();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before the ad check, so only the first screen resumed after
        // backgrounding tries the splash, and none retries when ads are off.
        if (!CApplication.getInstance().wasInBackground()) {
            return;
        }
        CApplication.getInstance().setWasInBackground(false);
        final String placementName = getPlacementName();
        if (!CApplication.getInstance().isShowAd(placementName)) {
            return;
        }
        SplashAdUtil.getInstance().initSplashAd(this, placementName, new ATSplashExListener() {
            @Override
            public void onAdLoaded(boolean isTimeout) {
                // Only a load that finished within the time-out is shown; getClass() gives the
                // concrete subclass's name, not BaseActivity.
                if (!isTimeout) {
                    SplashAdUtil.getInstance().showAd(getClass().getName(), true, 1);
                }
            }

            @Override
            public void onAdLoadTimeout() {
            }

            @Override
            public void onNoAdError(AdError adError) {
            }

            @Override
            public void onAdShow(ATAdInfo atAdInfo) {
            }

            @Override
            public void onAdClick(ATAdInfo atAdInfo) {
            }

            @Override
            public void onAdDismiss(ATAdInfo atAdInfo, ATSplashAdExtraInfo extraInfo) {
            }

            @Override
            public void onDeeplinkCallback(ATAdInfo atAdInfo, boolean isSuccess) {
            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo info) {
            }
        });
        // Loading starts only after initSplashAd has been given this activity and listener.
        SplashAdUtil.getInstance().loadAd();
    }

    @Override
    protected void onDestroy() {
        dissmiss();
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    protected <T extends View> T fvbi(int id) {
        return findViewById(id);
    }

    /**
     * The layout must contain R.id.ll_back or this throws; a tap finishes the activity.
     */
    protected void setBack() {
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    protected void setBack(int iconRes) {
        setBack();
        ((ImageView) findViewById(R.id.img_back)).setImageResource(iconRes);
    }

    /**
     * Overloads Activity.setTitle with a String and needs a TextView with id tv_title in the
     * layout.
     */
    public void setTitle(String title) {
        ((TextView) findViewById(R.id.tv_title)).setText(title);
    }

    public void setTitle(String title, int textColor) {
        setTitle(title);
        ((TextView) findViewById(R.id.tv_title)).setTextColor(textColor);
    }

    protected void setTitleBg(int value) {
        findViewById(R.id.ll_title_bg).setBackgroundColor(value);
    }

    public void showDialog(String title, String message) {
        // Closes the previous dialog so two never stack; the old reference is then replaced.
        dissmiss();
        progressDialog = new PublicProgressDialog(this, title, message);
        progressDialog.show();
    }

    /**
     * Does nothing when no dialog exists or it is not showing.
     */
    public void dissmiss() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void toClass(Class<?> cls) {
        toClass(cls, null);
    }

    public void toClass(Class<?> cls, Bundle extras) {
        Intent intent = new Intent(this, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
    }

    protected void toClass(Class<?> cls, Bundle extras, int requestCode) {
        Intent intent = new Intent(this, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivityForResult(intent, requestCode);
    }

    /** Floating VIP entry at the lower right; a tap opens the VIP page. */
    public void showFloat() {
        // Returns early if the view is already shown, so repeated calls add only one floating
        // view.
        if (floatView != null) {
            return;
        }
        // Inflated without a parent; its layout params come from params below, not the XML root.
        floatView = getLayoutInflater().inflate(R.layout.en_floating_view, null);
        floatView.findViewById(R.id.icon).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toClass(VipActivity.class);
            }
        });
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM);
        int margin = getResources().getDimensionPixelSize(R.dimen.base_dp_56);
        // The bottom margin is twice base_dp_56; e.g. 2 × 147px = 294px when that dimension
        // resolves to 147px.
        params.setMargins(0, 0, getResources().getDimensionPixelSize(R.dimen.base_dp_20), margin * 2);
        ((FrameLayout) findViewById(android.R.id.content)).addView(floatView, params);
    }

    /**
     * Removes the view from its parent and clears the field so showFloat can add it again.
     */
    public void detachFloat() {
        if (floatView != null) {
            ((ViewGroup) floatView.getParent()).removeView(floatView);
            floatView = null;
        }
    }

    /** The VIP screens override this to load what they show. */
    protected void getVipInfo() {
    }

    /** Sends the running score; once the back end accepts it, it counts as uploaded. */
    protected void uploadScore() {
        // Captured before the request, so the value marked as uploaded is the one sent, even if
        // score changes meanwhile.
        final int score = CApplication.getInstance().score;
        Map<String, Object> map = new HashMap<>();
        // userId falls back to 0L when none is stored.
        map.put("userId", SPUtils.getParam("userId", 0L));
        map.put("score", score);
        HttpBuiler.postStringBuilder("http://api.example/yg-api/base/team/uploadScore").content(new Gson().toJson(map)).build()
                .execute(new GenericsCallback<PublicData>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }

                    @Override
                    public void onResponse(PublicData response, int id) {
                        // Only code 200 updates uploadScore; errors and other codes leave it
                        // unchanged, so a later call sends the score again.
                        if (response.getCode() == 200) {
                            CApplication.getInstance().uploadScore = score;
                        }
                    }
                });
    }
}
