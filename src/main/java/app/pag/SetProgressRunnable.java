/*
 * Runnable carrying a progress value that, when run, stores it in the shared state's progress
 * field.
 */
package app.pag;

public final class SetProgressRunnable implements Runnable {
    public final PagState state;
    public final float progress;
    public SetProgressRunnable(PagState state, float progress) {
        this.state = state;
        this.progress = progress;
    }
    @Override
    public final void run() {   this.state.progress.setValue( this.progress);  }
}
