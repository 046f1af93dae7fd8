/*
 * Lists video links as numbered rows, underlining a fixed range of each URL and colouring the row
 * by whether that link is playing.
 */
package com.talrator.channel.adapter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.talrator.channel.R;
import com.talrator.channel.fragment.VideoPathData;

import java.util.List;

public class VideoPathAdapter extends BaseQuickAdapter<VideoPathData, BaseViewHolder> {

    public VideoPathAdapter(List<VideoPathData> data) {
        super(R.layout.item_video_path_layout, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, VideoPathData item) {
        // Numbers rows from 1 using the item's position in the data, so the third item shows
        // "链接3：".
        helper.setText(R.id.tv_num, "链接" + (getItemPosition(item) + 1) + "：");
        TextView tvPath = helper.getView(R.id.tv_path);
        SpannableString spannableString = new SpannableString(item.getUrl());
        UnderlineSpan underlineSpan = new UnderlineSpan();
        // Underlines characters 5 to 8 (the end index 9 is excluded); a URL shorter than 9
        // characters makes setSpan throw.
        spannableString.setSpan(underlineSpan, 5, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPath.setText(spannableString);

        //设置是否正在播放的文字颜色
        if (item.isPlay()) {
            // Opaque ARGB colours: the first marks the link that is playing and the second is used
            // for every other row.
            tvPath.setTextColor(0xff5858ff);
        } else {
            tvPath.setTextColor(0xff9F9FA2);
        }
    }
}
