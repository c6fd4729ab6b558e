/*
 * Wraps Android's layout InflateException in a business runtime exception and classifies it.
 * accepts inspects only the context's sysThrowable. wrap keeps it as the cause and sets msg as the
 * business message.
 */
package org.velreren.android.bizexception.classifier;

import android.view.InflateException;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import org.velreren.android.bizexception.BizThrowable;
import org.velreren.android.bizexception.ExceptionContext;
import org.velreren.android.bizexception.ExceptionFilterBase;
import org.velreren.android.bizexception.QYRuntimeException;

@Keep
public class QYInflateException extends QYRuntimeException {

    public QYInflateException(Throwable cause) {
        super(cause);
    }

    public QYInflateException(String msg, Throwable it) {
        super(msg, it);
    }

    public static final class InflateExceptionClassifier extends ExceptionFilterBase<ExceptionContext> {

        @Override
        public final BizThrowable wrap(String msg, @NonNull Throwable throwable) {
            BizThrowable be = new QYInflateException(throwable);
            be.setBizMessage(msg);

            return be;
        }

        /**
         * Matches InflateException and its subclasses only. A failure nested inside one as its
         * cause is not inspected.
         */
        @Override
        public final boolean accepts(@NonNull ExceptionContext context) {
            Throwable cause = context.sysThrowable;
            return cause instanceof InflateException;
        }
    }
}
