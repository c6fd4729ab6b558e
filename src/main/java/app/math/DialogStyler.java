/*
 * Runs one of three UI adjustments chosen by kind. Kind 0 recomputes a SinglePlayManager's
 * portrait video size. Kind 1 restyles the root layout of the CommonDialog held by a
 * MessageModuleAdapter, and any other kind hides a MultiViewLandChildView's audio tip view. The
 * kind 1 branch paints a dark background with rounded top corners, then looks up the title,
 * message, first button and divider by resource name. It adjusts each of these views it finds, and
 * views that are missing or of the wrong type are left alone.
 */
package app.math;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.iqiyi.qyim.R;

import app.chat.list.MessageModuleAdapter;
import app.display.DensityUtils;
import app.multiview2.MultiViewLandChildView;
import app.ui.dialog.CommonDialog;
import app.ui.util.ScreenUtils2;

public class DialogStyler implements Runnable {
    /**
     * Selects the branch in run() and the type target is cast to, so a mismatched pair throws
     * ClassCastException.
     */
    public final int kind;

    public final Object target;

    public DialogStyler(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0:
                ((SinglePlayManager) this.target).initPortraitVideoSize(true);
                return;
            case 1:
                MessageModuleAdapter messageModuleAdapter = (MessageModuleAdapter) this.target;
                Context context2 = messageModuleAdapter.context;
                CommonDialog commonDialog = messageModuleAdapter.listener;
                View rootLayout;
                // Nothing is styled when there is no dialog or it has no root layout yet. The
                // assignment inside the condition runs only after the dialog passes its null
                // check.
                if (!(commonDialog == null || (rootLayout = commonDialog.getRootLayout()) == null)) {
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setColor(ContextCompat.getColor(context2, R.color.evvolio_color_ff202226));
                    // The corner radius is 14 dp, converted to pixels with the adapter's context.
                    float dpToPxWithContext = DensityUtils.dpToPxWithContext(context2, 14.0f);
                    // only the top corners are rounded
                    gradientDrawable.setCornerRadii(new float[]{dpToPxWithContext, dpToPxWithContext, dpToPxWithContext, dpToPxWithContext, 0.0f, 0.0f, 0.0f, 0.0f});
                    rootLayout.setBackground(gradientDrawable);
                    // IDs are resolved by name at run time, and the checks below treat 0 as not
                    // found and skip that view.
                    int resIdByName = MessageModuleAdapter.resIdByName("id_dialog_title");
                    int resIdByName2 = MessageModuleAdapter.resIdByName("id_dialog_message_content");
                    int resIdByName3 = MessageModuleAdapter.resIdByName("id_dialog_button_one");
                    int resIdByName4 = MessageModuleAdapter.resIdByName("id_split_divider_one");
                    // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the title is 16 dp and the message
                    // 13 dp, unaffected by the user's font scale.
                    if (resIdByName != 0) {
                        View findViewById = rootLayout.findViewById(resIdByName);
                        if (findViewById instanceof TextView) {
                            ((TextView) findViewById).setTextSize(1, 16.0f);
                        }
                    }
                    if (resIdByName2 != 0) {
                        View findViewById2 = rootLayout.findViewById(resIdByName2);
                        if (findViewById2 instanceof TextView) {
                            ((TextView) findViewById2).setTextSize(1, 13.0f);
                        }
                    }
                    // The first button gets 16 dp text and a 51 dp height. The height is only set
                    // when the view already has layout params to change.
                    if (resIdByName3 != 0) {
                        View findViewById3 = rootLayout.findViewById(resIdByName3);
                        if (findViewById3 instanceof TextView) {
                            TextView textView = (TextView) findViewById3;
                            textView.setTextSize(1, 16.0f);
                            ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
                            if (layoutParams != null) {
                                layoutParams.height = ScreenUtils2.dpToPx(51.0f);
                                textView.setLayoutParams(layoutParams);
                            }
                        }
                    }
                    // The divider only has to exist, not be a TextView, to be recoloured.
                    if (resIdByName4 != 0) {
                        View findViewById4 = rootLayout.findViewById(resIdByName4);
                        if (findViewById4 != null) {
                            findViewById4.setBackgroundColor(ContextCompat.getColor(context2, R.color.evvolio_color_26ffffff));
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                View view = ((MultiViewLandChildView) this.target).audioTipView;
                if (view != null) {
                    // Visibility 8 is View.GONE, so the tip view also stops taking layout space.
                    view.setVisibility(8);
                    return;
                }
                return;
        }
    }
}
