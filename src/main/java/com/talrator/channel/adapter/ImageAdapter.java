/*
 * Feeds a banner with ContentData images. onCreateHolder builds each page in code as a single
 * full-size ImageView wrapped in an ImageHolder. onBindView loads the item's image URL and sets a
 * click that passes that item to the BannerClickListener given to the constructor. updateData
 * swaps the contents of the adapter's own list in place.
 */
package com.talrator.channel.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.calbevik.common.util.ImageLoaderManager;
import com.talrator.channel.model.content.ContentData;
import com.talrator.channel.myinterface.BannerClickListener;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class ImageAdapter extends BannerAdapter<ContentData, ImageHolder> {
    private BannerClickListener bannerClickListener;

    public ImageAdapter(List<ContentData> mDatas, BannerClickListener bannerClickListener) {
        super(mDatas);
        this.bannerClickListener = bannerClickListener;
    }



    public void updateData(List<ContentData> mDatas){
        // Clears first, so the argument must be a different list from mDatas; passing the
        // adapter's own list would leave it empty before addAll runs.
        this.mDatas.clear();
        this.mDatas.addAll(mDatas);
        notifyDataSetChanged();
    }

    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        //注意，必须设置为match_parent，要不然无法占满设置的banner宽度
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // FIT_CENTER keeps the image's aspect ratio, so an image whose shape differs from the
        // banner leaves blank space instead of being cropped.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindView(ImageHolder holder, ContentData data, int position, int size) {
        ImageLoaderManager.loadImage(holder.imageView.getContext(), data.getImageUrl(), holder.imageView);
        // A new listener is set on each bind, capturing the item for that position, so a reused
        // view reports its current item.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bannerClickListener.clickListener(data);
            }
        });
    }

}
