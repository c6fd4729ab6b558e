/*
 * Runnable that setCellularNetwork submits to retry the manager's blocking requestNetwork on an
 * executor thread.
 */
package network.turbo;

public final class RequestCellularTask implements Runnable {
    public final CellularTurboManager turbo;

    public RequestCellularTask(final CellularTurboManager turbo) {
        this.turbo = turbo;
    }

    @Override
    public void run() {
        turbo.requestNetwork();
    }
}
