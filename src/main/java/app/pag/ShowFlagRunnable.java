/*
 * Runnable that, when run, marks the shared PagState as playing.
 */
package app.pag;

public final class ShowFlagRunnable implements Runnable {
    public final PagState state;
    public ShowFlagRunnable(PagState state) {
        this.state = state;
    }
    @Override
    public final void run() {
        this.state.playing.setValue(Boolean.TRUE);
    }
}
