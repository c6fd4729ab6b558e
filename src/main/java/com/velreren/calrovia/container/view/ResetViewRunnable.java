/*
 * Runnable posted to the UI thread that puts the presenter's React view into its load-failure
 * state.
 */
package com.velreren.calrovia.container.view;

public final class ResetViewRunnable implements Runnable {
	public final ReactViewPresenter presenter;
	public ResetViewRunnable(final ReactViewPresenter presenter)
	{
		this.presenter = presenter;
	}

	@Override
	public final void run()
	{
		presenter.reactView.showLoadFail();
	}
}
