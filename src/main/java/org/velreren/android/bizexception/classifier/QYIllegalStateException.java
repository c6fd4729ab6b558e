/*
 * Groups several illegal-state and illegal-argument failures under one business runtime exception.
 * The classifier accepts a context whose sysThrowable matches any of five types. Its wrap keeps
 * the original as the cause and sets msg as the business message.
 */
package org.velreren.android.bizexception.classifier;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.util.IllegalFormatException;

import org.velreren.android.bizexception.BizThrowable;
import org.velreren.android.bizexception.ExceptionContext;
import org.velreren.android.bizexception.ExceptionFilterBase;
import org.velreren.android.bizexception.QYRuntimeException;

@Keep
public class QYIllegalStateException extends QYRuntimeException {

    public QYIllegalStateException(Throwable cause) {
        super(cause);
    }

    public QYIllegalStateException(String msg, Throwable cause) {
        super(msg, cause);
    }

    public static final class IllegalStateExceptionClassifier extends ExceptionFilterBase<ExceptionContext> {

        @Override
        public final BizThrowable wrap(String msg, @NonNull Throwable throwable) {
            BizThrowable be = new QYIllegalStateException(throwable);
            be.setBizMessage(msg);

            return be;
        }

        /**
         * Subclasses match too, so NumberFormatException is accepted through
         * IllegalArgumentException. IllegalAccessException is a checked exception, yet it is
         * wrapped in the same runtime type. A null sysThrowable matches nothing.
         */
        @Override
        public final boolean accepts(@NonNull ExceptionContext context) {
            Throwable cause = context.sysThrowable;
            return cause instanceof IllegalStateException ||
                    cause instanceof IllegalArgumentException ||
                    cause instanceof IllegalFormatException ||
                    cause instanceof IllegalThreadStateException ||
                    cause instanceof IllegalAccessException;
        }
    }

}
