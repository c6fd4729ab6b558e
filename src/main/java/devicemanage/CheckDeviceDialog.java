/*
 * A Dialog built with a given theme id that only carries public view and listener slots, which
 * other code must fill in after construction.
 */
package devicemanage;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;

import com.iqiyi.pexui.editinfo.DialogActionClickListener;

import psdk.view.PB;
import psdk.v.PTV;

public final class CheckDeviceDialog extends Dialog {
    public CheckDeviceDialog(Context context, int id) {
        super(context, id);
    }

    public ImageView closeView;
    public PTV titleView;
    public PB actionButton;
    public PTV infoView;
    public DialogActionClickListener editInfo;
}
