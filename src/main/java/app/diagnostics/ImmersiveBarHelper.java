/*
 * Static helpers that drive StatusBarUtils for one activity. setupImmersiveBar applies the default
 * settings. applyBarBackground binds the bar to a toolbar view and picks colours by client mode.
 * releaseImmersiveBar calls destroy on the activity's StatusBarUtils.
 */
package app.diagnostics;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

import app.passport.login.PassportUtils;
import statusbar.StatusBarUtils;

import java.util.HashMap;

public final class ImmersiveBarHelper implements BizJumpHandler {
    public static void setupImmersiveBar(Activity activity) {
        StatusBarUtils.with(activity).apply();
    }

    /**
     * In mock-client mode the bar gets light font and the toolbar a black background; otherwise it
     * gets dark font on white. If toolbarId finds no view, only the background step is skipped.
     */
    public static void applyBarBackground(int toolbarId, Activity activity) {
        StatusBarUtils.with(activity).statusBarView(toolbarId).apply();
        StatusBarUtils.with(activity).statusBarDarkFont(!PassportUtils.isMockClient()).apply();
        View view = activity.findViewById(toolbarId);
        if (view != null) {
            view.setBackgroundColor(PassportUtils.isMockClient() ? Color.BLACK : Color.WHITE);
        }
    }

    public static void releaseImmersiveBar(Activity activity) {
        StatusBarUtils.with(activity).destroy();
    }

    @Override
    public void handle(Context context, HashMap hashMap) {
    }
}
