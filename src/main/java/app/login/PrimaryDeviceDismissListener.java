/*
 * When its dialog is dismissed, opens the PRIMARYDEVICE page on the stored PageActivity. The area
 * code and phone number given at construction go in the bundle, and the last argument is true.
 */
package app.login;

import android.content.DialogInterface;
import android.os.Bundle;

import app.page.PageActivity;

import org.velreren.android.video.ui.account.UiId;

/**
 * 一级设备弹窗销毁监听
 */
public final class PrimaryDeviceDismissListener implements DialogInterface.OnDismissListener {

	public final String areaCode;
	public final String phoneNumber;

	public final PageActivity page;

	public PrimaryDeviceDismissListener(String areaCode, String phoneNumber, PageActivity page) {
		this.areaCode = areaCode;
		this.phoneNumber = phoneNumber;
		this.page = page;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		Bundle bundle = new Bundle();
		bundle.putString("areaCode", this.areaCode);
		bundle.putString("phoneNumber", this.phoneNumber);
		int uiId = UiId.PRIMARYDEVICE.ordinal();
		this.page.showPage(uiId, bundle, true);
	}
}
