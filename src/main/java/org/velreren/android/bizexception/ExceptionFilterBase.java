/*
 * Base for classifiers that never ask to skip; shouldSkip is final and false, so subclasses
 * implement only accepts and wrap.
 */
package org.velreren.android.bizexception;

import androidx.annotation.NonNull;

public abstract class ExceptionFilterBase<T extends ExceptionContext> implements ExceptionClassifier<T> {
    @Override
    public final boolean shouldSkip(@NonNull final T context) {
        return false;
    }
}
