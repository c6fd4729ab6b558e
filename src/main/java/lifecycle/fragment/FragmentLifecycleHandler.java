/*
 * Main-thread callback for message 1, which carries a FragmentManager. It checks whether the
 * LifecycleResumeFragment found in that manager is the one recorded for it in pendingFragments. It
 * logs a warning if the manager is destroyed or the two differ, and drops the record either way.
 */
package lifecycle.fragment;

import android.app.FragmentManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;

public final class FragmentLifecycleHandler implements Handler.Callback {

    public static final FragmentLifecycleHandler instance = new FragmentLifecycleHandler();

    public final HashMap pendingFragments = new HashMap<>();

    public final Handler handler = new Handler(Looper.getMainLooper(), this);

    @Override
    public boolean handleMessage(Message msg) {
        boolean handled = true;
        if (msg.what == 1) {
            FragmentManager fm = (FragmentManager) msg.obj;
            LifecycleResumeFragment targetFragment = (LifecycleResumeFragment) fm.findFragmentByTag("");
            Object expected = pendingFragments.get(fm);
            boolean fragmentWasAdded = targetFragment == expected;
            if (fm.isDestroyed()) {
                Log.w("Lifecycle", "Parent was destroyed before our Fragment could be added.");
            } else if (!fragmentWasAdded) {
                Log.w("Lifecycle", "adding Fragment failed.");
            }
            pendingFragments.remove(fm);
        } else {
            // Other message codes return false, so the Handler processes them itself.
            handled = false;
        }
        return handled;
    }
}
