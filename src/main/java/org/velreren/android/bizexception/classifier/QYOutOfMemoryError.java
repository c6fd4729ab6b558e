/*
 * Classifies OutOfMemoryError and wraps it in a business runtime exception. accepts checks the
 * context's sysThrowable. wrap keeps the error as the cause and sets msg as the business message.
 */
package org.velreren.android.bizexception.classifier;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import org.velreren.android.bizexception.BizThrowable;
import org.velreren.android.bizexception.ExceptionContext;
import org.velreren.android.bizexception.ExceptionFilterBase;
import org.velreren.android.bizexception.QYRuntimeException;

@Keep
public class QYOutOfMemoryError extends QYRuntimeException {

    public QYOutOfMemoryError(Throwable cause) {
        super(cause);
    }

    public QYOutOfMemoryError(String msg, Throwable cause) {
        super(msg, cause);
    }

    public static final class OutOfMemoryErrorClassifier extends ExceptionFilterBase<ExceptionContext> {

        @Override
        public final BizThrowable wrap(String msg, @NonNull Throwable throwable) {
            BizThrowable be = new QYOutOfMemoryError(throwable);
            be.setBizMessage(msg);

            return be;
        }

        /**
         * OutOfMemoryError is an Error, not an Exception. It still matches because sysThrowable is
         * tested as a Throwable. A null sysThrowable is rejected.
         */
        @Override
        public final boolean accepts(@NonNull ExceptionContext context) {
            Throwable cause = context.sysThrowable;
            return cause instanceof OutOfMemoryError;
        }
    }
}
