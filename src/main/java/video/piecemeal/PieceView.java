/*
 * Base for a view piece that shows one item. The constructor stores the activity, content view and
 * anchor, then calls setupAnchor. The adapter later binds the item, config, level and screen mode.
 * The ready and stale flags decide whether a viewport change forces an immediate refresh.
 */
package video.piecemeal;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;

import com.iqiyi.videoview.player.ViewportChangeInfo;

public abstract class PieceView<T extends PiecemealItem, E, S extends PiecemealItem.Config> {
    public final Activity activity;
    public final View anchor;
    public View contentView;
    /**
     * 读取配置。
     */
    public S config;
    public boolean ready;
    public boolean dirty;
    public boolean stale;
    public int level;

    /**
     * setupAnchor runs inside this constructor, before any subclass field initializers, so
     * overrides must not depend on subclass fields.
     */
    public PieceView(@NonNull Activity activity, @NonNull View contentView, @NonNull View anchor) {
        this.activity = activity;
        this.contentView = contentView;
        this.anchor = anchor;
        setupAnchor(anchor);
    }

    public abstract void setupAnchor(@NonNull View anchor);

    /**
     * The default false keeps the adapter from caching or returning this piece.
     */
    public boolean canBind(@NonNull T payload) {
        return false;
    }

    public void bindItem(@NonNull T payload) {

    }

    public abstract void refresh();

    public void clearPending(boolean silently) {
        dirty = false;
    }

    public void onScreenModeChanged(boolean ready) {

    }

    /**
     * 未就绪且待刷新时立即刷新，并返回 false。
     */
    public boolean handleViewportChange(ViewportChangeInfo info) {
        if (!ready && stale) {
            refresh();
            return false;
        }
        return true;
    }

    public void onLevelChanged(int level) {

    }

    public interface Slot<T extends PiecemealItem> {

    }
}
