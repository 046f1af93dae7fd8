package com.dorremex.sukao.fragment;

import android.content.Context;
import android.widget.TextView;

import com.calbevik.common.base.BaseFragment;
import com.dorremex.sukao.R;
import com.dorremex.sukao.model.VideoData;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The text of a rule, exam process, operation or lesson, by its type code (assets/regular.json).
 */
public class RegularFragment extends BaseFragment {
    private final int type;
    private final VideoData video;

    public RegularFragment(int type) {
        this(type, null);
    }

    public RegularFragment(int type, VideoData video) {
        this.type = type;
        this.video = video;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_regular;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        String text = text(mContext, type);
        if (type == 0 && video != null) text = video.getTitle() + "\n" + video.getDesc();
        ((TextView) fvbi(R.id.tv_regular)).setText(text);
    }

    @Override
    protected void initClick() {
    }

    static String text(Context context, int type) {
        try {
            return new JSONObject(asset(context, "regular.json")).optString(type + "", "暂无内容。");
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    static String asset(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toString("UTF-8");
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
