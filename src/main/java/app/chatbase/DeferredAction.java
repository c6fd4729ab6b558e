/*
 * A Function0 whose result depends on type: type 0 computes a pixel size from a
 * LandscapeMoveHandler's activity, and any other type runs a StickerDetailDialog's onUseCallback
 * and returns Unit.
 */
package app.chatbase;

import com.iqiyi.sns.publisher.impl.view.sticker.StickerDetailDialog;

import app.display.ScreenUtils2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DeferredAction implements Function0 {
    public final Object target;
    public final int type;

    public DeferredAction(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                // Type 0 expects a LandscapeMoveHandler and gives 200 dp in pixels for its
                // activity.
                return ScreenUtils2.dp2px(((LandscapeMoveHandler) this.target).getVideoContext().activity, 200);
            // Every nonzero type lands here, so target must be a StickerDetailDialog or the cast
            // throws ClassCastException; a null onUseCallback is simply skipped.
            default:
                StickerDetailDialog dialog = (StickerDetailDialog) this.target;
                Function0<Unit> callback = dialog.onUseCallback;
                if (callback != null) {
                    callback.invoke();
                }
                return Unit.INSTANCE;
        }
    }
}
