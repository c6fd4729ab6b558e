/*
 * Click listener that finishes the given GatewayDebugSettingActivity, closing that screen when the
 * clicked view is tapped.
 */
package gateway;

import android.view.View;

import org.velreren.android.network.performance.record.GatewayDebugSettingActivity;

public final class CloseClickListener implements View.OnClickListener {
    public final GatewayDebugSettingActivity activity;

    public CloseClickListener(GatewayDebugSettingActivity gatewayDebugSettingActivity) {
        activity = gatewayDebugSettingActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        activity.finish();
    }
}
