/*
 * Strategy that ExceptionConverter asks, in list order, whether it matches a context and then
 * whether to drop it or wrap the throwable.
 */
package org.velreren.android.bizexception;

import androidx.annotation.NonNull;

public interface ExceptionClassifier<T extends ExceptionContext> {
    boolean accepts(@NonNull T context);

    BizThrowable wrap(String message, @NonNull Throwable throwable);

    /**
     * 在上报之前直接忽略掉
     *
     * @return 满足条件时 是否需要忽略 默认忽略策略为false
     */
    boolean shouldSkip(@NonNull final T context);
}
