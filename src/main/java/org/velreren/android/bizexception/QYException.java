/*
 * Checked exception implementing BizThrowable; report() hands it to QYExceptionReporterProxy,
 * which posts it as a background job.
 */
package org.velreren.android.bizexception;

public class QYException extends Exception implements BizThrowable {
	protected String mBizMessage;
	/**
	 * Set only by the constructors that take a cause; otherwise null.
	 */
	protected Throwable mSysThrowable;

	public QYException() {
		// The no-arg form gets a fixed message instead of a null one.
		super("qiyi_biz_exception");
	}

	public QYException(final String detailMessage) {
		super(detailMessage);
	}

	public QYException(final Throwable sysThrowable) {
		super(sysThrowable);
		mSysThrowable = sysThrowable;
	}

	public QYException(final String detailMessage, final Throwable sysThrowable) {
		super(detailMessage, sysThrowable);
		mSysThrowable = sysThrowable;
	}

	@Override
	public BizThrowable setBizMessage(final String bizMessage) {
		mBizMessage = bizMessage;
		return this;
	}

	/**
	 * @return biz-message
	 */
	@Override
	public String getBizMessage() {
		return mBizMessage;
	}

	/**
	 * @return throwable: QYException
	 */
	public final Throwable getThrowable() {
		// Always returns this, unlike QYRuntimeException, which may return its cause.
		return this;
	}

	@Override
	public void report() {
		QYExceptionReporterProxy.reportAsync(this);
	}
}
