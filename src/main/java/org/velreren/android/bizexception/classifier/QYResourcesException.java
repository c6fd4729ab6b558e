/*
 * Wraps Resources.NotFoundException in a business runtime exception and classifies it. accepts
 * checks only the context's sysThrowable. wrap keeps the original as the cause and records msg as
 * the business message.
 */
package org.velreren.android.bizexception.classifier;

import android.content.res.Resources;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import org.velreren.android.bizexception.BizThrowable;
import org.velreren.android.bizexception.ExceptionContext;
import org.velreren.android.bizexception.ExceptionFilterBase;
import org.velreren.android.bizexception.QYRuntimeException;

@Keep
public class QYResourcesException extends QYRuntimeException {

    public QYResourcesException(Throwable cause) {
        super(cause);
    }

    public QYResourcesException(String msg, Throwable cause) {
        super(msg, cause);
    }

    public static final class ResourcesExceptionClassifier extends ExceptionFilterBase<ExceptionContext> {

        @Override
        public final BizThrowable wrap(String msg, @NonNull Throwable throwable) {
            BizThrowable be = new QYResourcesException(throwable);
            be.setBizMessage(msg);

            return be;
        }

        /**
         * Only Resources.NotFoundException and its subclasses match. A null sysThrowable is
         * rejected.
         */
        @Override
        public final boolean accepts(@NonNull ExceptionContext context) {
            Throwable cause = context.sysThrowable;
            return cause instanceof Resources.NotFoundException;
        }
    }

}
