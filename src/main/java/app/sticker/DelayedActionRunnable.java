/*
 * Defers one of two actions to a later run, choosing by kind how the stored callback target is
 * cast and what is called on it.
 */
package app.sticker;

import android.view.KeyEvent;

import com.iqiyi.evvolio.message.publish.PMPublishActivity;
import com.iqiyi.sns.publisher.impl.view.sticker.StickerShopView;

// Kind 0 refreshes a sticker shop view; any other kind sends on a publish activity.
public final class DelayedActionRunnable implements Runnable {
    public final KeyEvent.Callback target;
    public final int kind;

    public DelayedActionRunnable(KeyEvent.Callback target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // The target must match the kind, kind 0 needing a StickerShopView and any other kind a
        // PMPublishActivity, or the cast throws ClassCastException.
        switch (kind) {
            case 0: ((StickerShopView) target).refreshData(); break;
            default:
                PMPublishActivity activity = (PMPublishActivity) target;
                activity.sendMessage(true);
        }
    }
}
