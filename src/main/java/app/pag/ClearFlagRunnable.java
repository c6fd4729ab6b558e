/*
 * Runnable that, when run, marks the shared PagState as not playing.
 */
package app.pag;

public final class ClearFlagRunnable implements Runnable {
    public final PagState state;

    public ClearFlagRunnable(PagState state) {
        this.state = state;
    }

    @Override
    public final void run() {
        this.state.playing.setValue(Boolean.FALSE);
    }
}
