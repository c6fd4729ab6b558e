/*
 * Wraps index-out-of-bounds failures in a business runtime exception and classifies them. accepts
 * checks the context's sysThrowable. wrap keeps that throwable as the cause and records msg as the
 * business message.
 */
package org.velreren.android.bizexception.classifier;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import org.velreren.android.bizexception.BizThrowable;
import org.velreren.android.bizexception.ExceptionContext;
import org.velreren.android.bizexception.ExceptionFilterBase;
import org.velreren.android.bizexception.QYRuntimeException;

@Keep
public class QYIndexOutofBoundsException extends QYRuntimeException {

    public QYIndexOutofBoundsException(Throwable cause) {
        super(cause);
    }

    public QYIndexOutofBoundsException(String msg, Throwable cause) {
        super(msg, cause);
    }

    public static final class IndexOutOfBoundsExceptionClassifier extends ExceptionFilterBase<ExceptionContext> {

        @Override
        public final BizThrowable wrap(String msg, @NonNull Throwable throwable) {
            BizThrowable be = new QYIndexOutofBoundsException(throwable);
            be.setBizMessage(msg);

            return be;
        }

        /**
         * ArrayIndexOutOfBoundsException and StringIndexOutOfBoundsException are subclasses, so
         * both are accepted. A null sysThrowable is not.
         */
        @Override
        public final boolean accepts(@NonNull ExceptionContext context) {
            Throwable cause = context.sysThrowable;
            return cause instanceof IndexOutOfBoundsException;
        }
    }
}
