/*
 * Shows one text from the regular.json asset, chosen by the integer type stored in the arguments.
 * For type 0 with a video, the video's title and description replace that text. The static helpers
 * text and asset, which KeFragment also calls, read and decode the asset. The arguments carry all
 * state, so the no-arg constructor can restore the fragment.
 */
package com.dorremex.sukao.fragment;

import android.content.Context;
import android.os.Bundle;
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

    /** For the system, which restores the fragment from its arguments. */
    public RegularFragment() {
    }

    public RegularFragment(int type) {
        this(type, null);
    }

    public RegularFragment(int type, VideoData video) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        // When video is null, the key is never written and getString later returns null.
        if (video != null) args.putString("video", video.getTitle() + "\n" + video.getDesc());
        setArguments(args);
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
        int type = requireArguments().getInt("type");
        String video = requireArguments().getString("video");
        String text = text(mContext, type);
        // For type 0 the regular.json lookup still runs, but its result is replaced whenever a
        // video text exists.
        if (type == 0 && video != null) text = video;
        ((TextView) fvbi(R.id.tv_regular)).setText(text);
    }

    @Override
    protected void initClick() {
    }

    static String text(Context context, int type) {
        try {
            // The type is looked up as a string key, for example 21 becomes "21"; a missing key
            // yields "暂无内容。", and malformed JSON becomes an unchecked exception.
            return new JSONObject(asset(context, "regular.json")).optString(type + "", "暂无内容。");
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    static String asset(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies the stream in 4096-byte chunks until read stops returning data.
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            // The whole asset is decoded as UTF-8 in one go, so multi-byte characters split across
            // chunk boundaries still decode correctly.
            return out.toString("UTF-8");
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
