/*
 * Clickable span that opens the permission dialog for its url, using the owner PermissionPopup's
 * panel. It gets the activity from the host MetaInfoView at click time instead of storing one.
 */
package app.velmetro;

import android.app.Activity;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import app.ui.widget.MetaInfoView;

public final class DeeplinkSpan extends ClickableSpan {
    public final MetaInfoView host;
    public final String url;
    public final PermissionPopup owner;

    public DeeplinkSpan(PermissionPopup owner, MetaInfoView host, String url) {
        this.owner = owner;
        this.host = host;
        this.url = url;
    }

    @Override
    public final void onClick(@NonNull View widget) {
        Activity activity = this.host.getActivity();
        PermissionPopup.showPermissionDialog(this.owner, activity, this.owner.panel, url);
    }
}
