/*
 * Builds the audio or vision badge inside parentView and keeps a table of animation archive names.
 * showDolbyView inflates a layout and picks the starting drawable. It then replaces everything in
 * parentView with that layout, keeps the inner DolbyImageView in dolbyImageView and posts a
 * runnable that runs the entrance once the view is attached. No badge is built while
 * isBubbleShowing is true or while parentView is null.
 */
package lorrorio;

import android.view.View;
import android.view.ViewGroup;

import com.iqiyi.videoview.R;
import com.iqiyi.videoview.panelservice.dolbyvision.DolbyImageView;
import com.iqiyi.videoview.player.VideoViewStatus;
import com.iqiyi.videoview.util.PlayTools;
import com.velreren.baselib.utils.StringUtils;

import app.player3.VideoPlayerModel;
import app.trace.PribeNoJob;
import app.display.ScreenUtils2;

import java.util.HashMap;

import org.velreren.context.QyContext;

public final class DolbyImageManager {
    /**
     * Maps each remote archive URL to a local file name made by toLottieName; it is filled by the
     * static block when the class loads.
     */
    public static final HashMap<String, String> lottieUrls = new HashMap<>();
    public final ViewGroup container;
    /**
     * Replaced on each showDolbyView call that builds a badge; the posted tasks read it when they
     * run, so they act on the most recently inflated view.
     */
    public DolbyImageView dolbyImageView;
    public final ViewGroup parentView;
    public final VideoPlayerModel presenter;

    static {
        lottieUrls.put("https://static.cdn.example/lequ/20230516/player_zqyh_start_lottie_v2_1684216773746.zip",
                toLottieName("player_zqyh_start_v2"));
        lottieUrls.put("https://static.cdn.example/lequ/20230516/player_zqyh_middle_lottie_v2_1684216836968.zip",
                toLottieName("player_zqyh_middle_v2"));
        lottieUrls.put("https://static.cdn.example/lequ/20230516/player_zqyh_end_lottie_v2_1684216883958.zip",
                toLottieName("player_zqyh_end_v2"));
    }

    public DolbyImageManager(ViewGroup container, ViewGroup parentView, VideoPlayerModel presenter) {
        this.container = container;
        this.parentView = parentView;
        this.presenter = presenter;
    }

    /**
     * Appends "_lottie.zip" to the name, so "player_zqyh_start_v2" becomes
     * "player_zqyh_start_v2_lottie.zip"; any name that StringUtils.isEmpty flags gives an empty
     * string.
     */
    public static String toLottieName(String name) {
        if (StringUtils.isEmpty(name)) {
            return "";
        } else {
            StringBuilder builder = new StringBuilder();
            builder.append(name);
            builder.append("_lottie.zip");
            return builder.toString();
        }
    }

    /**
     * True only in the common full-screen viewport when the transfer bubble status is 2 or 3; any
     * other status, or any other viewport, gives false.
     */
    public final boolean isBubbleShowing() {
        VideoPlayerModel model = this.presenter;
        if (PlayTools.isCommonFull(model.videoViewStatus.getPlayViewportMode())) {
            VideoViewStatus status = model.videoViewStatus;
            if (status != null) {
                int bubbleStatus = status.getOnlyYouTransferBubbleShowStatus();
                return bubbleStatus == 3 || bubbleStatus == 2;
            }
        }

        return false;
    }

    public final void showDolbyView(boolean atmos, boolean vision) {
        ViewGroup parent = this.parentView;
        boolean bubbleShowing;
        // The vision path always uses the landscape layout and the vision drawable, and leaves the
        // entrance to DolbyAtmosShowTask.
        if (vision) {
            bubbleShowing = this.isBubbleShowing();
            if (!bubbleShowing) {
                if (parent != null) {
                    View view = View.inflate(parent.getContext(), R.layout.video_view_player_land_dolby_audio_animation, null);
                    dolbyImageView = (DolbyImageView) view.findViewById(R.id.dolbyImageView);
                    dolbyImageView.setImageResource(R.drawable.player_land_dolby_vision_image);
                    // Removing all views before adding keeps at most one badge layout in the
                    // parent.
                    parent.removeAllViews();
                    parent.addView(view);
                    // Posting defers the entrance to a later turn of the UI thread, after the view
                    // is in the hierarchy.
                    dolbyImageView.post(new DolbyAtmosShowTask(this, atmos));
                }
            }
        } else {
            bubbleShowing = this.isBubbleShowing();
            if (!bubbleShowing) {
                if (parent != null) {
                    View view;
                    // On the audio path the layout follows the app's orientation, and atmos picks
                    // the starting drawable.
                    if (ScreenUtils2.isLandscape(QyContext.getAppContext())) {
                        view = View.inflate(parent.getContext(), R.layout.video_view_player_land_dolby_audio_animation, null);
                    } else {
                        view = View.inflate(parent.getContext(), R.layout.video_view_player_portrait_dolby_audio_animation, null);
                    }

                    dolbyImageView = (DolbyImageView) view.findViewById(R.id.dolbyImageView);
                    if (!atmos) {
                        dolbyImageView.setImageResource(R.drawable.player_land_dolby_audio_image);
                    } else {
                        dolbyImageView.setImageResource(R.drawable.player_land_dolby_amos_image);
                    }

                    parent.removeAllViews();
                    parent.addView(view);
                    dolbyImageView.post(new PribeNoJob(this));
                }
            }
        }

    }
}
