/*
 * Fallback job that builds a home-screen shortcut from the bean's default picture resource. When
 * run, it loads that drawable from the context's resources, takes its bitmap, and passes it to
 * ShortcutShareHandler.createShortcut together with the owner's stored intent data and title.
 */
package share.platform;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import org.velreren.android.corejar.deliver.share.ShareBean;

public final class DefaultIconLoader implements Runnable {
    public final Context context;

    public final ShareBean shareBean;

    public final ShortcutShareHandler owner;

    public DefaultIconLoader(ShortcutShareHandler owner, Context context, ShareBean shareBean) {
        this.owner = owner;
        this.context = context;
        this.shareBean = shareBean;
    }

    @Override
    public void run() {
        Drawable d;
        Resources resources = context.getResources();
        d = resources.getDrawable(shareBean.getDfPicId(), (Resources.Theme) null);
        Bitmap bitmap = null;
        // When getDrawable yields null, createShortcut still runs, with a null bitmap.
        if (d != null) {
            // The cast requires the resource to be a bitmap drawable; any other drawable type
            // throws ClassCastException here.
            BitmapDrawable bitmapDrawable = (BitmapDrawable) d;
            bitmap = bitmapDrawable.getBitmap();
        }
        ShortcutShareHandler.createShortcut(owner, context, owner.shortcutIntentData, owner.shortcutTitle, bitmap);
    }
}
