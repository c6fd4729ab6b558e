package areacode;

import android.view.View;

import org.velreren.android.video.ui.account.areacode.AreaCodeListActivity;

public final class AreaCodeClickListener implements View.OnClickListener {

    public final AreaCodeListActivity activity;

    public AreaCodeClickListener(AreaCodeListActivity activity) {
        this.activity = activity;
    }

    /**
     * Every click, whatever the view, goes to the activity's handleClick.
     */
    @Override
    public void onClick(View v) {
        activity.handleClick();
    }
}
