/*
 * Drives AI fast-forward tips for the player. Two preference checks decide whether speed skip and
 * seek skip are on. requestAiGuidance sends one guidance request per controller, and
 * hasUpcomingGuidance and buildTipText compare the guidance points against the playback position.
 * The guidances array, tipInfo and pendingTipInfo are shared with the popup, the cancel listener
 * and the dismiss handler. buildTipText can rewrite the target and content type of both tip infos,
 * so later calls and the cancel pingback see the advanced state. The guidance array is only read
 * and cleared here.
 */
package player.aifastforward;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.iqiyi.passportsdk.model.PassportExBean;
import com.iqiyi.sns.publisher.impl.view.materiallib.TypefaceHelper;
import com.iqiyi.video.qyplayersdk.model.PlayerInfo;
import com.iqiyi.videoview.R;
import com.iqiyi.videoview.panelservice.aifastforward.bean.AIFastForwardContentType;
import com.iqiyi.videoview.panelservice.aifastforward.model.AIFastForwardGuidence;
import com.iqiyi.videoview.util.TimeUtils;

import app.zaldaza.SpConfig;
import app.landscape.PlayerHolder;
import app.net.check.AiFastForwardCallback;
import app.network.guide.ForwardGuideRequest;
import app.network.guide.GuideState;
import app.player3.PlayerExtension;
import app.player3.VideoPlayerModel;
import cupid.union.CupidUnionUtils;
import debug.DebugLog;
import passport3.PassportHelper;
import player.aitip.AiFastForwardInfo;

import org.teldetix.video.playernetwork.httpmanageradapter.PlayerRequestManager;
import org.teldetix.video.playernetwork.httprequest.PlayerRequestImpl;
import org.json.JSONException;
import org.json.JSONObject;
import org.velreren.context.QyContext;
import org.velreren.video.module.icommunication.ModuleManager;

public final class AiFastForwardController {
    public Activity activity;
    public AiFastForwardPopup popup;
    public AiFastForwardInfo tipInfo;
    public PlayerHolder guideView;
    public DismissHandler dismissHandler;
    /**
     * Position the cancel click seeks back to; it is ignored there unless it is above zero and
     * below the video duration.
     */
    public long seekTarget;
    /**
     * Guidance point chosen by buildTipText when the current target is within ten seconds of the
     * position.
     */
    public long jumpTarget;
    public boolean flag;
    /**
     * Set once buildTipText finds no guidance point past the position plus ten seconds.
     */
    public boolean reachedEnd;

    public GuideState request;
    public PlayerExtension player;
    /**
     * Set after the guidance request is sent, so requestAiGuidance sends at most once; nothing
     * here resets it, not even release.
     */
    public boolean requested;
    /**
     * Guidance points compared by progressMillii; lookups take the first entry in array order that
     * passes the position, so they pick the nearest one only if the array is sorted ascending.
     */
    public AIFastForwardGuidence[] guidances;
    public boolean enabled;
    /**
     * Kept in step with tipInfo when the target moves or the last period is reached; the cancel
     * listener reads its mode to label its pingback.
     */
    public AiFastForwardInfo pendingTipInfo;


    /**
     * Speed skip is on when SP_KEY_AI_BEISU is true (default true) and AI_skip is 0 or 1. With
     * AI_skip unset it reads 0, so both modes are on, while AI_skip 2 turns speed skip off and
     * leaves seek skip on.
     */
    public static boolean isSpeedSkipEnabled() {
        SpConfig prefs = SpConfig.getInstance(QyContext.getAppContext(), "default_sharePreference");
        if (prefs.getBoolean("SP_KEY_AI_BEISU", true)) {
            int skip = prefs.getInt("AI_skip", 0);
            if (skip == 0 || skip == 1) {
                return true;
            }
        }
        return false;
    }

    /**
     * Mirror of isSpeedSkipEnabled for seek skip: SP_KEY_AI_SEEK must be true (default true) and
     * AI_skip 0 or 2, so AI_skip 1 leaves only speed skip on.
     */
    public static boolean isSeekSkipEnabled() {
        SpConfig prefs = SpConfig.getInstance(QyContext.getAppContext(), "default_sharePreference");
        if (prefs.getBoolean("SP_KEY_AI_SEEK", true)) {
            int skip = prefs.getInt("AI_skip", 0);
            if (skip == 0 || skip == 2) {
                return true;
            }
        }
        return false;
    }

    /**
     * speed 1 is gated by the speed-skip setting and speed 0 by the seek-skip setting; any other
     * value skips both checks. Returns true when the video supports AI fast forward and any
     * guidance point lies after the current position, e.g. position 30000 with points 20000 and
     * 45000 gives true.
     */
    public final boolean hasUpcomingGuidance(int speed) {
        if (!(speed == 1 && !isSpeedSkipEnabled()) && !(speed == 0 && !isSeekSkipEnabled())) {
            PlayerInfo info = ((VideoPlayerModel) player).getPlayerInfo();
            if (info != null && info.getVideoInfo() != null && info.getVideoInfo().isSupportAIFastForward() && guidances != null && guidances.length > 0) {
                for (int i = 0; i < guidances.length; i++) {
                    if (guidances[i].progressMillii > ((VideoPlayerModel) player).getCurrentPosition()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns null without a tip, and a negative currentPosition, as the popup passes, means the
     * player's position is read. JUMP_NEXT tips get a formatted text with times and a colored
     * part, and may advance their target first; every other content type returns its plain text.
     */
    public SpannableString buildTipText(long currentPosition) {
        Activity context = activity;
        if (tipInfo == null) return null;
        if (currentPosition < 0) currentPosition = ((VideoPlayerModel) player).getCurrentPosition();
        if (tipInfo.contentType == AIFastForwardContentType.JUMP_NEXT) {
            String startTime = TimeUtils.formatDuration(currentPosition);
            String endTime = TimeUtils.formatDuration(tipInfo.targetMillis);
            // A target less than ten seconds ahead is skipped: at position 50000 with target
            // 55000, 60000 >= 55000, so the first guidance point after 60000, say 90000, becomes
            // the new target and jumpTarget.
            long target = currentPosition + 10 * 1000;
            if (target >= tipInfo.targetMillis) {
                // The current target is too close; move on to the next guidance point
                long nextTarget = -1;
                if (guidances != null && guidances.length > 0) {
                    for (int i = 0; i < guidances.length; i++) {
                        if (guidances[i].progressMillii > target) {
                            nextTarget = guidances[i].progressMillii;
                            jumpTarget = nextTarget;
                            break;
                        }
                    }
                }

                // nextTarget stays -1 when no point lies past the margin, so the tip turns into
                // the last-period message.
                if (nextTarget <= 0) {
                    reachedEnd = true;
                    // Changing the content type of both infos sends later calls down the
                    // plain-text branch at the end of this method.
                    if (pendingTipInfo != null)
                        pendingTipInfo.contentType = AIFastForwardContentType.LAST_PERIOD;
                    tipInfo.contentType = AIFastForwardContentType.LAST_PERIOD;
                    endTime = tipInfo.contentType.getText();
                    return new SpannableString(endTime);
                }

                // Both infos receive the new target so the shown time and later calls agree.
                if (pendingTipInfo != null) {
                    pendingTipInfo.targetMillis = nextTarget;
                }
                tipInfo.targetMillis = nextTarget;
                endTime = TimeUtils.formatDuration(nextTarget);
            }
            // Mode 0, shown in the popup's guide layout, uses a resource string with only the end
            // time; other modes format the content type's text with start and end times.
            if (tipInfo.mode == 0) {
                String tipText = String.format(context.getResources().getString(R.string.player_ai_fast_forward_seek_jump), endTime);
                SpannableString spannableString = new SpannableString(tipText);
                String jumpEnd = context.getResources().getString(R.string.player_ai_fast_forward_seek_jump_flag);
                // The highlight applies only when the flag text is found past index 0; it runs
                // from two characters after the flag start to two characters before the end.
                int pos = tipText.indexOf(jumpEnd);
                if (pos > 0) {
                    spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.ai_fast_forward_tip_cancel)), pos + 2, tipText.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    // Typeface spans are added only on API 28 (P) and above.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        spannableString.setSpan(TypefaceHelper.createTypefaceSpan(CupidUnionUtils.loadTypeface(context, "IQYHT-Medium")), pos + 2, tipText.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
                return spannableString;
            }
            // The content type's text is a format taking the start time, then the end time.
            String tipText = String.format(tipInfo.contentType.getText(), startTime, endTime);
            SpannableString spannableString = new SpannableString(tipText);
            String jumpEnd = context.getResources().getString(R.string.player_ai_jump_flag);
            int pos = tipText.indexOf(jumpEnd);

            if (pos > 0) {
                spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.ai_fast_forward_tip_cancel)), pos + 2, tipText.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    spannableString.setSpan(TypefaceHelper.createTypefaceSpan(CupidUnionUtils.loadTypeface(context, "IQYHT-Medium")), pos + 2, tipText.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // On these API levels the text from index 1 up to the flag also gets the
                    // medium typeface, without the color.
                    spannableString.setSpan(TypefaceHelper.createTypefaceSpan(CupidUnionUtils.loadTypeface(context, "IQYHT-Medium")), 1, pos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            return spannableString;
        }
        // Content types other than JUMP_NEXT, including LAST_PERIOD set above, show their text
        // unchanged.
        String tipText = tipInfo.contentType.getText();
        return new SpannableString(tipText);
    }

    /**
     * Sends the request only when none was sent yet, the video supports AI fast forward and at
     * least one skip mode is on; if a check fails, requested stays false and a later call tries
     * again.
     */
    public final void requestAiGuidance() {
        if (!requested) {
            PlayerInfo info = ((VideoPlayerModel) player).getPlayerInfo();
            if (info != null && info.getVideoInfo() != null) {
                PlayerInfo currentInfo = ((VideoPlayerModel) player).getPlayerInfo();
                if (currentInfo != null && currentInfo.getVideoInfo() != null && currentInfo.getVideoInfo().isSupportAIFastForward() && (isSpeedSkipEnabled() || isSeekSkipEnabled())) {
                    String qipuId = info.getVideoInfo().getId();
                    // The current GuideState is handed to the callback, which handles the
                    // response.
                    GuideState request = this.request;
                    PlayerRequestImpl guideRequest = new ForwardGuideRequest();
                    JSONObject body = new JSONObject();
                    try {
                        Context appContext = QyContext.getAppContext();
                        body.put("source", "baseline");
                        body.put("token", "YOUR_AI_FAST_FORWARD_TOKEN");
                        // msgid joins the client version and the current time in milliseconds, as
                        // android_<version>_<millis>.
                        body.put("msgid", "android_" + QyContext.getClientVersion(appContext) + "_" + System.currentTimeMillis());
                        JSONObject user = new JSONObject();
                        user.put("qyid", QyContext.getQiyiId(QyContext.getAppContext()));
                        user.put("user_id", PassportHelper.getUserId());
                        body.put("user", user);
                        body.put("qipuId", qipuId);
                        JSONObject environment = new JSONObject();
                        environment.put("version", QyContext.getClientVersion(appContext));
                        String platform = "";
                        // A failed platform lookup is logged and leaves platform empty, so the
                        // request still goes out.
                        try {
                            platform = (String) ModuleManager.getInstance().getPassportModule()
                                    .getDataFromModule(PassportExBean.obtain(131));
                        } catch (Throwable e) {
                            DebugLog.errorException("AIFastForwardRequest", e);
                        }
                        environment.put("platform", platform);
                        body.put("environment", environment);
                    } catch (JSONException e) {
                        DebugLog.errorException("AIFastForwardRequest", e);
                        // On a JSON error the body is dropped and the request is sent without a
                        // JSON body.
                        body = null;
                    }
                    if (body != null) {
                        guideRequest.setJsonBody(body.toString());
                    }
                    PlayerRequestManager.sendRequest(QyContext.getAppContext(), guideRequest, new AiFastForwardCallback(request));
                    // Marked after dispatch whatever the response, so this method does not retry a
                    // failed request.
                    requested = true;
                }
            }
        }
    }

    /**
     * Drops the pending popup dismiss and the guidance data, as the landscape presenter's release
     * does, before the presenter lets this controller go.
     */
    public final void release() {
        // Passing null removes every pending message and callback, including the delayed dismiss,
        // so none runs after release.
        if (dismissHandler != null) {
            dismissHandler.removeCallbacksAndMessages(null);
        }
        dismissHandler = null;
        // With tipInfo null buildTipText returns null, and with guidances null hasUpcomingGuidance
        // returns false.
        tipInfo = null;
        guidances = null;
    }

}
