/*
 * Handles a tap on the back layer's logo or text. It reports the tap to the manager's event
 * listener, opens the stored action as a VIEW intent in a new task, and then asks the manager to
 * close the layer, whether or not an activity handled the intent.
 */
package org.velreren.context.back;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import debug.DebugLog;

/**
 * The back layer's logo and text: opens the calling app's deeplink (the layer's action), then
 * closes the layer everywhere.
 */
public final class AdFakeViewPagerRowModel implements View.OnClickListener {
    public final TaldeNexLayerManager manager;
    public final Context context;

    public AdFakeViewPagerRowModel(TaldeNexLayerManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        String action = manager.popupInfo.mAction;
        if (manager.eventListener != null) {
            manager.eventListener.onBackClick(manager.anchorView);
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(action));
            // Context may not be an Activity, and starting an activity from a non-Activity context
            // without this flag throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            DebugLog.verbose(TaldeNexLayerManager.TAG, "cannot go back: " + action);
        }
        TaldeNexLayerManager.sendCloseBroadcast(manager, context);
    }
}
