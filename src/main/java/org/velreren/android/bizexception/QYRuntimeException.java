/*
 * Unchecked counterpart of QYException whose getThrowable can hand back the wrapped cause instead
 * of itself.
 */
package org.velreren.android.bizexception;

import android.text.TextUtils;

public class QYRuntimeException extends RuntimeException implements BizThrowable {
	/**
	 * Simple names captured once and compared as strings in returnOriginalThrowable.
	 */
	private static final String BASENAME = QYRuntimeException.class.getSimpleName();
	private static final String DEFAULTNAME = Exception.class.getSimpleName();
	protected String mBizMessage;
	protected Throwable mSysThrowable;

	public QYRuntimeException() {
		super("qiyi_biz_exception");
	}

	public QYRuntimeException(final String detailMessage) {
		super(detailMessage);
	}

	public QYRuntimeException(final Throwable sysThrowable) {
		super(sysThrowable);
		mSysThrowable = sysThrowable;
	}

	public QYRuntimeException(final String detailMessage, final Throwable sysThrowable) {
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
	 * @return throwable: 原始的mSysThrowable或QYRuntimeException本身
	 */
	public final Throwable getThrowable() {
		return returnOriginalThrowable() ? mSysThrowable : this;
	}

	/**
	 *
	 * @return true: 返回原始的mSysThrowable
	 */
	private boolean returnOriginalThrowable() {
		// Compares the runtime class's simple name, so an instance of a subclass with any other
		// simple name always returns itself. Example: new QYRuntimeException(new
		// NullPointerException()) returns the NullPointerException, while a plain Exception cause
		// or no cause returns the wrapper.
		if (TextUtils.equals(this.getClass().getSimpleName(), BASENAME)) {
			if (mSysThrowable != null && !TextUtils.equals(mSysThrowable.getClass().getSimpleName(), DEFAULTNAME)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public void report() {
		QYExceptionReporterProxy.reportAsync(this);
	}

}
