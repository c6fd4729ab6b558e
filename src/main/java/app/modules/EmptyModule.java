package app.modules;

import com.google.android.gms.internal.mlkit_vision_face_bundled.oj_2;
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
        oj_2.b("EmptyCommunication", "EmptyCommunication-->sendMessage!");
    }
}
