/*
 * Base activity that manages a floating cast icon across its lifecycle. getCastIcon creates the
 * icon lazily, and only when enableCast returns true, and the lifecycle and icon methods skip
 * their work while it is null. onStart subscribes the icon to the event bus after the first UI
 * show, and onStop unsubscribes and hides it. onResume and onPause report visibility to the cast
 * module, and focus changes re-check or hide the icon. Volume keys are sent to the module while
 * its controller is showing.
 */
package belnolor;

import android.os.Bundle;
import android.view.KeyEvent;

import debug.DebugLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventMetroManager;

import org.velreren.video.dlanmodule.DlanExBean;
import org.velreren.video.module.api.client.IClientApi;
import org.velreren.video.module.v2.ModuleManager;

public abstract class CastActivity extends PermissionActivity2 {
    public static final int CAST_MODE_NONE;

    public DlanFloatCastIcon castIcon;

    @Override
    public void onStop() {
        super.onStop();
        // Runs on every stop, so an icon subscribed in onStart is unsubscribed and hidden each
        // time the activity stops.
        uninitCastIcon();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Without the client module the posted task is never queued, so the icon stays off the
        // event bus.
        IClientApi clientApi = ModuleManager.getModule("qiyi_client", IClientApi.class);
        if (clientApi != null) {
            // Subscribes the cast icon to the cast module's events; uninitCastIcon unsubscribes it.
            clientApi.postInFirstUIShow("qimoTask", org.velreren.basecore.qyactivity.R.id.task_main_activity_qimo_task, () -> {
                DlanFloatCastIcon castIcon = getCastIcon();
                EventBus bus = EventMetroManager.getInstance().getEventMetro();
                // The isRegistered check keeps repeated starts from registering the same icon
                // twice on the bus.
                if (castIcon != null && !bus.isRegistered(castIcon)) {
                    bus.register(castIcon);
                }
            });
        }
    }

    public void uninitCastIcon() {
        DlanFloatCastIcon castIcon = getCastIcon();
        if (castIcon != null) {
            DebugLog.info("Linkage_DlanFloatCastIcon", "uninitCastIcon #");
            ModuleManager.unregisterEventSubscriber(castIcon);
            castIcon.dismissCastIcon();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Visibility goes out as false here and true in onResume, so the module sees the activity
        // as visible only between resume and pause.
        sendVisibilityToModule(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        sendVisibilityToModule(true);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        DlanFloatCastIcon castIcon = getCastIcon();
        if (castIcon != null) {
            DebugLog.infoFormat("Linkage_DlanFloatCastIcon", "onWindowFocusChanged # hasFocus is ", hasFocus);
            // Regaining focus asks the icon to re-check whether it should show; losing focus hides
            // it at once.
            if (hasFocus) {
                castIcon.checkRequestCastIconState(castIcon.activity);
            } else {
                castIcon.dismissCastIcon();
            }
        }
    }

    public boolean enableCast() {
        // Returns false unless overridden, so getCastIcon never creates an icon and the
        // icon-related methods here have nothing to act on.
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // while the cast module reports true, volume keys are forwarded to it
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            DlanExBean dlanExBean = DlanExBean.obtain(524);
            Object object = DlanFloatCastIcon.getDlanModule2().getDataFromModule(dlanExBean);
            boolean isControllerShow = false;
            // A null reply from the module counts as the controller not showing; a non-null reply
            // is cast to Boolean.
            if (object != null) {
                isControllerShow = (Boolean) object;
            }
            if (isControllerShow) {
                // flag is true for volume up and false for volume down, and it is sent under the
                // key isup.
                boolean flag = keyCode == KeyEvent.KEYCODE_VOLUME_UP;

                DlanExBean bean = DlanExBean.obtain(526);
                Bundle bundle = new Bundle();
                bundle.putBoolean("isup", flag);
                bean.setBundle(bundle);

                DlanFloatCastIcon.getDlanModule2().sendDataToModule(bean);
            }
        }
        // Forwarding does not consume the key; the event still reaches the superclass in every
        // case.
        return super.onKeyDown(keyCode, event);
    }

    public void enableCastIcon(String callerName) {
        DlanFloatCastIcon castIcon = getCastIcon();
        if (castIcon != null) {
            DebugLog.infoFormat("Linkage_DlanFloatCastIcon", "enableCastIcon # ", callerName);

            // iconAllowed is set before the check is queued, and runOnUiThread lets callers on any
            // thread request the check.
            castIcon.iconAllowed = true;
            castIcon.activity.runOnUiThread(() -> castIcon.checkRequestCastIconState(castIcon.activity));
        }
    }

    public void disableCastIcon(String callerName) {
        DlanFloatCastIcon castIcon = getCastIcon();
        if (castIcon != null) {
            DebugLog.infoFormat("Linkage_DlanFloatCastIcon", "disableCastIcon # ", callerName);

            // The icon is hidden immediately, with no UI-thread hop as in enableCastIcon.
            castIcon.iconAllowed = false;
            castIcon.dismissCastIcon();
        }
    }

    public final DlanFloatCastIcon getCastIcon() {
        // Creates the icon at most once, on the first call where enableCast returns true; later
        // calls return the same instance.
        if (enableCast() && castIcon == null) {
            castIcon = new DlanFloatCastIcon(this);
        }

        return castIcon;
    }

    public final void sendVisibilityToModule(boolean visibility) {
        DlanFloatCastIcon castIcon = getCastIcon();
        if (castIcon != null) {
            // Nothing is sent when there is no icon; otherwise the flag goes to the module under
            // the key isVisiable.
            DlanExBean bean = DlanExBean.obtain(543);
            Bundle bundle = new Bundle();
            bundle.putBoolean("isVisiable", visibility);
            bean.setBundle(bundle);
            DlanFloatCastIcon.getDlanModule2().sendDataToModule(bean);
        }
    }

    static {
        CAST_MODE_NONE = 0;
    }

}
