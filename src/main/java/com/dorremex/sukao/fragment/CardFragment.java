/*
 * Shows one help card: the picture passed in, plus the text chosen by which picture it is.
 */
package com.dorremex.sukao.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import com.calbevik.common.base.BaseFragment;
import com.dorremex.sukao.R;

/**
 * A help card: its picture and the text that goes with it.
 */
public class CardFragment extends BaseFragment {
    private final int imageId;

    public CardFragment(int imageId) {
        this.imageId = imageId;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_card;
    }

    @Override
    protected void initView() {
    }

    /**
     * The text is picked by image id: icon_card_1 gets help_card_1, and any other id gets
     * help_card_2.
     */
    @Override
    protected void initData() {
        ((ImageView) fvbi(R.id.img_card)).setImageResource(imageId);
        ((TextView) fvbi(R.id.tv_card)).setText(imageId == R.mipmap.icon_card_1 ? R.string.help_card_1 : R.string.help_card_2);
    }

    @Override
    protected void initClick() {
    }
}
