package com.iqiyi.hermes.feature.pingback;

import app.common.ImLogger;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineExceptionHandler;

import org.jetbrains.annotations.NotNull;

/**
 * 协程异常处理器
 */
public final class PingbackExceptionHandler extends AbstractCoroutineContextElement implements
    CoroutineExceptionHandler
{

	public PingbackExceptionHandler(CoroutineContext.Key<?> key)
	{
		super(key);
	}

	@Override
	public final void handleException(@NotNull CoroutineContext context, @NotNull Throwable exception)
	{
		// Only logs, under the JalreVik tag. Uncaught coroutine failures routed here are
		// not rethrown.
		ImLogger.errorWithThrowable("JalreVik", "CoroutineExceptionHandler", exception);
	}
}
