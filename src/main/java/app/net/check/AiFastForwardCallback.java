/*
 * Handles the HTTP reply for AI fast-forward data by setting or clearing the guidances on a
 * GuideState target. A failure clears them. A success is parsed with GsonParser into an
 * AIFastForwardResponse, and the guidances are replaced only when the parsed response has code
 * "A00000" and a non-null data block. Every other outcome, including a parse exception, sets the
 * guidances to null.
 */
package app.net.check;

import com.google.gson.internal.Primitives;
import com.iqiyi.videoview.panelservice.aifastforward.model.AIFastForwardData;
import com.iqiyi.videoview.panelservice.aifastforward.model.AIFastForwardResponse;
import com.iqiyi.videoview.util.GsonParser;

import app.zaldaza.ExceptionUtils2;
import app.network.guide.GuideState;
import debug.DebugLog;

import org.teldetix.video.playernetwork.httprequest.IPlayerRequestCallBack;

public final class AiFastForwardCallback implements IPlayerRequestCallBack {
    /**
     * Must be a GuideState at runtime, because both callbacks cast it without checking.
     */
    public final Object target;

    public AiFastForwardCallback(Object target) {
        this.target = target;
    }

    @Override
    public void onFail(int code, Object value) {
        DebugLog.debugFormat("AIFastForward", "Get ai_fast_forward response failed, code=", String.valueOf(code));
        ((GuideState) this.target).guideData.guidances = null;
    }

    @Override
    public void onSuccess(int code, Object value) {
        GuideState state = (GuideState) this.target;
        String result = value.toString();
        DebugLog.debugFormat("AIFastForward", "Get ai_fast_forward response successful", ", code=", String.valueOf(code), ", result=", result);
        Object parsed;
        try {
            Object json = GsonParser.instance.parseJson(result);
            // Primitives.wrap leaves a non-primitive class unchanged, so this is a checked cast. A
            // parsed value of another type throws here, is caught below and ends as null.
            parsed = Primitives.wrap(AIFastForwardResponse.class).cast(json);
        } catch (Exception e) {
            ExceptionUtils2.printStackTrace(e);
            parsed = null;
        }
        AIFastForwardResponse response = (AIFastForwardResponse) parsed;
        AIFastForwardData data;
        if (response != null) {
            String responseCode = response.code;
            // Only this code, together with a non-null data block, replaces the guidances;
            // anything else falls through to clearing them.
            if ("A00000".equals(responseCode)) {
                data = response.data;
                if (data != null) {
                    state.guideData.guidances = data.guidence;
                    return;
                }
            }
        }

        state.guideData.guidances = null;
    }
}
