/*
 * Contract for reportable business exceptions: a chainable message setter, its getter, and
 * report().
 */
package org.velreren.android.bizexception;

public interface BizThrowable {
	BizThrowable setBizMessage(String bizMessage);

	/**
	 * @return biz-message
	 */
	String getBizMessage();

	/**
	 * 上报
	 */
	void report();
}
