/*
 * Clickable text span for one app-info entry; a click passes the entry's url, the stored activity
 * and the owner PermissionPopup's panel to PermissionPopup.showPermissionDialog.
 */
package app.velmetro;

import android.app.Activity;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.iqiyi.webcontainer.webview.QYWebviewCorePanel;

public final class AppInfoEntrySpan extends ClickableSpan {
    public final Activity activity;
    public final AdExtraEntity.AppInfo.AppInfoEntry entry;
    public final PermissionPopup owner;

    public AppInfoEntrySpan(PermissionPopup owner, Activity activity, AdExtraEntity.AppInfo.AppInfoEntry entry) {
        this.owner = owner;
        this.activity = activity;
        this.entry = entry;
    }

    @Override
    public final void onClick(@NonNull View widget) {
        PermissionPopup owner = this.owner;
        QYWebviewCorePanel panel = owner.panel;
        // The url is read from the entry at click time and is "" when the JSON had no "url".
        String url = this.entry.url;
        PermissionPopup.showPermissionDialog(owner, this.activity, panel, url);
    }
}
