/*
 * Shows a centered, dimmed prompt about the accounts in accountData, with confirm and cancel
 * buttons. The caller sets accountData, and optionally dismissListener, before the dialog starts.
 * onStart fills the texts once, using the single-account row with avatar and nickname only when
 * exactly one account is listed. Confirm opens a web page and sets confirmed, so the next onResume
 * closes the dialog. Back, cancel and that resume each dismiss and call dismissListener with a
 * null view, and onDismiss hides the activity's loading indicator.
 */
package account.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import org.velreren.android.video.ui.account.R;
import org.velreren.android.video.ui.account.inspection.PWebViewActivity;
import org.velreren.basecore.imageloader.ImageLoader;

import app.page.PassportBaseActivity;
import app.passport.login.PingbackUtils;
import account.AccountResult;
import psdk.view.PDV;
import psdk.v.PTV;

public class MultiAccountDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Null unless the attaching context is a PassportBaseActivity.
     */
    public PassportBaseActivity activity;
    public View contentView;
    /**
     * Set by confirm and cleared in onResume, which then closes the dialog.
     */
    public boolean confirmed = false;
    /**
     * Makes onStart fill texts and avatar once rather than on every restart.
     */
    public boolean initialized = false;
    public TextView titleView;
    public TextView tipView;
    /**
     * Called with a null view after each user-driven close; may be null.
     */
    public View.OnClickListener dismissListener;
    /**
     * Must be set before onStart, which reads its accounts list.
     */
    public AccountResult accountData;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof PassportBaseActivity) {
            activity = (PassportBaseActivity) context;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (activity != null) {
            activity.dismissLoading();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.psdk_multi_account, container);
        // No title, transparent background and a 0.3 dim behind the dialog.
        if (getDialog().getWindow() != null) {
            final Window window = getDialog().getWindow();
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            final WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = 0.3f;
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        // Outside taps don't close it; back is handled below so that dismissListener also fires.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    if (dismissListener != null) {
                        dismissListener.onClick(null);
                    }
                    return true;
                }
                return false;
            }
        });
        WindowManager.LayoutParams windowParams = getDialog().getWindow().getAttributes();
        windowParams.gravity = Gravity.CENTER;
        return contentView;
    }

    @Override
    public void onStart() {
        PingbackUtils.sendPingbackUrl("Multi_account_page");

        ((TextView) contentView.findViewById(R.id.tv_cancel)).setOnClickListener(this);
        ((TextView) contentView.findViewById(R.id.tv_confirm)).setOnClickListener(this);
        titleView = contentView.findViewById(R.id.tv_multi_account_title);
        tipView = contentView.findViewById(R.id.tv_multi_account_tip);

       if (!initialized) {
            initialized = true;
            // 只有一个账号
            if (accountData.accounts != null && accountData.accounts.size() == 1) {
                // loadImage receives only the view, so the icon is passed through the tag set just
                // before it.
                final AccountResult.AccountInfo account = (AccountResult.AccountInfo) accountData.accounts.get(0);
                titleView.setText(activity.getResources().getString(R.string.psdk_multi_account_single_title));
                tipView.setText(activity.getResources().getString(R.string.psdk_multi_account_single_desc));
                contentView.findViewById(R.id.rl_multi_account_item).setVisibility(View.VISIBLE);
                PDV view = contentView.findViewById(R.id.iv_multi_account_avatar);
                view.setTag(account.icon);
                ImageLoader.loadImage(view);
                ((PTV) contentView.findViewById(R.id.tv_multi_account_name)).setText(account.nickname);
            } else {
                // A null list, an empty one, or two or more accounts all use the multi-account
                // texts and hide the single account row.
                titleView.setText(activity.getResources().getString(R.string.psdk_multi_account_multi_title));
                tipView.setText(activity.getResources().getString(R.string.psdk_multi_account_multi_desc));
                contentView.findViewById(R.id.rl_multi_account_item).setVisibility(View.GONE);
            }
        }
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resetting the flag before dismissing keeps a later resume from running this close again.
        if (confirmed) {
            confirmed = false;
            dismiss();
            if (dismissListener != null) {
                dismissListener.onClick(null);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // A null view does nothing.
        if (v == null) {
            return;
        }
        int id = v.getId();
        // Confirm doesn't dismiss; the dialog stays until onResume sees confirmed. The page opens
        // only with an attached activity, but the flag is set and the pingback sent either way.
        if (id == R.id.tv_confirm) {
            confirmed = true;
            if (activity != null) {
                PWebViewActivity.start(activity,
                        4,
                        "https://www.video.example/mobile/accountManagement.html",
                        activity.getString(R.string.psdk_relate_account_manage));
            }
            PingbackUtils.sendPassportPingbackWithRseat("Multi_account_change", "Passport", "Multi_account_page");
        } else if (id == R.id.tv_cancel) {
            // Cancel closes at once, notifies dismissListener, then sends the cancel pingback.
            dismiss();
            if (dismissListener != null) {
                dismissListener.onClick(null);
            }
            PingbackUtils.sendPassportPingbackWithRseat("Multi_account_cancel", "Passport", "Multi_account_page");
        }
    }
}
