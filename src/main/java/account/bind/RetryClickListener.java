/*
 * Retry button for the inspection fragment. Each tap restarts the inspection by calling
 * startInspection on the owner.
 */
package account.bind;

import android.view.View;

public final class RetryClickListener implements View.OnClickListener {

    public final SafetyInspectionFragment owner;

    public RetryClickListener(SafetyInspectionFragment safetyinspectionfragment) {
        super();
        owner = safetyinspectionfragment;
    }

    @Override
    public final void onClick(View view) {
        owner.startInspection();
    }
}
