/*
 * Holds one shared UiThreadRunner, built when this class is first initialized.
 */
package app.executor;

public final class UiRunnerHolder {
    public static final UiThreadRunner uiRunner = new UiThreadRunner();

}
