/*
 * Cleanup returned from a disposable effect: when the effect leaves composition it detaches the
 * lifecycle observer, then stops and releases the PAGView held in the shared PagState and clears
 * that reference, so later code finds no view.
 */
package app.pag;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.snapshots.Snapshot;
import androidx.lifecycle.LifecycleOwner;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.libpag.PAGView;

public final class PagStateDisposable implements DisposableEffectResult {
    public final LifecycleOwner owner;
    public final PagLifecycleObserver observer;
    public final PagState state;
    public PagStateDisposable(LifecycleOwner owner, PagLifecycleObserver observer, PagState state) {
        this.owner = owner;
        this.observer = observer;
        this.state = state;
    }
    @Override
    public final void dispose() {
        LifecycleOwner lifecycleOwner = this.owner;
        PagState state = this.state;
        lifecycleOwner.getLifecycle().removeObserver(this.observer);
        Snapshot.Companion companion = Snapshot.Companion;
        // Reading and writing state.pagView inside a non-observable snapshot keeps these accesses
        // away from the current read observer; the previous snapshot and observer are captured
        // here so the finally block can restore them even if stop or freeCache throws.
        Snapshot currentThreadSnapshot = companion.getCurrentThreadSnapshot();
        Function1<Object, Unit> readObserver = currentThreadSnapshot != null ? currentThreadSnapshot.getReadObserver() : null;
        Snapshot snapshot = companion.makeCurrentNonObservable(currentThreadSnapshot);
        try {
            PAGView pagView = state.pagView;
            if (pagView != null) {
                pagView.stop();
                pagView.freeCache();
            }
            state.pagView = null;
            Unit unit = Unit.INSTANCE;
        } finally {
            companion.restoreNonObservable(currentThreadSnapshot, snapshot, readObserver);
        }
    }
}
