/*
 * When the position animation ends, records the popup's final place in the manager's popup info,
 * with x reset to 0 and y set to the given offset, and broadcasts it as
 * action_layer_position_changed. The start, cancel and repeat callbacks do nothing.
 */
package app.taldenex;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;

import org.velreren.context.QyContext;
import org.velreren.context.back.TaldeNexLayerManager;
import org.velreren.context.back.BackPopupInfo;

public final class PopupPositionAnimatorListener implements Animator.AnimatorListener {

    public final int offsetY;
    public final TaldeNexLayerManager manager;

    public PopupPositionAnimatorListener(TaldeNexLayerManager taldeNexLayerManager, int offsetY) {
        this.manager = taldeNexLayerManager;
        this.offsetY = offsetY;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        BackPopupInfo info = this.manager.popupInfo;
        info.mOffsetX = 0;
        info.setOffsetY(this.offsetY);
        Context appContext = QyContext.getAppContext();
        Intent intent = new Intent("action_layer_position_changed");
        // The extras are read back from popupInfo after the writes above, so receivers get offsetX
        // 0 and the stored y value.
        BackPopupInfo info2 = this.manager.popupInfo;
        intent.putExtra("offsetX", info2.mOffsetX);
        intent.putExtra("offsetY", info2.getOffsetY());
        // setPackage restricts delivery to receivers in this application's own package.
        intent.setPackage(appContext.getPackageName());
        appContext.sendBroadcast(intent);
    }
}
