/*
 * Data exception for a page whose CSS version is not compatible. Its classifier accepts a context
 * only when subBizId equals css_verson_uncompatible exactly, and wraps the throwable in this type
 * with the given message.
 */
package org.velreren.basecard.v3.exception.classifier;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.rule.RuleChain;
import card.exception.CardPingbackBuilder;

import org.velreren.android.bizexception.BizThrowable;
import org.velreren.android.bizexception.ExceptionContext;
import org.velreren.basecard.v3.exception.CardV3DataException;

/**
 * @desc:版本不兼容
 */
@SuppressWarnings("unused")
public class CssVersionException extends CardV3DataException {

    private static final String MESSAGE = "CSS version of the Page is uncompatible:";

    /**
     * The no-argument form uses the fixed MESSAGE. The other forms take a cause, optionally with a
     * custom message.
     */
    public CssVersionException() {
        super(MESSAGE);
    }

    public CssVersionException(Throwable cause) {
        super(cause);
    }

    public CssVersionException(String message, Throwable cause) {
        super(message, cause);
    }

    public static final class CssVersionClassifier extends RuleChain {

        @Override
        public final boolean accepts(@NonNull ExceptionContext context) {
            CardPingbackBuilder bizExceptionContext = (CardPingbackBuilder) context;
            String errorCode = bizExceptionContext.subBizId;
            // This is an exact match rather than a prefix test. For example,
            // css_verson_uncompatible_2 is rejected, and a null code gives false instead of
            // throwing.
            return TextUtils.equals("css_verson_uncompatible", errorCode);
        }

        @Override
        public final BizThrowable wrap(String message, @NonNull Throwable throwable) {
            return new CssVersionException(throwable).setBizMessage(message);
        }
    }
}
