/*
 * Runs when the failure dialog closes. It empties the owner's stored hidden phone number, restarts
 * the owner's loading animation and sends a new inspection request, in that order.
 */
package account.bind;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnDismissListener {
    public final SafetyInspectionFragment owner;

    public DismissListener(SafetyInspectionFragment safetyinspectionfragment) {
        super();
        owner = safetyinspectionfragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialoginterface) {
        SafetyInspectionFragment safetyInspectionFragment = owner;
        safetyInspectionFragment.hiddenPhoneNumber = "";
        safetyInspectionFragment.startLoadingAnimation();
        safetyInspectionFragment.requestInspection();
    }
}
