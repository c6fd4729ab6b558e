/*
 * Runnable that moves the owning publish page's edit text cursor to position 0.
 */
package app.publisher.ui;

public final class ScrollToTopTask implements Runnable {

    public final FeedPublishPage owner;

    public ScrollToTopTask(FeedPublishPage owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.editText.setSelection(0);
    }
}
