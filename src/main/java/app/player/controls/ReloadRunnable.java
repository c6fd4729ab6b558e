/*
 * Runnable that, when run, calls refresh() on the outer object of its hcdnDownloader owner.
 */
package app.player.controls;

public final class ReloadRunnable implements Runnable {

    public final VideoPlayerFragmentPresenter.hcdnDownloader owner;

    public ReloadRunnable(VideoPlayerFragmentPresenter.hcdnDownloader owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.outer.refresh();
    }
}
