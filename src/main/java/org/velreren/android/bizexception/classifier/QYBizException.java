package org.velreren.android.bizexception.classifier;

import androidx.annotation.Keep;

import org.velreren.android.bizexception.QYRuntimeException;

/**
 * The business exception an asynchronously reported throwable becomes when no classifier takes
 * it (ExceptionConverter's async fallback); the original throwable is its cause.
 */
@Keep
public class QYBizException extends QYRuntimeException {

    public QYBizException(Throwable cause) {
        super(cause);
    }
}
