/*
 * On dialog dismissal, reports "0" to the shared settings callback and finishes the page. If no
 * callback is set, it sends page action 6009 with the stored area code and phone number.
 */
package app.login;

import android.content.DialogInterface;
import android.os.Bundle;

import account.state.AccountState;
import app.page.AnimatableTrackingActivity;
import app.page.PassportBaseActivity;

import org.velreren.video.module.icommunication.Callback;

public final class VerifyDismissListener implements DialogInterface.OnDismissListener {

	public final AnimatableTrackingActivity page;

	public final String phoneNumber;
	public final String areaCode;

	public VerifyDismissListener(AnimatableTrackingActivity page, String phoneNumber, String areaCode) {
		this.page = page;
		this.phoneNumber = phoneNumber;
		this.areaCode = areaCode;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		Callback<String> logic = AccountState.Holder.instance.settings;
		PassportBaseActivity pageActivity = this.page;

		// The callback takes priority. The bundle is built only when settings is null, and then
		// the page is left open.
		if (logic != null) {
			logic.onSuccess("0");
			pageActivity.finish();
			return;
		}

		Bundle bundle = new Bundle();

		bundle.putString("areaCode", this.areaCode);
		bundle.putString("phoneNumber", this.phoneNumber);

		pageActivity.dispatchPageAction(6009, true, true, bundle);
	}
}
