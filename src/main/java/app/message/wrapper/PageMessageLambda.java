/*
 * Compose content lambda that renders the message page for the captured message id, model,
 * callbacks and duration. Compose calls invoke with the current Composer and a changed bitmask,
 * and the lambda either emits ComposeViewMessagePage or skips its group.
 */
package app.message.wrapper;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import app.context4.ContextHolder;
import app.refresh.Refreshable;

import com.iqiyi.video.cmp.message.shared.ComposeViewMessagePageKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PageMessageLambda implements Function2 {
	public final String messageId;
	public final ContextHolder model;
	public final Refreshable callbacks;
	public final long duration;

	public PageMessageLambda(String messageId, ContextHolder model,
			Refreshable callbacks, long duration) {
		this.messageId = messageId;
		this.model = model;
		this.callbacks = callbacks;
		this.duration = duration;
	}

	@Override
	public final Object invoke(Object composerArg, Object changedArg) {
		Composer composer = (Composer) composerArg;
		int intValue = ((Integer) changedArg).intValue();
		// Low two bits equal to 2 give a false changed hint, e.g. changed 2 or 6 gives false and 3
		// gives true. Bit 0 is passed as the flags argument, and shouldExecute decides from both
		// whether to run the body.
		if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
			// Trace events are emitted only while a trace is being recorded, and the start and end
			// calls are paired around the content call.
			if (ComposerKt.isTraceInProgress()) {
				ComposerKt.traceEventStart(-2130963430, intValue, -1, "com.iqiyi.video.cmp.message.android.PageMessageWrapper.<anonymous> (PageMessageWrapper.kt:16)");
			}
			// The captured values are passed through unchanged, with null for the fifth argument
			// and 0 as the callee's own changed flags.
			ComposeViewMessagePageKt.ComposeViewMessagePage(this.messageId, this.model, this.callbacks, this.duration, null, composer, 0);
			if (ComposerKt.isTraceInProgress()) {
				ComposerKt.traceEventEnd();
			}
		} else {
			// Skipping keeps the previously composed content of this group in place.
			composer.skipToGroupEnd();
		}
		return Unit.INSTANCE;
	}
}
