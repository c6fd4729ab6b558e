/*
 * Shows the owning container's loading view when run; the container posts it to the UI thread.
 */
package com.velreren.calrovia.container.view;

public final class LoadingRunnable implements Runnable{

    public final ReactViewContainer owner;

    public LoadingRunnable(ReactViewContainer owner) {

        this.owner = owner;
    }

    @Override
    public final void run() {owner.showLoading();
    }
}
