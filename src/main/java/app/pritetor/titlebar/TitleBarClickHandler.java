/*
 * Carries out the actions behind title bar buttons and popup menu entries for a given context and
 * view. One onItemClick branches on MenuItemEvent.itemId to start the launch activity, go back,
 * show the popup menu or finish tracked activities. The other branches on the clicked view's id
 * against MenuEntry's ids to open an about screen, start the launch activity or restart the
 * process. Both methods report every click as handled.
 */
package app.pritetor.titlebar;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Process;
import android.text.TextUtils;
import android.view.View;

import com.iqiyi.pritetor.kits.activity.MiniAppAboutActivity;
import com.iqiyi.pritetor.kits.titlebar.PriteTorMenuButton;

import activity.ActivityTracker;

import app.menu2.MenuEntry;

import app.pageinfo.SkinProviderHolder;

import app.tracking.ThemeUtils2;

import java.lang.ref.WeakReference;
import java.util.Iterator;

import titlebar.MenuItemEvent;

public class TitleBarClickHandler implements MenuItemEvent.OnItemClickListener, MenuEntry.ItemClickListener {
    /**
     * Starts activities and reaches system services; going back works only when it is an Activity.
     */
    public final Context context;
    /**
     * The view's type decides how case 3 shows the menu, and its context starts the about screen.
     */
    public final View view;

    public TitleBarClickHandler(Context context, View view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public boolean onItemClick(View clickedView, MenuItemEvent event) {
        Context context = this.context;
        switch(event.itemId) {
            case 1:
                ((SkinProviderHolder.DefaultSkinProvider) SkinProviderHolder.getProvider()).getClass();
                PackageManager packageManager = context.getPackageManager();
                Intent launchIntent = packageManager.getLaunchIntentForPackage(context.getPackageName());
                // A package with no launch intent makes this action do nothing.
                if (launchIntent != null) {
                    launchIntent.addFlags(335544320);
                    context.startActivity(launchIntent);
                }
                break;
            case 2:
                ((SkinProviderHolder.DefaultSkinProvider) SkinProviderHolder.getProvider()).getClass();
                if (context instanceof Activity) {
                    ((Activity) context).onBackPressed();
                }
                break;
            case 3:
                // A title bar with a menu button first copies its pop-menu style onto the button;
                // without a button it builds or reuses its own menu through getMenu.
                if (this.view instanceof PriteTorTitleBar) {
                    PriteTorTitleBar titleBar = (PriteTorTitleBar)this.view;
                    if (titleBar.menuButton != null) {
                        titleBar.menuButton.popMenuStyle = titleBar.popMenuStyle;
                        titleBar.menuButton.getMenu().show();
                    } else {
                        titleBar.getMenu().show();
                    }
                } else if (this.view instanceof PriteTorMenuButton) {
                    ((PriteTorMenuButton)this.view).getMenu().show();
                }
                break;
            case 4:
                SkinProviderHolder.getProvider().getClass();
                String skinName = ((SkinProviderHolder.DefaultSkinProvider) SkinProviderHolder.getProvider()).resolveSkinName(context);
                // A null or empty skin name is replaced by the literal key "NULL" before the
                // activity list is looked up.
                if (TextUtils.isEmpty(skinName)) {
                    skinName = "NULL";
                }

                // Finish every tracked activity registered under this key
                Iterator<WeakReference<Activity>> iterator = ActivityTracker.getActivityList(skinName).iterator();

                while(iterator.hasNext()) {
                    WeakReference<Activity> reference = iterator.next();
                    // Cleared weak references and null entries are skipped; each live activity is
                    // finished before its theme is applied.
                    if (reference != null && reference.get() != null) {
                        Activity activity = reference.get();
                        activity.finish();
                        ThemeUtils2.applyTheme(activity);
                    }
                }
        }

        // Unknown ids fall through the switch and are still reported as handled.
        return true;
    }

    @Override
    public boolean onItemClick(View clickedView, MenuEntry entry) {
        int id = clickedView.getId();
        if (id == MenuEntry.shareId) {
            SkinProviderHolder.getProvider().getClass();
        } else if (id == MenuEntry.aboutId) {
            Context viewContext = this.view.getContext();
            String skinName = ((SkinProviderHolder.DefaultSkinProvider) SkinProviderHolder.getProvider()).resolveSkinName(viewContext);
            Intent aboutIntent = new Intent(viewContext, MiniAppAboutActivity.class);
            // The resolved skin name travels as the "pritetor_key" extra, and setPackage limits
            // resolution of the intent to this app's package.
            aboutIntent.putExtra("pritetor_key", skinName);
            aboutIntent.setPackage(viewContext.getPackageName());
            viewContext.startActivity(aboutIntent);
        } else if (id == MenuEntry.backHomeId) {
            ((SkinProviderHolder.DefaultSkinProvider) SkinProviderHolder.getProvider()).getClass();
            PackageManager packageManager = this.context.getPackageManager();
            Intent launchIntent = packageManager.getLaunchIntentForPackage(this.context.getPackageName());
            if (launchIntent != null) {
                launchIntent.addFlags(335544320);
                this.context.startActivity(launchIntent);
            }
        } else if (id == MenuEntry.restartAppId) {
            ((SkinProviderHolder.DefaultSkinProvider) SkinProviderHolder.getProvider()).getClass();
            PackageManager packageManager = this.context.getPackageManager();
            Intent launchIntent = packageManager.getLaunchIntentForPackage(this.context.getPackageName());
            // Schedule a relaunch one second ahead, then kill the current process
            if (launchIntent != null) {
                launchIntent.addFlags(335544320);
                // Wrapping the launch intent in a PendingIntent lets the alarm start it after this
                // process has gone.
                PendingIntent pendingIntent = PendingIntent.getActivity(this.context, 0, launchIntent, 268435456);
                ((AlarmManager) this.context.getSystemService(Context.ALARM_SERVICE)).set(1, System.currentTimeMillis() + 1000L, pendingIntent);
            }

            // The process is killed even when there is no launch intent, in which case no relaunch
            // is scheduled.
            Process.killProcess(Process.myPid());
        } else if (id == MenuEntry.addFavorId) {
            SkinProviderHolder.getProvider().getClass();
        } else if (id == MenuEntry.cancelFavorId) {
            SkinProviderHolder.getProvider().getClass();
        } else if (id == MenuEntry.addLauncherId) {
            SkinProviderHolder.getProvider().getClass();
        }

        return true;
    }
}
