/*
 * Runnable that acts on a target object according to kind. Kind 0 treats the target as a
 * SinglePlayManager: when its vertical video size needs updating, it refreshes the size with the
 * landscape flag, lays out again and logs the multi-window state. Any other kind clicks the sign
 * layout of an EditPersonalInfoFragment.
 */
package app.math;

import com.iqiyi.pexui.editinfo.EditPersonalInfoFragment;

import debug.DebugLog;

import multiwindow.PassportManager;

public final class ConfigurationTask implements Runnable {
    public final int kind;
    public final Object target;

    public ConfigurationTask(Object object, int i6) {
        this.kind = i6;
        this.target = object;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i6 = this.kind;
        Object obj = this.target;
        // Each branch casts the target without checking it, so a target that doesn't match the
        // kind given to the constructor throws ClassCastException.
        switch (i6) {
            case 0:
                SinglePlayManager singlePlayManager = (SinglePlayManager) obj;
                if (singlePlayManager.shouldUpdateVerticalVideoSize()) {
                    // true selects the landscape size path. MultiTask and the portrait branch of
                    // ScreenNotRotationTask pass false for the same call.
                    singlePlayManager.refreshVideoSize(true);
                    singlePlayManager.playerContext.refreshLayout();
                    DebugLog.debugFormat("SinglePlayManager", "onConfigurationChanged land doChangeVideoSize isInMultiWindowMode=", Boolean.valueOf(PassportManager.getInstance().isInMultiWindowMode(singlePlayManager.activity)), " mExitMultiWindow=", Boolean.FALSE);
                    return;
                }
                return;
            default:
                ((EditPersonalInfoFragment) obj).signLayout.callOnClick();
                return;
        }
    }
}
