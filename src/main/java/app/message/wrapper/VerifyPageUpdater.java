/*
 * Restart lambda that calls MsgVerifyPageWrapperKt.msgVerifyPage again with the saved listener,
 * visibility and flags when Compose recomposes that scope.
 */
package app.message.wrapper;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.iqiyi.video.cmp.message.shared.ViewModeMsgVerifyListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class VerifyPageUpdater implements Function2 {
	public final ViewModeMsgVerifyListener page;
	public final boolean visible;
	public final int changedFlags;

	public VerifyPageUpdater(ViewModeMsgVerifyListener page, boolean visible, int changedFlags) {
		this.page = page;
		this.visible = visible;
		this.changedFlags = changedFlags;
	}

	@Override
	public final Object invoke(Object composerArg, Object changedArg) {
		((Integer) changedArg).getClass();
		// The incoming changed value is ignored beyond unboxing. The saved flags get bit 0 set
		// before updateChangedFlags, e.g. 2 becomes 3.
		MsgVerifyPageWrapperKt.msgVerifyPage(this.page, this.visible, (Composer) composerArg, RecomposeScopeImplKt.updateChangedFlags(1 | this.changedFlags));
		return Unit.INSTANCE;
	}
}
