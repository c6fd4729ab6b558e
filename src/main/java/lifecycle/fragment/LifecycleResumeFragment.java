/*
 * Fragment that passes its onResume on to registered ResumeListener objects. The listeners are
 * held weakly, so this fragment does not keep them alive.
 */
package lifecycle.fragment;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import app.compat2.LegacyThemeFragment;

public class LifecycleResumeFragment extends LegacyThemeFragment {

    public final Set<ResumeListener> listeners = Collections.newSetFromMap(new WeakHashMap<>());

    public final Object lock = new Object();

    @Override
    public final void onResume() {
        super.onResume();
        // The lock guards iteration; code that changes listeners must take it too to avoid
        // concurrent modification.
        synchronized (lock) {
            for (ResumeListener listener : listeners) {
                if (listener != null) {
                    listener.onResume();
                }
            }
        }
    }
}
