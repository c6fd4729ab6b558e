/*
 * Runnable that, when run, starts phase 2 on the held LoadManager through startPhase.
 */
package app.loadingdialog;

public final class SpinnerStateTwoRunnable implements Runnable {

    public final LoadManager spinner;

    public SpinnerStateTwoRunnable(LoadManager spinner) {
        this.spinner = spinner;
    }

    @Override
    public final void run() {
        spinner.startPhase(2);
    }
}
