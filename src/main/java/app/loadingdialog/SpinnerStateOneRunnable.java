/*
 * Runnable that, when run, starts phase 1 on the held LoadManager through startPhase.
 */
package app.loadingdialog;

public final class SpinnerStateOneRunnable implements Runnable {

    public final LoadManager spinner;

    public SpinnerStateOneRunnable(LoadManager spinner) {
        this.spinner = spinner;
    }

    @Override
    public final void run() {
        spinner.startPhase(1);
    }
}
