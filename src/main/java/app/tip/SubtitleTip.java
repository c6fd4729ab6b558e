/*
 * Confirms a subtitle switch. canBind sets a fixed changed message and sends one pingback, tagged
 * with full-screen or half-screen by the inherited `ready` flag, only when the item carries a
 * subtitle. A null subtitle returns false with no text change and no pingback. setupAnchor must
 * run before canBind because canBind uses subtitleText.
 */
package app.tip;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.iqiyi.video.qyplayersdk.player.data.model.Subtitle;
import com.iqiyi.videoview.R;

import java.util.HashMap;

import org.teldetix.video.statistics.AbstractPingbackAdapter;

import player.pingback.PlayerPingbackController;
import video.piecemeal.PiecemealItem;
import player.base.sync.SubtitleTipsPresenter;

public final class SubtitleTip extends BaseTip {

    public TextView subtitleText;

    public SubtitleTip(Activity activity, View rootView, View parent) {
        super(activity, rootView, parent);
    }

    @Override
    public final void setupAnchor(@NonNull View anchor) {
        subtitleText = anchor.findViewById(R.id.player_subtitle_tip);
    }

    @Override
    public final boolean canBind(@NonNull PiecemealItem item) {
        SubtitleTipsPresenter info = (SubtitleTipsPresenter) item;
        Subtitle subtitle = info.subtitle;
        if (subtitle != null) {
            subtitle.getType();
            subtitleText.setText(R.string.play_control_subtitle_changed);
            HashMap<String, String> pingback = new HashMap<>();
            pingback.put("t", "21");
            // `ready` chooses the rpage value: full_ply when true, half_ply when false.
            pingback.put("rpage", ready ? "full_ply" : "half_ply");
            pingback.put("block", "duozimu_bottom_layer");
            PlayerPingbackController.getPingbackAdapter().sendByType(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, pingback);
            return true;
        }
        // Without a subtitle the item is refused, and no text is set and no pingback is sent.
        return false;
    }
}
