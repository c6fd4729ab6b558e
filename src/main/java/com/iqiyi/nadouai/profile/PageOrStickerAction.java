/*
 * A shared no-argument callback whose action is picked by kind. Kind 0 treats target as a
 * PageDataSource and refreshes it. Any other kind treats target as a StickerShopView and reports a
 * wear_sticker_change action to that view's event listener.
 */
package com.iqiyi.nadouai.profile;

import android.os.Bundle;

import com.iqiyi.nadouai.base.page.PageDataSource;
import com.iqiyi.sns.publisher.impl.view.sticker.StickerShopView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.velreren.video.module.icommunication.Callback;

public final class PageOrStickerAction implements Function0 {
    public final int kind;

    /**
     * Typed as Object because its class depends on kind, so a target of the wrong class throws
     * ClassCastException inside invoke.
     */
    public final Object target;

    public PageOrStickerAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (kind) {
            case 0:
                PageDataSource pageSource = (PageDataSource) target;
                // A null page source is skipped and the callback still returns Unit.
                if (pageSource != null) {
                    pageSource.refresh();
                }
                return Unit.INSTANCE;
            default:
                // In this branch only a null listener is tolerated, because the target is
                // dereferenced to fetch it.
                StickerShopView stickerShopView = (StickerShopView) target;
                Callback mEventListener = stickerShopView.getMEventListener();
                if (mEventListener != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("action", "wear_sticker_change");
                    mEventListener.onSuccess(bundle);
                }
                return Unit.INSTANCE;
        }
    }
}
