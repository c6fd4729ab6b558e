/*
 * Exception raised when the disk directory for an online layout cannot be made, with a nested
 * classifier. The classifier matches a card pingback context by the prefix of its sub-business id
 * and wraps the throwable in this exception. No rule groups are defined here.
 */
package org.velreren.basecard.v3.exception.classifier;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.rule.RuleChain;
import card.exception.CardPingbackBuilder;
import org.velreren.android.bizexception.BizThrowable;
import org.velreren.android.bizexception.ExceptionContext;
import org.velreren.basecard.v3.exception.CardV3DataException;

public class OnlineLayoutMakeDiskDirException extends CardV3DataException {

    /**
     * Message used only by the no-argument constructor.
     */
    private static final String MESSAGE = " Online layout make disk dir failed:";

    public OnlineLayoutMakeDiskDirException() {
        super(MESSAGE);
    }

    public OnlineLayoutMakeDiskDirException(Throwable e) {
        super(e);
    }

    public OnlineLayoutMakeDiskDirException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }


    public static final class OnlineLayoutMakeDiskDirClassifier extends RuleChain {

        @Override
        public final BizThrowable wrap(String bizMessage, @NonNull Throwable throwable) {
            // Creates the exception with the throwable as its cause and sets the business message
            // on it.
            return new OnlineLayoutMakeDiskDirException(throwable).setBizMessage(bizMessage);
        }

        @Override
        public final boolean accepts(@NonNull ExceptionContext exContext) {
            // The context must be a CardPingbackBuilder, or the cast throws.
            String errorCode = ((CardPingbackBuilder) exContext).subBizId;
            // Null or empty ids never match; any id with this prefix does, including longer ones.
            return !TextUtils.isEmpty(errorCode) && errorCode.startsWith("online_layout_make_disk_dir_failed");
        }


    }

}
