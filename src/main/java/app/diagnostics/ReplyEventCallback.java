/*
 * Send-panel listener in which only onExtras acts: it reads contentId from the extras bundle and
 * posts it on the event bus as an enabled FlaggedText. The other callbacks do nothing or return
 * fixed values: an empty draft, zero max length, an empty source and an empty map.
 */
package app.diagnostics;

import android.os.Bundle;

import app.danmaku.sendpanel.DanmakuSendPanel;
import app.events2.EventBusHelper;
import publisher.model.FlaggedText;

import java.util.Collections;
import java.util.Map;

public final class ReplyEventCallback implements DanmakuSendPanel.SendListener {
    @Override
    public final void onHeightChanged(int height) {
    }

    @Override
    public final void onSent(String s) {
    }

    @Override
    public final String getDraft() {
        return "";
    }

    @Override
    public final int getMaxLength() {
        return 0;
    }

    @Override
    public final void onExtras(Bundle bundle, String s) {
        // A null bundle and a missing key both give an empty text, so a FlaggedText is posted in
        // either case.
        String contentId = (bundle == null ? "" : bundle.getString("contentId", ""));
        FlaggedText applyText = new FlaggedText();
        applyText.text = contentId;
        applyText.enabled = true;
        EventBusHelper.getInstance().post2(applyText);
    }

    @Override
    public final String getSource() {
        return "";
    }

    @Override
    public final Map<String, String> getExtraParams() {
        return Collections.emptyMap();
    }
}
