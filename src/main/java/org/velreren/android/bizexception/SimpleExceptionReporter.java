/*
 * Builder-style reporter: create() records the caller's stack in an Exception and a fresh
 * ExceptionContext, the setters fill that context, and report() posts the context to
 * JobManagerUtils if it passes sampling.
 */
package org.velreren.android.bizexception;

import app.download.task.DownloadTaskRunnable;

import org.velreren.basecore.jobquequ.JobManagerUtils;

public final class SimpleExceptionReporter {
	public static ExceptionConverter converter;
	public Exception creationStack;

	/**
	 * Null when built with the public constructor, in which case every setter does nothing and
	 * report returns at once.
	 */
	public ExceptionContext context;

	public SimpleExceptionReporter() {}

	public static SimpleExceptionReporter create() {
		// Made first so its stack trace points at the caller of create.
		Exception creationStack = new Exception();
		SimpleExceptionReporter reporter = new SimpleExceptionReporter();
		reporter.creationStack = creationStack;
		reporter.context = new ExceptionContext();
		return reporter;
	}

	public final void setThrowable(final Throwable throwable, final boolean sync) {
		ExceptionContext context = this.context;
		if (context != null) {
			context.sysThrowable = throwable;
			context.sync = sync;
		}
	}

	public final void setBizId(String bizId) {
		ExceptionContext context = this.context;
		if (context != null) {
			context.bizId = bizId;
		}
	}

	public final void setSubBizId(String subBizId) {
		ExceptionContext context = this.context;
		if (context != null) {
			context.subBizId = subBizId;
		}
	}

	public final void setRetryLimit(final int retryLimit) {
		ExceptionContext context = this.context;
		if (context != null) {
			context.retryLimit = retryLimit;
		}
	}

	public final void report() {
		ExceptionContext context = this.context;
		// Sampling is decided and cached on the first call, so both ids must be set before
		// reporting; later id changes do not redo the draw.
		if (context == null || !context.shouldSample()) {
			return;
		}

		// With no throwable set, the creation stack is reported and forced async; when one is set,
		// the creation stack is cleared.
		if (context.sysThrowable == null) {
			context.sysThrowable = creationStack;
			context.sync = false;
		} else {
			creationStack = null;
		}

		JobManagerUtils.postRunnable(new DownloadTaskRunnable(context, 1), 1, 0L, "", "SimpleExceptionReporter");
	}
}
