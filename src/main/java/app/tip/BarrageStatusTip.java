/*
 * Tip with no text of its own: setupAnchor only looks up the status text view inside the anchor,
 * and canBind accepts every item after casting it to SkipTipsPresenter.
 */
package app.tip;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.iqiyi.videoview.R;

import video.piecemeal.PiecemealItem;
import player.base.sync.SkipTipsPresenter;

/**
 * Bottom Panel piece for barrage state
 */
public final class BarrageStatusTip extends BaseTip {

    public BarrageStatusTip(Activity activity, View rootView, View parent) {
        super(activity, rootView, parent);
    }

    @Override
    public final void setupAnchor(@NonNull View anchor) {
        TextView messageTextView = anchor.findViewById(R.id.qylt_player_barrage_status_text);
    }

    @Override
    public final boolean canBind(@NonNull PiecemealItem item) {
        // Any item that is not a SkipTipsPresenter throws ClassCastException here; every other
        // item binds.
        SkipTipsPresenter ticktackTone = (SkipTipsPresenter) item;
        return true;
    }
}
