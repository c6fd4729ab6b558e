/*
 * Click listener with two modes, chosen by which constructor builds it. Kind 0, built from a
 * RiskWarningAdapter, passes the VideoUploadExtraInfo and position to that adapter's item-click
 * function. Kind 1, built from a sticker shop, wears the hot sticker at that position, sends a
 * hot_sticker pingback labelled by the sticker's type, and asks the shop's event listener to close
 * and open the publisher. holder and target are loosely typed and cast back in onClick, so each
 * kind depends on the constructor that set it.
 */
package com.iqiyi.evvolio.publish.upload;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.velreren.video.module.icommunication.Callback;

import com.iqiyi.nadouai.home.FactoryProvider;
import app.sticker.StickerWear;
import app.upload.model.VideoUploadExtraInfo;
import com.iqiyi.sns.publisher.impl.view.sticker.StickerShopView;

import java.util.HashMap;

import kotlin.Unit;

public final class StickerClickListener implements View.OnClickListener {
    public final int kind;
    public final RecyclerView.Adapter holder;
    public final Object target;
    public final int position;

    public StickerClickListener(int position, StickerShopView.HotStickerAdapter hotStickerAdapter, StickerShopView stickerShopView) {
        this.kind = 1;
        this.holder = hotStickerAdapter;
        this.position = position;
        this.target = stickerShopView;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            // The onItemClick function is fetched at click time, so whatever callback the adapter
            // holds at that moment receives the extra info and the boxed position.
            case 0:
                ((RiskWarningAdapter) this.holder).getOnItemClick().invoke((VideoUploadExtraInfo) this.target, Integer.valueOf(this.position));
                return;
            default:
                StickerShopView.HotStickerAdapter adapter = (StickerShopView.HotStickerAdapter) this.holder;
                StickerShopView shopView = (StickerShopView) this.target;
                // The wear request goes out before the pingback and before the host is asked to
                // close; position must still index hotStickers when the click arrives.
                // On success the shop reloads; a failed wear changes nothing.
                new StickerWear(true, adapter.getHotStickers().get(this.position).getStickerId()).requestWear(() -> {
                    shopView.refreshData();
                    return Unit.INSTANCE;
                }, new FactoryProvider(2));
                // Free is checked before skin, so a sticker flagged as both is reported as
                // free_use. The list is read again by position for each check.
                if (adapter.getHotStickers().get(this.position).isFree()) {
                    shopView.sendPingback("20", "hot_sticker", "free_use", new HashMap<>());
                } else if (adapter.getHotStickers().get(this.position).isSkin()) {
                    shopView.sendPingback("20", "hot_sticker", "dress_use", new HashMap<>());
                } else {
                    shopView.sendPingback("20", "hot_sticker", "use_click", new HashMap<>());
                }
                // With no event listener set, the wear request and the pingback still happen, but
                // no close request is sent.
                Callback callback = shopView.getMEventListener();
                if (callback != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("action", "close_and_open_publisher");
                    callback.onSuccess(bundle);
                    return;
                }
                return;
        }
    }

    public StickerClickListener(RiskWarningAdapter riskWarningAdapter, VideoUploadExtraInfo videoUploadExtraInfo, int position) {
        this.kind = 0;
        this.holder = riskWarningAdapter;
        this.target = videoUploadExtraInfo;
        this.position = position;
    }
}
