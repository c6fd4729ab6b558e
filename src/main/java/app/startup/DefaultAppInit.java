/*
 * Initialization handler for the default process: it passes the application to the base callbacks,
 * and initializeApp does nothing beyond writing two debug log lines.
 */
package app.startup;

import androidx.compose.runtime.internal.StabilityInferred;

import com.iqiyi.nadouai.VideoApplication;

import debug.DebugLog;

@StabilityInferred(parameters = 0)
public final class DefaultAppInit extends BaseApplicationCallbacks {

    public DefaultAppInit(VideoApplication application) {
        super(application);
    }

    @Override
    public void initializeApp() {

        DebugLog.debug("DefaultApplication", "初始化默认进程");
        DebugLog.debug("DefaultApplication", "执行默认进程初始化逻辑");

    }

}
