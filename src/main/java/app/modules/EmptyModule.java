package app.modules;

import debug.DebugLog;
import com.iqiyi.paopao.modulemanager.PPModuleBean;

/**
 * Fallback returned when no module name is given; it only logs.
 */
public final class EmptyModule<T extends PPModuleBean> implements Module<T> {
    /**
     * Has no effect besides the log call, so a send through it reaches no module.
     */
    @Override
    public final void send() {
        DebugLog.debug("EmptyCommunication", "EmptyCommunication-->sendMessage!");
    }
}
