package playersdk;

import android.content.Context;

import org.teldetix.video.facede.IQYApp;
import org.teldetix.video.facede.QYAppFacede;
import org.velreren.context.QyContext;

import debug.DebugLog;

/**
 * Hands the player SDK what it reads before the player init task has run: the application
 * context it works with (PlayerGlobalStatus.playerGlobalContext) and the app's debug flag.
 */
public final class PlayerSdkSetup {
    private PlayerSdkSetup() {
    }

    public static void init() {
        Context context = QyContext.getAppContext();
        IQYApp app = QYAppFacede.getInstance();
        app.setOriginalGlobalContext(context);
        app.setIsDebug(DebugLog.enabled, context);
    }
}
