/*
 * Turns items into piece views, reusing anchor views cached under the type's integer. acquirePiece
 * checks the item, takes a cached anchor or builds a piece, binds tags, config, pending state,
 * level and screen mode, then decides whether to cache it. The full-screen flag read from the
 * viewport mode at construction becomes each bound piece's ready flag.
 */
package video.piecemeal;

import android.app.Activity;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.iqiyi.videoview.R;
import com.iqiyi.videoview.util.PlayTools;

import app.piece.PlayerStateAccessor;
import debug.DebugLog;

public abstract class PiecemealAdapter extends PiecemealPresenter {
    public SparseArray<View> viewCache;
    public boolean fullScreen;

    public PiecemealAdapter(@NonNull Activity activity,
                            @NonNull final PlayerStateAccessor context,
                            @NonNull PlayerController controller) {
        super(activity, context, controller);
        PlayTools.isLandscape(activity);
        fullScreen = PlayTools.isFullScreen(context.getViewportMode());
    }

    /**
     * @param item  元件数据
     * @param view  承载元件的视图
     * @param piece 元件
     */
    public void bindView(@NonNull final PiecemealItem item, @NonNull final View view, @NonNull final PieceView piece) {
        // The piece goes in the plain tag so a cache hit in acquirePiece can recover it from its
        // anchor; the item's serial goes under the prompt item key.
        view.setTag(piece);
        view.setTag(R.id.tag_key_player_prompt_item_id, item.serial);

        piece.ready = fullScreen;
    }

    /**
     * Tags 1 and 2 set the top margin and clear the bottom, while tags 3 and 4 do the reverse;
     * other tags or non-margin params leave the view unchanged. For example, tag 3 with margin 20
     * gives top 0 and bottom 20.
     */
    public static void applyMargin(final View view, int tag, int margin) {
        if (view == null) return;
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            switch (tag) {
                case 1:
                case 2:
                case 3:
                case 4:
                    final ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                    if (tag == 1 || tag == 2) {
                        lp.topMargin = margin;
                        lp.bottomMargin = 0;
                    } else {
                        lp.topMargin = 0;
                        lp.bottomMargin = margin;
                    }
                    view.setLayoutParams(lp);
                    break;
            }
        }
    }

    public final View inflateView(@LayoutRes final int layoutId, @NonNull final ViewGroup container) {
        return LayoutInflater.from(activity).inflate(layoutId, container, false);
    }

    public abstract PieceView createPiece(@NonNull final PieceType type);

    /**
     * 获取或创建元件视图；仅在可缓存时返回元件，否则返回 null。
     */
    public final PieceView acquirePiece(PiecemealItem item, View slot, ViewGroup parent, boolean refresh, PieceView.Slot<? extends PiecemealItem> mSlot) {
        if (item == null) return null;
        PieceType type = item.type;
        if (slot == null || parent == null || mSlot == null) return null;

        // Pending items are skipped outside full screen, and custom types need their own factory,
        // so createPiece is only reached for non-custom types.
        if ((!fullScreen && item.pending) || (type.isCustom() && item.factory == null)) {
            return null;
        }

        View anchor = null;
        // A refresh skips the lookup and builds a new piece; custom types are never looked up
        // because their pieces come from per-item factories.
        if (!refresh) {
            if (viewCache == null) {
                viewCache = new SparseArray<>();
            }

            if (!type.isCustom()) {
                anchor = viewCache.get(type.getType());
            }
        }

        PieceView piece;
        if (anchor == null) {
            DebugLog.verboseArgs("Piecemeal", "Not hit cache, type=", type);
            PiecemealItem.Factory<? extends PieceView> factory = item.factory;
            // 1.1 创建视图
            if (factory == null) {
                piece = createPiece(type);
            } else {
                piece = factory.create(activity, slot, parent);
            }

            if (piece == null) return null;
            anchor = piece.anchor;
            if (anchor == null) return null;
        } else {
            DebugLog.verboseArgs("Piecemeal", "Hit cache, type=", type);
            // This is the piece that bindView stored on the anchor before it was cached.
            piece = (PieceView) anchor.getTag();
        }

        bindView(item, anchor, piece);
        piece.config = (PiecemealItem.Config) item.config;
        // Pending items reach this point only in full screen, so a piece marked stale here starts
        // with ready set to true.
        piece.stale = item.pending;
        piece.bindItem(item);

        piece.level = item.level;
        piece.onLevelChanged(item.level);
        piece.onScreenModeChanged(piece.ready);

        // 1.5 放入缓存
        if (piece.canBind(item) && (item.keepAlive || item.limit > 0)) {
            viewCache.put(type.getType(), anchor);
            return piece;
        }

        return null;
    }

    public static void fadeIn(final View view) {
        view.setVisibility(View.VISIBLE);
        view.setAlpha(0);
        view.animate().alpha(1).setDuration(500);
    }

    @Override
    public final void onPrepareMovieSync(final long timeStamp, final String mcon) {
    }

    @Override
    public final void setContext(@NonNull PlayerStateAccessor context) {
        this.context = context;
    }
}
