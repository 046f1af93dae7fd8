/*
 * About screen that sets a back control and title, finds the version text view, and fills it with
 * the app version name from PackageUtils followed by a fixed registration text.
 */
package com.dorremex.sukao.activity;

import android.widget.TextView;

import com.calbevik.common.base.BaseActivity;
import com.calbevik.common.util.PackageUtils;
import com.dorremex.sukao.R;

public class AboutActivity extends BaseActivity {

    private TextView tvVsersionName;

    @Override
    protected void setView() {
        setBack();
        setTitle("关于我们");
        tvVsersionName = fvbi(R.id.tv_app_viersion_name);
    }

    @Override
    protected void setData() {
        // The version shown comes from PackageUtils with the context, not from BuildConfig.
        tvVsersionName.setText("版本号：V" + PackageUtils.getVersionName(mContext) + "  皖ICP备2025075230号-5A");
    }


    @Override
    protected String getPlacementName() {
        return "热启动开屏1";
    }

    @Override
    protected void setClick() {

    }

    @Override
    protected int setLayout() {
        return R.layout.activity_about;
    }
}
