/*
 * Shows the failure overlay on the presenter's current reactView when run, so reactView must
 * already be set.
 */
package com.velreren.calrovia.container.view;

public final class ShowFailRunnable implements Runnable {
    public final ReactViewPresenter presenter;

    public ShowFailRunnable(ReactViewPresenter reactViewPresenter) {
        this.presenter = reactViewPresenter;
    }

    @Override
    public final void run() {
        this.presenter.reactView.showLoadFail();
    }
}
