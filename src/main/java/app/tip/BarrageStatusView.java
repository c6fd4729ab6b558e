/*
 * Tip that shows whether barrage is on or off, reading the state from a BarrageTipsPresenter item.
 */
package app.tip;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.iqiyi.videoview.R;

import player.base.sync.BarrageTipsPresenter;
import video.piecemeal.PiecemealItem;

public final class BarrageStatusView extends BaseTip {

    public TextView statusText;

    public BarrageStatusView(Activity activity, View container, View touchEvent) {
        super(activity, container, touchEvent);
    }

    @Override
    public final void setupAnchor(@NonNull View container) {
        // Looks up the status text inside the tip container; canBind writes to it.
        statusText = container.findViewById(R.id.qylt_player_barrage_status_text);
    }

    @Override
    public final boolean canBind(@NonNull PiecemealItem item) {
        BarrageTipsPresenter presenter = (BarrageTipsPresenter) item;
        // One of two fixed texts, chosen by danmakuOpened; binding always succeeds.
        statusText.setText(presenter.danmakuOpened ? "弹幕已开启" : "弹幕已关闭");
        return true;
    }

}
