/*
 * Single-method callback that hands one ContentData item to the implementer.
 */
package com.talrator.channel.myinterface;

import com.talrator.channel.model.content.ContentData;

public interface BannerClickListener {
        void clickListener(ContentData data);
}
