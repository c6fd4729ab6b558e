/*
 * Classifies ConcurrentModificationException into a business runtime exception. accepts looks only
 * at the context's sysThrowable. wrap makes that throwable the cause and sets msg as the business
 * message.
 */
package org.velreren.android.bizexception.classifier;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import java.util.ConcurrentModificationException;

import org.velreren.android.bizexception.BizThrowable;
import org.velreren.android.bizexception.ExceptionContext;
import org.velreren.android.bizexception.ExceptionFilterBase;
import org.velreren.android.bizexception.QYRuntimeException;

@Keep
public class QYConcurrentException extends QYRuntimeException {

    public QYConcurrentException(Throwable cause) {
        super(cause);
    }

    public QYConcurrentException(String msg, Throwable cause) {
        super(msg, cause);
    }

    public static final class ConcurrentExceptionClassifier extends ExceptionFilterBase<ExceptionContext> {

        @Override
        public final BizThrowable wrap(String msg, @NonNull Throwable throwable) {
            BizThrowable be = new QYConcurrentException(throwable);
            be.setBizMessage(msg);

            return be;
        }

        /**
         * Only ConcurrentModificationException and its subclasses match. Other
         * java.util.concurrent exceptions and a null sysThrowable are rejected.
         */
        @Override
        public final boolean accepts(@NonNull ExceptionContext context) {
            Throwable cause = context.sysThrowable;
            return cause instanceof ConcurrentModificationException;
        }
    }

}
