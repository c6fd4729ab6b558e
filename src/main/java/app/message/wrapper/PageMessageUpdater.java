/*
 * Restart lambda that calls PageMessageWrapperKt.pageMessage again when Compose recomposes that
 * scope, using the arguments saved from the original call. The changed value Compose passes in is
 * not used; the saved flags replace it.
 */
package app.message.wrapper;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.context4.ContextHolder;
import app.refresh.Refreshable;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PageMessageUpdater implements Function2 {
	public final String messageId;
	public final ContextHolder model;
	public final Refreshable callbacks;
	public final long duration;
	public final boolean enabled;
	public final int changedFlags;

	public PageMessageUpdater(String messageId, ContextHolder model,
	                          Refreshable callbacks, long duration, boolean enabled, int changedFlags) {
		this.messageId = messageId;
		this.model = model;
		this.callbacks = callbacks;
		this.duration = duration;
		this.enabled = enabled;
		this.changedFlags = changedFlags;
	}

	@Override
	public final Object invoke(Object composerArg, Object changedArg) {
		((Integer) changedArg).getClass();
		// The saved flags get bit 0 set before updateChangedFlags, e.g. saved flags 4 become 5.
		PageMessageWrapperKt.pageMessage(this.messageId, this.model, this.callbacks, this.duration, this.enabled, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(1 | this.changedFlags));
		return Unit.INSTANCE;
	}
}
