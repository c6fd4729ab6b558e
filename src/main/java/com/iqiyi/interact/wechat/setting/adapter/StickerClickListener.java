package com.iqiyi.interact.wechat.setting.adapter;

import android.view.View;

import com.iqiyi.sns.publisher.impl.view.sticker.StickerShopView;

/**
 * Mode 0 expects an EditAnnouncementPicAdapter and calls onAddClick; any other mode expects a
 * StickerShopView and reloads its data.
 */
public final class StickerClickListener implements View.OnClickListener {

    public final Object target;

    public final int mode;

    public StickerClickListener(Object obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ((EditAnnouncementPicAdapter) this.target).onAddClick.invoke();
                return;
            default:
                ((StickerShopView) this.target).refreshData();
                return;
        }
    }
}
