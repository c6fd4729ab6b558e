/*
 * Runs cleanup when the owning Lottie effect leaves composition. It detaches the lifecycle
 * observer, then releases the animation view held by the shared LottieState.
 */
package cmp.lottie;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.snapshots.Snapshot;
import androidx.lifecycle.LifecycleOwner;

import com.airbnb.lottie.LottieAnimationView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LottieDisposableEffect implements DisposableEffectResult {
    public final LifecycleOwner lifecycleOwner;
    public final LottieLifecycleObserver observer;
    public final LottieState state;

    public LottieDisposableEffect(LifecycleOwner lifecycleOwner, LottieLifecycleObserver observer, LottieState state) {
        this.lifecycleOwner = lifecycleOwner;
        this.observer = observer;
        this.state = state;
    }

    @Override
    public final void dispose() {
        LottieState state = this.state;
        lifecycleOwner.getLifecycle().removeObserver(observer);
        LottieAnimationView lottieView;
        Snapshot.Companion companion = Snapshot.Companion;
        Function1<Object, Unit> function1 = null;
        // The current read observer is saved so the finally block can reinstate it after reads are
        // made non-observable.
        Snapshot currentThreadSnapshot = companion.getCurrentThreadSnapshot();
        if (currentThreadSnapshot != null) {
            function1 = currentThreadSnapshot.getReadObserver();
        }
        // Reads inside this block are not tracked by the snapshot system, so teardown registers no
        // dependencies.
        Snapshot makeCurrentNonObservable = companion.makeCurrentNonObservable(currentThreadSnapshot);
        try {

            lottieView = state.lottieView;

            // A null view skips teardown. Otherwise the animation is cancelled and all update and
            // animator listeners are dropped.
            if (lottieView != null) {
                lottieView.cancelAnimation();
                lottieView.removeAllUpdateListeners();
                lottieView.removeAllAnimatorListeners();
            }

            state.lottieView = null;
            Unit unit = Unit.INSTANCE;
        } finally {
            // Runs even if teardown throws, so the thread's snapshot and read observer are always
            // restored.
            companion.restoreNonObservable(currentThreadSnapshot, makeCurrentNonObservable, function1);
        }
    }
}
