/*
 * Runnable that performs one blocking super-pipe IP refresh, so the refresh can be submitted to a
 * worker pool.
 */
package app.net.executor;

public final class SuperPipeRefreshTask implements Runnable {
    @Override
    public final void run() {
        SuperPipeIpRefresher.refreshSuperPipeIp();
    }
}
