/*
 * Marker type passed through QYBizExceptionInitializer.init to
 * QYExceptionReporterProxy.initReporter.
 */
package org.velreren.android.bizexception;

public interface ExceptionReporter {}
