/*
 * Wraps NullPointerException in a business runtime exception and supplies its classifier. accepts
 * checks the context's sysThrowable. wrap keeps the original as the cause and stores msg via
 * setBizMessage rather than as the exception message.
 */
package org.velreren.android.bizexception.classifier;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import org.velreren.android.bizexception.BizThrowable;
import org.velreren.android.bizexception.ExceptionContext;
import org.velreren.android.bizexception.ExceptionFilterBase;
import org.velreren.android.bizexception.QYRuntimeException;

@Keep
public class QYNullPointerException extends QYRuntimeException {

    public QYNullPointerException(Throwable cause) {
        super(cause);
    }

    public QYNullPointerException(String msg, Throwable cause) {
        super(msg, cause);
    }

    public static final class NullPointerExceptionClassifier extends ExceptionFilterBase<ExceptionContext> {

        @Override
        public final BizThrowable wrap(String msg, @NonNull Throwable throwable) {
            BizThrowable be = new QYNullPointerException(throwable);
            be.setBizMessage(msg);

            return be;
        }

        /**
         * Tests the top-level sysThrowable only. Causes are not unwrapped, and a null sysThrowable
         * is rejected.
         */
        @Override
        public final boolean accepts(@NonNull ExceptionContext context) {
            Throwable cause = context.sysThrowable;
            return cause instanceof NullPointerException;
        }
    }
}
