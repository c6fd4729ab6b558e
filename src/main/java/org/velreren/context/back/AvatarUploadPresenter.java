package org.velreren.context.back;

import android.content.Context;
import android.view.View;

/**
 * The back layer's close button: tells the event listener, then closes the layer everywhere.
 */
public final class AvatarUploadPresenter implements View.OnClickListener {
    public final TaldeNexLayerManager manager;
    public final Context context;

    public AvatarUploadPresenter(TaldeNexLayerManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        if (manager.eventListener != null) {
            manager.eventListener.onCloseClick(manager.anchorView);
        }
        TaldeNexLayerManager.sendCloseBroadcast(manager, context);
    }
}
