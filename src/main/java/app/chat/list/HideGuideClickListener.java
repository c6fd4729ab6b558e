/*
 * Handles a click on the hide action for a chat message: it reports the event, dismisses the
 * AudioPanel, then either shows a bottom-sheet guide dialog or, once a counter in shared
 * preferences reaches three, calls the presenter's no-display dialog instead. The built dialog is
 * stored in the presenter's listener field, and the presenter is also handed to
 * DeviceTypeCallback, NoDisplayCallback and DialogStyler.
 */
package app.chat.list;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.iqiyi.qyim.R;
import com.iqiyi.qyimsdk.bean.MessageModule;

import app.zaldaza.SharedPrefsHelper;
import app.im2.PackageChecker;
import app.math.DeviceTypeCallback;
import app.math.DialogStyler;
import app.pingback4.ImPingbackSender;
import app.ui.dialog.DialogBuilder;

public final class HideGuideClickListener implements View.OnClickListener {
    public final MessageModuleAdapter presenter;
    public final MessageModule message;
    public final AudioPanel dismissHandler;

    public HideGuideClickListener(MessageModuleAdapter presenter, MessageModule message, AudioPanel dismissHandler) {
        this.presenter = presenter;
        this.message = message;
        this.dismissHandler = dismissHandler;
    }

    @Override
    public final void onClick(View v) {
        this.presenter.reportEvent(this.message, "20", "msg_hide");
        this.dismissHandler.dismiss();
        Context ctx = this.presenter.context;
        // The guide dialog is shown at most three times
        int num = SharedPrefsHelper.getInt(ctx, "im_no_display_guide", 0);
        // Counts 0, 1 and 2 show the dialog; with num at 2 the count is stored as 3, so the next
        // click takes the else branch.
        if (num < 3) {
            SharedPrefsHelper.putInt(ctx, "im_no_display_guide", num + 1, false);
            DialogBuilder builder = new DialogBuilder((Activity) ctx);
            builder.title = ctx.getString(R.string.im_no_display_guide_tips);
            builder.message = ctx.getString(R.string.im_no_display_guide_message);
            builder.buttonText = ctx.getString(R.string.im_no_display_guide_ok);
            builder.config = new DeviceTypeCallback(this.presenter, 3);
            builder.mode = PackageChecker.isEvvoLioAi() ? 1 : 2;
            builder.bottomSheet = true;
            builder.cancelable = true;
            builder.dismissListener = new NoDisplayCallback(this.presenter, this.message);
            // The dialog is kept on the presenter, which the callbacks above and the styler below
            // are also given.
            this.presenter.listener = builder.build();
            this.presenter.listener.show();
            // The window is read after show(); flag 2 is WindowManager's FLAG_DIM_BEHIND, so the
            // dimAmount of 0.5 darkens what lies behind the dialog.
            if (this.presenter.listener.dialog != null && this.presenter.listener.dialog.getWindow() != null) {
                Window window = this.presenter.listener.dialog.getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                params.dimAmount = 0.5F;
                this.presenter.listener.dialog.getWindow().addFlags(2);
                this.presenter.listener.dialog.getWindow().setAttributes(params);
            }
            if (this.presenter.listener != null && this.presenter.listener.rootLayout != null) {
                // The styler is posted to run later on the root layout's message queue, not
                // inline.
                this.presenter.listener.rootLayout.post((new DialogStyler(this.presenter, 1)));
            }
            // Sends a "21" pingback for msg_hide, alongside the "20" event reported at the start
            // of the click.
            ImPingbackSender.getInstance().sendSimple("21", this.presenter.getPageName(), "msg_hide", "");
        } else {
            this.presenter.showNoDisplayDialog(this.message);
        }
    }
}
