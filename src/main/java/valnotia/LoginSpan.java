/*
 * Clickable text span that pauses playback and opens the login screen, tagging the request with
 * the play type derived from the player's viewport mode. It draws in the plain tip text color,
 * without underline or shadow.
 */
package valnotia;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.iqiyi.videoview.R;
import com.iqiyi.videoview.util.RequestParam;

import app.piece.PlayerStateAccessor;
import app.player3.VideoPlayerModel;
import org.teldetix.video.statistics.PingbackHelper2;
import passport3.PassportHelper;

public final class LoginSpan extends ClickableSpan {
    public final TrialListeningTip tip;

    public LoginSpan(TrialListeningTip tip) {
        this.tip = tip;
    }

    @Override
    public final void onClick(View widget) {
        TrialListeningTip tip = this.tip;
        PlayerStateAccessor player = tip.player;
        // With no player nothing happens, and the login screen is not opened either.
        if (player == null) {
            return;
        }

        ((VideoPlayerModel) player.playerHost).pause(new RequestParam(4096));
        // These are the same pause-then-login steps as the login-text branch of
        // TrialListeningTip.onClick.
        String playType = PingbackHelper2.getPlayTypeName(tip.player.getViewportMode());

        PassportHelper.startLoginActivity(tip.activity, playType, "ply_screen", "BFQ-5ygmbp", false);
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
        ds.setColor(ContextCompat.getColor(tip.activity, R.color.player_piecemeal_txt));
        ds.setUnderlineText(false);
        ds.clearShadowLayer();
    }
}
