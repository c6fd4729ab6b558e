/*
 * Click handler picked by kind: kind 0 closes a MoreFunctionDialog, and any other kind closes a
 * CityPickerPopup and reports the area action to the popup's fragment.
 */
package app.message.ui;

import android.view.View;

import com.iqiyi.pexui.editinfo.CityPickerPopup;
import com.iqiyi.pexui.editinfo.EditPersonalInfoFragment;

public final class DialogClickListener implements View.OnClickListener {
    public final int kind;

    public final Object target;
    
    /**
     * Unlike the sibling listeners, this constructor takes the target before the kind, and the
     * target's type must fit that kind.
     */
    public DialogClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ((MoreFunctionDialog) this.target).dialog.dismiss();
                return;
           default:
               CityPickerPopup popup = (CityPickerPopup) this.target;
               popup.dismiss();
                EditPersonalInfoFragment fragment = popup.listener;
                // A popup without a listener fragment is only dismissed.
                if (fragment != null) {
                    fragment.trackAreaAction(false);
                }
        }
    }
}
