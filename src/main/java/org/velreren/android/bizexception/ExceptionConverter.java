/*
 * Turns a context's throwable into a BizThrowable. convert first applies the context's sampling,
 * then takes an async path (classifyBasic hook, else QYBizException) or a sync path
 * (classifyAdvanced hook, then the shared classifier list, else QYRuntimeException), attaching
 * buildMessage to each fallback. A classifier that asks to skip marks HandledState, which
 * suppresses a fallback wherever the path checks it.
 */
package org.velreren.android.bizexception;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.LinkedList;

import org.velreren.android.bizexception.classifier.QYBizException;
import org.velreren.android.bizexception.classifier.QYClassCastException;
import org.velreren.android.bizexception.classifier.QYClassNotFoundException;
import org.velreren.android.bizexception.classifier.QYConcurrentException;
import org.velreren.android.bizexception.classifier.QYIllegalStateException;
import org.velreren.android.bizexception.classifier.QYIndexOutofBoundsException;
import org.velreren.android.bizexception.classifier.QYInflateException;
import org.velreren.android.bizexception.classifier.QYNullPointerException;
import org.velreren.android.bizexception.classifier.QYOutOfMemoryError;
import org.velreren.android.bizexception.classifier.QYResourcesException;

public class ExceptionConverter<T extends ExceptionContext> {
	/**
	 * Shared by every converter and filled once at class load; order matters because classifyWith
	 * stops at the first classifier that accepts.
	 */
	public static final LinkedList<ExceptionClassifier> classifiers = new LinkedList<>();

	static {
		classifiers.add(new QYClassCastException.ClassCastExceptionClassifier());
		classifiers.add(new QYClassNotFoundException.ClassNotFoundExceptionClassifier());
		classifiers.add(new QYConcurrentException.ConcurrentExceptionClassifier());
		classifiers.add(new QYIndexOutofBoundsException.IndexOutOfBoundsExceptionClassifier());
		classifiers.add(new QYInflateException.InflateExceptionClassifier());
		classifiers.add(new QYIllegalStateException.IllegalStateExceptionClassifier());
		classifiers.add(new QYNullPointerException.NullPointerExceptionClassifier());
		classifiers.add(new QYOutOfMemoryError.OutOfMemoryErrorClassifier());
		classifiers.add(new QYResourcesException.ResourcesExceptionClassifier());
	}

	/**
	 * Lets a classifier signal that it deliberately dropped the exception, which a plain null
	 * return cannot express.
	 */
	public static final class HandledState {
		public boolean handled = false;
	}

	@Nullable
	public static BizThrowable classifyWith(final ExceptionContext context, final LinkedList classes, HandledState handledState) {
		if ((context == null) || (classes == null) || classes.isEmpty()) {
			return null;
		}
		for (final ExceptionClassifier elem : (LinkedList<ExceptionClassifier>) classes) {
			if (elem.accepts(context)) {
				// A skip sets handled and returns null instead of trying later classifiers.
				if (elem.shouldSkip(context)) {
					handledState.handled = true;
					return null;
				}
				return elem.wrap(context.buildMessage(), context.sysThrowable);
			}
		}
		return null;
	}

	/**
	 * 将sysThrowable 转化为 BizThrowable
	 */
	@Nullable
	public final BizThrowable convert(final T context) {
		BizThrowable ret = null;
		HandledState handledState = null;
		// An unsampled context produces null, just like a null context.
		if (context == null || !context.shouldSample()) {
			return null;
		}

		// Async path: a null from classifyBasic without handled set falls back to QYBizException,
		// carrying the original throwable and the message.
		if (!context.sync) {
			handledState = new HandledState();
			ret = classifyBasic(context, handledState);
			if (ret == null && !handledState.handled) {
				ret = new QYBizException(context.sysThrowable);
				ret.setBizMessage(context.buildMessage());
				return ret;
			}
			return ret;
		}

		handledState = new HandledState();
		ret = classifyAdvanced(context, handledState);
		if (ret == null && !handledState.handled) {
			// Any null from the list, whether no classifier matched or one skipped, leads to the
			// QYRuntimeException fallback, since only null is tested.
			ret = classifyWith(context, classifiers, handledState);
			if (ret == null) {
				ret = new QYRuntimeException(context.sysThrowable);
				ret.setBizMessage(context.buildMessage());
			}
		}
		return ret;
	}

	/**
	 * Returns null here, so without an override the async path always reaches its fallback.
	 */
	@Nullable
	public BizThrowable classifyBasic(@NonNull final T context, HandledState handledException) {
		return null;
	}

	/**
	 * Returns null here, so without an override the sync path goes straight to the classifier
	 * list.
	 */
	@Nullable
	public BizThrowable classifyAdvanced(@NonNull final T context, HandledState handledException) {
		return null;
	}
}
