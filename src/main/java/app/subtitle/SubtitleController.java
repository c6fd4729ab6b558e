package app.subtitle;

import android.content.Context;
import android.view.ViewGroup;

import app.player.HandlerTaskQueue;
import app.player.PlayerProxyInvoker;

public final class SubtitleController {
    public final ViewGroup container;
    public final HandlerTaskQueue playerInfo;
    public final Context context;
    public final PlayerProxyInvoker playerManager;
    public SubtitleOverlay overlay;

    public SubtitleController(ViewGroup container, HandlerTaskQueue playerInfo, Context context, PlayerProxyInvoker playerManager) {
        this.container = container;
        this.playerInfo = playerInfo;
        this.context = context;
        this.playerManager = playerManager;
    }

    /**
     * The overlay is created only once. Its layout is inserted later on the playerInfo main queue, so
     * until that task runs subtitleLayout is null and the render and clear tasks do nothing. With
     * a null queue the layout is never inserted.
     */
    public final void ensureOverlay() {
        if (overlay == null) {
            overlay = new SubtitleOverlay(container, playerInfo, context, this);
            HandlerTaskQueue queue = overlay.taskQueue;
            if (queue != null) {
                queue.postMain(new SubtitleLayoutInserter(overlay));
            }
        }
    }
}
