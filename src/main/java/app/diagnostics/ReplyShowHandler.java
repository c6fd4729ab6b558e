/*
 * Opens a reply panel over an activity's content view. handle builds a DanmakuSendPanel with a
 * ReplyEventCallback, copies contentId into a bundle and uses name for the hint, then posts a
 * ReplyPostTask that shows the panel later. A context that is not an Activity, a content view that
 * is not a ViewGroup, or an empty map leaves the panel unshown.
 */
package app.diagnostics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import app.danmaku.sendpanel.DanmakuSendPanel;

import java.util.HashMap;

public final class ReplyShowHandler implements BizJumpHandler {
    @Override
    public final void handle(Context context, HashMap hashMap) {
        if (!(context instanceof Activity)) {
        } else {
            Activity activity = (Activity) context;
            View view = activity.findViewById(android.R.id.content);
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                DanmakuSendPanel panel = new DanmakuSendPanel(activity, group);
                panel.listener = new ReplyEventCallback();
                String name = "";
                Bundle bundle = null;
                // An empty map leaves bundle null, so nothing is shown. A non-empty map with
                // neither key still shows the panel, with an empty bundle and the hint "回复 ".
                if (!hashMap.isEmpty()) {
                    bundle = new Bundle();
                    if (hashMap.containsKey("contentId")) {
                        bundle.putString("contentId", (String) hashMap.get("contentId"));
                    }

                    if (hashMap.containsKey("name")) {
                        name = (String) hashMap.get("name");
                    }
                }

                if (bundle != null) {
                    String hint = ("回复 " + name);
                    panel.editText.setHint(hint);
                    // The hint is set right away, while show() is queued on the content view
                    // through ReplyPostTask.
                    group.post(new ReplyPostTask(panel, bundle));
                }

            }
        }
    }
}
