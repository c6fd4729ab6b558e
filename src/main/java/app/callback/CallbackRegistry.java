package app.callback;

import java.util.ArrayList;

/** Holds a shared list of registered listeners. */
public final class CallbackRegistry {

    /** Listener with a single event method. */
    public interface Listener {
        void onEvent();
    }

    /**
     * A raw static list shared by all callers; ArrayList itself does no locking.
     */
    public static final ArrayList listeners = new ArrayList();
}
