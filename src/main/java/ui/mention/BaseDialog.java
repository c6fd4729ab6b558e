package ui.mention;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

/**
 * Base of the publisher's custom dialogs: a Dialog of the activity without a title bar and with a
 * transparent window background, so the content view set by the subclass draws its own shape.
 */
public class BaseDialog extends Dialog {
    public BaseDialog(Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
