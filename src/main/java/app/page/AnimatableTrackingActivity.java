/*
 * Keeps weak references to the animations handed in through the tracker callback, stops them all
 * when the activity pauses and starts them again when it resumes. All three methods lock the same
 * set, so pruning, adding and iterating never interleave.
 */
package app.page;

import android.graphics.drawable.Animatable;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;

import org.velreren.basecore.widget.QiyiDraweeView;

public abstract class AnimatableTrackingActivity extends PassportBaseActivity implements QiyiDraweeView.AnimatableTracker {

    /**
     * Weak references let an animation be collected once nothing else holds it. Cleared entries
     * stay in the set until the next trackAnimatable call prunes them.
     */
    public final HashSet<WeakReference<Animatable>> animatables = new HashSet<>();

    @Override // org.velreren.basecore.widget.QiyiDraweeView.AnimatableTracker
    public final void trackAnimatable(Animatable animatable) {
        synchronized (animatables) {
            Iterator<WeakReference<Animatable>> it = animatables.iterator();
            while (it.hasNext()) {
                if (it.next().get() == null) {
                    it.remove();
                }
            }
            // WeakReference does not override equals, so tracking the same animation twice stores
            // two entries.
            animatables.add(new WeakReference<>(animatable));
        }
    }

    @Override // androidx.fragment.app.FragmentActivity
    public final void onPause() {
        super.onPause();
        synchronized (animatables) {
            Iterator<WeakReference<Animatable>> it = animatables.iterator();
            while (it.hasNext()) {
                Animatable animatable = it.next().get();
                if (animatable != null) {
                    animatable.stop();
                }
            }
        }
    }

    @Override // app.page.PassportBaseActivity
    public void onResume() {
        // super runs first, so the base class reapplies its color scheme before the tracked
        // animations restart.
        super.onResume();
        synchronized (animatables) {
            Iterator<WeakReference<Animatable>> it = animatables.iterator();
            while (it.hasNext()) {
                Animatable animatable = it.next().get();
                if (animatable != null) {
                    animatable.start();
                }
            }
        }
    }
}
