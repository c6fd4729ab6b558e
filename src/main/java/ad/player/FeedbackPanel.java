/*
 * Shared state of the ad feedback panel: the ad, its container, the main and sub lists with their
 * adapters, two animations, and a flag for which list is showing. The adapters and listeners read
 * and write these fields directly. reportAndHide is the common way out: it sends a negative-click
 * event for the chosen reason, then clears and hides the container.
 */
package ad.player;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ListView;

import com.iqiyi.video.qyplayersdk.cupid.data.model.CupidAD;
import com.norvabex.cupid.constant.AdEvent;

import app.zaldaza.ExceptionUtils2;
import ad.cupid.AdEventDeliver;
import player.log.PlayerLog;
import com.velreren.baselib.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class FeedbackPanel {
    /**
     * Milliseconds, applied to the animation just before it starts.
     */
    static final long ANIMATION_DURATION = 300L;

    public CupidAD ad;
    public Context context;
    public ViewGroup container;
    public ListView mainList;
    public ListView subList;

    public FeedbackAdapter mainAdapter;
    public WebFeedbackAdapter subAdapter;
    public TranslateAnimation showAnimation;
    public TranslateAnimation hideAnimation;

    /**
     * True while the sub list stands in for the main list; FeedbackClickListener checks it to
     * decide whether to step back or close.
     */
    public boolean subListShown;

    /**
     * With the flag false nothing is reported and only the hiding step runs.
     */
    public final void reportAndHide(int feedbackType, boolean ad) {
        if (ad) {
            int adId = this.ad.getAdId();
            // For feedbackType 7, the properties string holds cla "negative" and feedbackId "7".
            String feedbackId = "" + feedbackType;
            String properties;
            try {
                JSONObject object = new JSONObject();
                object.put("cla", "negative");
                if (!StringUtils.isEmpty("feedbackId")) {
                    object.put("feedbackId", feedbackId);
                }
                properties = object.toString();
            } catch (JSONException e) {
                ExceptionUtils2.printStackTrace(e);
                // If the JSON cannot be built, properties stays null and no event is delivered.
                properties = null;
            }
            PlayerLog.logDebug("PLAY_SDK_AD_PINGBACK", "{CupidDeliver}", " deliverCupidClickEvent: adId = ", adId,
                    ", clickArea= ", "negative", ", properties= ", properties);
            if (!StringUtils.isEmpty(properties)) {
                AdEventDeliver.deliverAdEventWithProperties(adId, AdEvent.AD_EVENT_CLICK, properties);
            }
        }

        // Posted so the views are removed on the container's UI thread after the current event has
        // finished.
        container.post(() -> {
            container.removeAllViews();
            container.setVisibility(View.GONE);
        });
    }
}
