/*
 * Gives ClassNotFoundException its own business runtime exception plus a classifier. accepts tests
 * the context's sysThrowable. wrap keeps the original as the cause and stores msg through
 * setBizMessage, not as the exception message.
 */
package org.velreren.android.bizexception.classifier;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import org.velreren.android.bizexception.BizThrowable;
import org.velreren.android.bizexception.ExceptionContext;
import org.velreren.android.bizexception.ExceptionFilterBase;
import org.velreren.android.bizexception.QYRuntimeException;

@Keep
public class QYClassNotFoundException extends QYRuntimeException {

    public QYClassNotFoundException(Throwable cause) {
        super(cause);
    }

    public QYClassNotFoundException(String msg, Throwable cause) {
        super(msg, cause);
    }

    public static final class ClassNotFoundExceptionClassifier extends ExceptionFilterBase<ExceptionContext> {

        @Override
        public final BizThrowable wrap(String msg, @NonNull Throwable throwable) {
            BizThrowable be = new QYClassNotFoundException(throwable);
            be.setBizMessage(msg);

            return be;
        }

        /**
         * NoClassDefFoundError is not a subclass of ClassNotFoundException, so it is rejected
         * here. A null sysThrowable is rejected as well.
         */
        @Override
        public final boolean accepts(@NonNull ExceptionContext context) {
            Throwable cause = context.sysThrowable;
            return cause instanceof ClassNotFoundException;
        }
    }


}
