/*
 * A click listener that forwards any click on its view to the activity's onBackPressed. The view
 * then behaves like the system back key for that AR advertise screen.
 */
package ui.ar;

import android.view.View;

import com.velreren.scan.arad.ArAdvertiseActivity;

public final class BackClickListener implements View.OnClickListener {
    public final ArAdvertiseActivity activity;

    public BackClickListener(ArAdvertiseActivity arAdvertiseActivity) {
        this.activity = arAdvertiseActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
