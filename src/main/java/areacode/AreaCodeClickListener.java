package areacode;

import android.view.View;

import org.velreren.android.video.ui.account.areacode.AreaCodeListActivity;

public final class AreaCodeClickListener implements View.OnClickListener {

    public final AreaCodeListActivity activity;

    public AreaCodeClickListener(AreaCodeListActivity activity) {
        this.activity = activity;
    }

    /**
     * The title bar's back button: closes the area-code page (the activity finishes without an
     * animation).
     */
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
