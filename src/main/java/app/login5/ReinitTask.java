/*
 * Clears the login manager's cookies when run; it holds no state of its own.
 */
package app.login5;

public final class ReinitTask implements Runnable {
    public ReinitTask() {
    }

    public void run() {
        PassportLoginManager.clearCookies();
    }
}
