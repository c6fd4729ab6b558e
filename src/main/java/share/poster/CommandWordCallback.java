/*
 * Handles the reply to a command-word request. On code A00000 it reads data.icode, puts it into
 * the optional template and copies the result to the clipboard. For the link channel it then
 * finishes the share panel; for other channels it shows a dialog that cannot be cancelled,
 * offering to paste into the target app. A network error, any other code, or a failed copy falls
 * back to the platform's shareSafely with the same activity and bean. The progress dialog is
 * dismissed on every path.
 */
package share.poster;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;

import androidx.core.content.ContextCompat;

import com.velreren.baselib.utils.JsonUtils;
import com.velreren.net.adapter.HttpAdapterException;
import com.velreren.share.R;
import com.velreren.share.ShareHelper;
import com.velreren.share.helper.IdlLibVerifier;

import network.HttpCallback;

import org.json.JSONObject;
import org.velreren.android.corejar.deliver.share.ShareBean;
import org.velreren.basecore.widget.TipsDialogManager;
import org.velreren.basecore.widget.dialog.AlertDialog2;
import org.velreren.context.QyContext;

import app.zaldaza.ExceptionUtils2;
import app.command.CommandContext;
import app.share.ShareUtils;
import app.share.toast.ShareToast;
import pingback.PingbackBuilder;
import share.platform.AbsSharePlatform;
import share.platform.ShareChannelClickListener;
import share.platform.ShareDialogCancelListener;
import share.poster.ShareResultTransfer;
import debug.DebugLog;
import share.log.ShareLog;

public final class CommandWordCallback implements HttpCallback {
    /**
     * Every $$ is replaced by the code. Example: template "Open $$ now" with icode "AB12" gives
     * "Open AB12 now". A blank template means the bare code is copied.
     */
    public final String commandTemplate;
    /**
     * Holds the platform, activity and bean, which each handler casts to AbsSharePlatform,
     * Activity and ShareBean.
     */
    public final CommandContext callbackContext;

    public CommandWordCallback(String commandTemplate, CommandContext callbackContext) {
        this.commandTemplate = commandTemplate;
        this.callbackContext = callbackContext;
    }

    /**
     * Reports the exception, then shares without a command word.
     */
    @Override
    public final void onErrorResponse(HttpAdapterException httpAdapterException) {
        ExceptionUtils2.reportException(httpAdapterException);
        DebugLog.debug("ShareCommandModel: ", "onErrorResponse");
        TipsDialogManager.dismissDialog();
        CommandContext params = this.callbackContext;
        ((AbsSharePlatform) params.platform).shareSafely((Activity) params.activity, (ShareBean) params.shareBean);
    }

    @Override
    public final void onResponse(Object obj) {
        JSONObject jsonObj = (JSONObject) obj;
        CommandContext params = this.callbackContext;
        ShareBean shareBean = (ShareBean) params.shareBean;
        Activity activity = (Activity) params.activity;
        AbsSharePlatform platform = (AbsSharePlatform) params.platform;
        DebugLog.debug("ShareCommandModel: ", "generateCommandWord response is : " + jsonObj);
        String code = JsonUtils.getString(jsonObj, "code", "");
        JsonUtils.getString(jsonObj, "msg", "");
        if ("A00000".equals(code)) {
            JSONObject jsonInner = JsonUtils.getJSONObject("data", jsonObj);
            String commandWord = JsonUtils.getString(jsonInner, "icode", "");
            if (!ShareUtils.isBlank(this.commandTemplate)) {
                commandWord = this.commandTemplate.replace("$$", commandWord);
            }

            TipsDialogManager.dismissDialog();
            // If the activity is null or finishing, nothing more happens; the dialog has already
            // been dismissed.
            if (activity != null && !activity.isFinishing()) {
                IdlLibVerifier idlLibVerifier = new IdlLibVerifier();
                ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService("clipboard");
                ClipData clip = ClipData.newPlainText("label", commandWord);
                boolean copySuccess = false;
                if (clipboardManager != null) {
                    clipboardManager.setPrimaryClip(clip);
                    // Success is judged by hasPrimaryClip after the write, and a missing clipboard
                    // service counts as a failure.
                    copySuccess = clipboardManager.hasPrimaryClip();
                }

                ShareLog.log("AbsSharePlatform", "copy command result is : " + copySuccess);
                if (!copySuccess) {
                    platform.shareSafely(activity, shareBean);
                    return;
                }

                // The link channel ends here with a toast, result code 1 sent to
                // ShareResultTransfer, and the share panel closed.
                if ("link".equals(shareBean.getChannel())) {
                    ShareToast.show(QyContext.getAppContext(), activity.getString(R.string.copy_success));
                    ShareResultTransfer.instance.sendResultCode(1);
                    ShareHelper.finishSharePanel(activity);
                } else {
                    String channelTitle = ShareUtils.getChannelTitle(activity, shareBean);
                    String pasteTip = activity.getString(R.string.share_to_paste, channelTitle);
                    AlertDialog2 dialog = (AlertDialog2) new AlertDialog2.Builder(activity).setTitle(activity.getString(R.string.share_command_already_paste)).setMessage(commandWord).setPositiveButton(pasteTip, new ShareChannelClickListener(platform, idlLibVerifier, activity, shareBean)).setPositiveButtonTxtColor(ContextCompat.getColor(activity, org.velreren.context.R.color.base_green2_CLR)).setNegativeButton(activity.getString(R.string.share_cancel), new ShareDialogCancelListener(platform, idlLibVerifier, activity)).create();
                    // Back and outside touches cannot dismiss the dialog, so the user must choose
                    // paste or cancel.
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.show();
                    String rpage = shareBean.getRpage();
                    // A t 21 event for block share_block_code is sent once the dialog is showing.
                    PingbackBuilder pingback = PingbackBuilder.obtain();
                    pingback.setT("21");
                    pingback.setBlock("share_block_code");
                    pingback.setRpage(rpage);
                    pingback.setRseat("");
                    pingback.send4();
                }

            }
        } else {
            // Any code other than A00000 skips the command word and shares directly.
            TipsDialogManager.dismissDialog();
            platform.shareSafely(activity, shareBean);
        }
    }
}
