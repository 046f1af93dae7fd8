/*
 * Binds each ActivityData to a list row, setting its name text and loading two images, an icon
 * into the logo view and the main picture into the activity view.
 */
package com.talrator.channel.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calbevik.common.util.ImageLoaderManager;
import com.talrator.channel.R;
import com.talrator.channel.model.activityData.ActivityData;

import java.util.List;

public class ActivityListAdapter extends BaseQuickAdapter<ActivityData, BaseViewHolder> {


    public ActivityListAdapter(List<ActivityData> data) {
        super(R.layout.item_activity_list_layout, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, ActivityData item) {
        helper.setText(R.id.tv_cate_name, item.getAct_name());
        ImageView imgLogo = helper.getView(R.id.img_logo);
        // getContext() is the adapter's context; the image loader fetches each URL into its view.
        ImageLoaderManager.loadImage(getContext(), item.getIcon(), imgLogo);
        ImageView imgActivity = helper.getView(R.id.img_actvity);
        ImageLoaderManager.loadImage(getContext(), item.getImg(), imgActivity);
    }
}
