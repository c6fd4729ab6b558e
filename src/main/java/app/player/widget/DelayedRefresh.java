/*
 * Runnable that, when run, calls refresh on the host's owner.
 */
package app.player.widget;

public final class DelayedRefresh implements Runnable
{
    public final HostCallback host;


    public DelayedRefresh(HostCallback host)
    {
        this.host = host;
    }


    @Override
    public void run()
    {
        host.owner.refresh();
    }
}
