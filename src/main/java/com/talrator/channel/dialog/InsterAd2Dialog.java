/*
 * Loads the selfMaterial image into the background view and gives that image and both download
 * buttons one shared listener. Every download path therefore dismisses the dialog first and passes
 * the same selfMaterialUrl. Closing dismisses and then calls close(), while the back key dismisses
 * with no callback.
 */
package com.talrator.channel.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.calbevik.common.util.ImageLoaderManager;
import com.talrator.channel.R;
import com.talrator.channel.myinterface.AppInsterAdListener;

/**
 * The app's own promotion: the creative selfMaterial; a tap on it or on a download button hands
 * selfMaterialUrl to download(), the close button calls close().
 */
public class InsterAd2Dialog extends Dialog {

    public InsterAd2Dialog(Context context, String selfMaterialUrl, String selfMaterial, AppInsterAdListener listener) {
        super(context, com.calbevik.common.R.style.mydialog);
        setContentView(R.layout.dialog_inster_ad_2_layout);
        ImageView imgBg = findViewById(R.id.img_bg);
        ImageLoaderManager.loadImage(context, selfMaterial, imgBg);
        // One listener instance serves all three views, so any change to it changes every download
        // entry.
        View.OnClickListener download = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                listener.download(selfMaterialUrl);
            }
        };
        imgBg.setOnClickListener(download);
        findViewById(R.id.btn_download1).setOnClickListener(download);
        findViewById(R.id.btn_download2).setOnClickListener(download);
        findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                listener.close();
            }
        });
        setCanceledOnTouchOutside(false);
    }
}
