/*
 * A Runnable switched by type, carrying a target and an argument: type 0 removes a Printer from a
 * PrinterMux's list, type 1 loads a wall entity's icon into a chat activity's title bar, and other
 * types do nothing.
 */
package app.zaldaza;

import android.text.TextUtils;
import android.util.Printer;

import app.media3.FrescoUtils;

import com.iqiyi.im.core.entity.BasicWallDataEntity;
import com.iqiyi.im.ui.activity.IMFeiGeChatActivity;
import com.iqiyi.im.ui.view.IMCommonTitleBar;

import java.util.ArrayList;

public final class MultiTask implements Runnable {
    public final Object argument;
    public final Object target;
    public final int type;

    public MultiTask(int i, Object obj, Object obj2) {
        this.type = i;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final void run() {
        Printer printer;
        switch (this.type) {
            case 0:
                ArrayList arrayList = ((PrinterMux) this.target).printers;
                if (arrayList != null) {
                    printer = (Printer) this.argument;
                    if (printer != null) {
                        // ArrayList.remove(Object) drops only the first equal entry, so a printer
                        // added twice still receives lines once after one removal.
                        arrayList.remove(printer);
                        return;
                    }
                    return;
                }
                return;
            case 1:
                BasicWallDataEntity basicWallDataEntity = (BasicWallDataEntity) this.argument;
                // An empty or null icon URL, or a missing title bar, skips the load; otherwise the
                // icon goes into the title bar's function view with no extra options.
                if (!TextUtils.isEmpty(basicWallDataEntity.getIcon())) {
                    IMCommonTitleBar iMCommonTitleBar = ((IMFeiGeChatActivity) this.target).titleBar;
                    if (iMCommonTitleBar != null) {
                        FrescoUtils.loadImage(iMCommonTitleBar.getFunctionView(), basicWallDataEntity.getIcon(), null, null);
                        break;
                    }
                }
                break;
        }
    }
}
