/*
 * Tip announcing an audio-language switch from a LanguageTipsPresenter. It looks up a display name
 * for the selected track's language and formats either a changed or a changing message with it. It
 * then bolds and resizes that name and sends a pingback event on each bind that has a track. Items
 * without a selected track are rejected and nothing is sent.
 */
package app.tip;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.iqiyi.video.qyplayersdk.player.data.model.AudioTrack;
import com.iqiyi.videoview.R;
import com.iqiyi.videoview.util.PlayTools;

import java.util.HashMap;

import org.teldetix.video.constants.PlayerConstants;
import org.teldetix.video.statistics.AbstractPingbackAdapter;

import player.base.sync.LanguageTipsPresenter;
import player.pingback.PlayerPingbackController;
import player.vip.text.VipTextSpans;
import video.piecemeal.PiecemealItem;

public final class SubtitleTipView extends BaseTip {

    public TextView subtitleView;

    public SubtitleTipView(Activity activity, View container, View touchEvent) {
        super(activity, container, touchEvent);
    }

    @Override
    public final void setupAnchor(@NonNull View container) {
        subtitleView = container.findViewById(R.id.player_subtitle_tip);
    }

    @Override
    public final boolean canBind(@NonNull PiecemealItem item) {
        LanguageTipsPresenter presenter = (LanguageTipsPresenter) item;
        AudioTrack selectedTrack = presenter.audioTrack;
        if (selectedTrack != null) {
            // May be null when the track's language has no entry in the map; the message is still
            // formatted then.
            String language = PlayerConstants.languagesMap.get(selectedTrack.getLanguage());

            String message;
            // isAudioSelected picks the finished wording over the in-progress one.
            if (presenter.isAudioSelected) {
                message = activity.getString(R.string.play_control_language_changed, language);
            } else {
                message = activity.getString(R.string.play_control_language_changing, language);
            }
            if (!TextUtils.isEmpty(message)) {
                // Finds where the name landed in the formatted message; e.g. a 4-character name
                // found at index 10 gives the span range 10..14.
                int startIndex = message.indexOf(language == null ? "" : language);
                int endIndex = startIndex + (language == null ? "" : language).length();
                SpannableString spanSectionStr = new SpannableString(message);
                spanSectionStr.setSpan(new AbsoluteSizeSpan(boldTextSize), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanSectionStr.setSpan(new StyleSpan(Typeface.BOLD), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // A fixed-width gap span is set over the character just before the name, which
                // exists only when the name does not start the message.
                if (startIndex > 0) {
                    spanSectionStr.setSpan(new VipTextSpans.FixedWidthSpan(textSpace), startIndex - 1, startIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                subtitleView.setText(spanSectionStr);
            }

            // The event is sent whether or not a message was set, with the page tagged as full or
            // half screen from the current viewport mode.
            HashMap<String, String> pingback = new HashMap<>();
            pingback.put("t", "21");
            pingback.put("rpage", PlayTools.isFullScreen(controller.context.getViewportMode()) ? "full_ply" : "half_ply");
            pingback.put("block", "duoyingui_bottom_layer");
            PlayerPingbackController.getPingbackAdapter().sendByType(AbstractPingbackAdapter.PingbackUrlType.LONGYUAN_ALT, pingback);
            return true;
        }
        return false;
    }
}
