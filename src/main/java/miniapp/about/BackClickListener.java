/*
 * Forwards a click to the host activity's back handling for an AboutFragment, and does nothing
 * once the fragment has no activity.
 */
package miniapp.about;

import android.view.View;

import androidx.activity.ComponentActivity;

public final class BackClickListener implements View.OnClickListener {
    public final AboutFragment fragment;

    public BackClickListener(AboutFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ComponentActivity activity = this.fragment.getActivity();
        if (activity != null) {
            activity.onBackPressed();
        }
    }
}
