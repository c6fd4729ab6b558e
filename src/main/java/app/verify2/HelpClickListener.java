/*
 * Opens the help list when the user taps the problems link on the code page. On packages other
 * than the two recognised ones, a single no-SMS tip dialog replaces the list. Otherwise a
 * ProblemsDialog is built on the first tap and cached in fragment.helpDialog, so later taps reuse
 * it. HelpItemClickListener handles the rows.
 */
package app.verify2;

import account.dialog.DialogUtils;
import account.dialog.ProblemsDialog;
import android.view.View;
import android.widget.ArrayAdapter;
import app.passport.login.PackageUtils;
import app.passport.login.PingbackUtils;
import zalvofen.PackageNames;
import java.util.ArrayList;
import java.util.Arrays;
import org.velreren.android.video.ui.account.R;

public final class HelpClickListener implements View.OnClickListener {
    public final PhoneVerifyCodeFragment fragment;

    public HelpClickListener(PhoneVerifyCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String packageName = fragment.activity.getPackageName();
        // The package name is read twice, and the list path runs only when it equals one of the
        // two known package names.
        if (!PackageNames.videoAppPackageName.equals(packageName) && !PackageUtils.tvMobilePackage.equals(fragment.activity.getPackageName())) {
            DialogUtils.showSignInFailedAndLog(
                    fragment.activity,
                    fragment.getString(R.string.psdk_phone_my_account_no_sms_tip),
                    new NoOpDismissListener());
            return;
        }
        // The rows are loaded only while building the dialog, so they reflect pageActionVcode at
        // the first tap and are not reloaded later.
        if (fragment.helpDialog == null) {
            ProblemsDialog dialog = new ProblemsDialog(fragment.activity);
            fragment.helpDialog = dialog;
            int pageAction = fragment.pageActionVcode;
            ArrayAdapter adapter = dialog.adapter;
            ArrayList items = dialog.items;
            // Modes 1 and 2 use the verify3 row set and every other mode uses verify2.
            // HelpItemClickListener's position branches assume this split.
            if (pageAction != 2 && pageAction != 1) {
                String[] stringArray = fragment.activity.getResources().getStringArray(R.array.psdk_account_problems_verify2);
                items.clear();
                items.addAll(Arrays.asList(stringArray));
                adapter.notifyDataSetChanged();
            } else {
                String[] stringArray = fragment.activity.getResources().getStringArray(R.array.psdk_account_problems_verify3);
                items.clear();
                items.addAll(Arrays.asList(stringArray));
                adapter.notifyDataSetChanged();
            }
            fragment.helpDialog.listView.setOnItemClickListener(new HelpItemClickListener(fragment));

        }
        // Shown on every tap, including when the cached dialog is reused, and a help pingback
        // follows each time.
        fragment.helpDialog.dialog.show();
        PingbackUtils.sendPassportPingback("psprt_help", fragment.getRpage());
    }
}
