/*
 * Returns true for every piecemeal item except the one titled BOTTOM_BOX_TAG_TRAFFIC.
 */
package app.player3;

import android.text.TextUtils;

import debug.DebugLog;

import video.piecemeal.PiecemealInterceptor;
import video.piecemeal.PiecemealItem;

public final class TrafficTipInterceptor implements PiecemealInterceptor {
    @Override
    public final boolean intercept(PiecemealItem piecemealItem) {
        DebugLog.debugFormat("SplitScreenModeCallback", " intercept PiecemealComponentEntity = ", piecemealItem);
        if (piecemealItem == null) {
            // A null item counts as intercepted.
            return true;
        }
        // For example, the title BOTTOM_BOX_TAG_TRAFFIC gives false; any other title, or a null
        // title, gives true.
        return !TextUtils.equals("BOTTOM_BOX_TAG_TRAFFIC", piecemealItem.title);
    }
}
