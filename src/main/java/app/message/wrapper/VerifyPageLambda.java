/*
 * Compose content lambda that renders the message verification page for the captured listener.
 * invoke receives the Composer and a changed bitmask, and either emits ComposeMsgVerifyPage or
 * skips its group.
 */
package app.message.wrapper;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.iqiyi.video.cmp.message.shared.ComposeMsgVerifyPageKt;
import com.iqiyi.video.cmp.message.shared.ViewModeMsgVerifyListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class VerifyPageLambda implements Function2 {
	public final ViewModeMsgVerifyListener page;

	public VerifyPageLambda(ViewModeMsgVerifyListener page) {
		this.page = page;
	}

	@Override
	public final Object invoke(Object composerArg, Object changedArg) {
		Composer composer = (Composer) composerArg;
		int intValue = ((Integer) changedArg).intValue();
		// Low two bits equal to 2 give a false changed hint, e.g. changed 2 gives false and 1
		// gives true, with bit 0 passed as flags.
		if (composer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
			if (ComposerKt.isTraceInProgress()) {
				ComposerKt.traceEventStart(1985828241, intValue, -1, "com.iqiyi.video.cmp.message.android.MsgVerifyPageWrapper.<anonymous> (MsgVerifyPageWrapper.kt:17)");
			}
			// The listener is the only input; null and 0 are passed for the two remaining
			// arguments.
			ComposeMsgVerifyPageKt.ComposeMsgVerifyPage(this.page, null, composer, 0);
			if (ComposerKt.isTraceInProgress()) {
				ComposerKt.traceEventEnd();
			}
		} else {
			composer.skipToGroupEnd();
		}
		return Unit.INSTANCE;
	}
}
