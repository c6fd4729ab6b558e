package app.diagnostics;

import android.app.Activity;
import android.content.Context;
import androidx.compose.ui.graphics.Color;
import android.view.View;

import action.ActionHandler;
import app.passport.login.PassportUtils;
import bizjump.BizJumpHandler;
import statusbar.StatusBarUtils;

import java.util.HashMap;

public final class ImmersiveBarHelper implements BizJumpHandler, ActionHandler {
    public static void setupImmersiveBar(Activity activity) {
        StatusBarUtils.forActivity(activity).setup();
    }

    /**
     * Applies the bar to toolbarId, then sets text and background from isMockClient. A mock client
     * gets non-dark text on black; otherwise dark text on white.
     */
    public static void applyBarBackground(int toolbarId, Activity activity) {
        StatusBarUtils.forActivity(activity).withViewId(toolbarId).apply();
        StatusBarUtils.forActivity(activity).setDarkText(!PassportUtils.isMockClient());
        View view = activity.findViewById(toolbarId);
        // An unknown toolbarId only skips the background; the bar settings still apply.
        if (view != null) {
            view.setBackgroundColor(PassportUtils.isMockClient() ? Color.BLACK : Color.WHITE);
        }
    }

    public static void releaseImmersiveBar(Activity activity) {
        StatusBarUtils.forActivity(activity).apply();
    }

    @Override
    public void handle(Context context, HashMap hashMap) {
    }
}
