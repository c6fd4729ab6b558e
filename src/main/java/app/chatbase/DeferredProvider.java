/*
 * A Function0 that, for type 0, fetches the "video_view_presenter" service from a
 * LandscapeMoveHandler's player model as a PlayerHost, and for any other type runs a
 * StickerDetailDialog's onUseCallback and returns Unit.
 */
package app.chatbase;

import com.iqiyi.sns.publisher.impl.view.sticker.StickerDetailDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import player.control.PlayerHost;

public final class DeferredProvider implements Function0 {
    public final Object target;
    public final int type;

    public DeferredProvider(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                LandscapeMoveHandler host = (LandscapeMoveHandler) this.target;
                // The cast throws ClassCastException if the registered service is not a
                // PlayerHost, while a null service passes through as null.
                return (PlayerHost) host.getVideoContext().playerModel.getService("video_view_presenter");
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
