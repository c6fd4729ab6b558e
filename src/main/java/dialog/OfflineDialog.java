package dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.lang.ref.WeakReference;

/**
 * The "logged out elsewhere" dialog that MsgDialogActivity shows for an offline push message.
 * The arguments hold the message ("msg", "sub_msg"); the confirm button runs dialogClick.
 */
public class OfflineDialog extends DialogFragment {

    public WeakReference<Activity> activityRef;
    public View.OnClickListener dialogClick;

    /** Only kind 0 (the offline message) is built. */
    public OfflineDialog(int kind) {
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        String msg = args.getString("msg", "");
        String subMsg = args.getString("sub_msg");
        if (!TextUtils.isEmpty(subMsg)) {
            msg = msg + "\n" + subMsg;
        }
        return new AlertDialog.Builder(requireActivity())
                .setMessage(msg)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }

    @Override
    public void onStart() {
        super.onStart();
        AlertDialog dialog = (AlertDialog) getDialog();
        if (dialog != null && dialogClick != null) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(dialogClick);
        }
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // The host activity only shows this dialog, so it closes with it.
        Activity activity = activityRef != null ? activityRef.get() : null;
        if (activity != null && !activity.isFinishing() && !isStateSaved()) {
            activity.finish();
        }
    }
}
