/*
 * Cleans up a Lottie animation when its Compose effect is disposed: it first unregisters the
 * lifecycle observer, then cancels the owner's LottieAnimationView, strips its update and animator
 * listeners and clears the owner's reference. The view field is read and written with snapshot
 * read observation suspended, and the previous snapshot and read observer are restored in a
 * finally block even if the cleanup throws.
 */
package app.lottie;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.snapshots.Snapshot;
import androidx.lifecycle.LifecycleOwner;

import com.airbnb.lottie.LottieAnimationView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class LottieDisposableEffect implements DisposableEffectResult {
    public final LifecycleOwner $lifecycleOwner;
    public final LottieLifecycleObserver $observer;
    public final LoadingAnimationState $owner;

    public LottieDisposableEffect(LifecycleOwner lifecycleOwner, LottieLifecycleObserver lottieLifecycleObserver, LoadingAnimationState loadingAnimationState) {
        this.$lifecycleOwner = lifecycleOwner;
        this.$observer = lottieLifecycleObserver;
        this.$owner = loadingAnimationState;
    }

    @Override // androidx.compose.runtime.DisposableEffectResult
    public final void dispose() {
        this.$lifecycleOwner.getLifecycle().removeObserver(this.$observer);
        // Release the view without recording snapshot reads.
        Snapshot.Companion companion = Snapshot.Companion;
        Snapshot currentThreadSnapshot = companion.getCurrentThreadSnapshot();
        Function1<Object, Unit> readObserver;
        // With no snapshot on this thread, readObserver stays null and null is what
        // makeCurrentNonObservable and restoreNonObservable receive.
        if (currentThreadSnapshot != null) {
            readObserver = currentThreadSnapshot.getReadObserver();
        } else {
            readObserver = null;
        }
        Snapshot previousSnapshot = companion.makeCurrentNonObservable(currentThreadSnapshot);
        try {
            LottieAnimationView lottieAnimationView = this.$owner.lottieAnimationView;
            if (lottieAnimationView != null) {
                lottieAnimationView.cancelAnimation();
                lottieAnimationView.removeAllUpdateListeners();
                lottieAnimationView.removeAllAnimatorListeners();
            }
            // Cleared even when the view was already null, so after dispose the owner never holds
            // a view reference.
            this.$owner.lottieAnimationView = null;
        } finally {
            // Reinstalls the saved snapshot and its read observer whatever the outcome of the
            // cleanup above.
            companion.restoreNonObservable(currentThreadSnapshot, previousSnapshot, readObserver);
        }
    }
}
