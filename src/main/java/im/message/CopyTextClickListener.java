/*
 * A click listener that copies text fixed at construction to the clipboard, then confirms the copy
 * with a toast.
 */
package im.message;

import android.content.Context;
import android.view.View;

import app.executor.SdkUtils;
import toast.ToastUtils2;

public final class CopyTextClickListener implements View.OnClickListener {
    public final Context context;
    public final String text;

    public CopyTextClickListener(Context context, String str) {
        this.context = context;
        this.text = str;
    }

    @Override
    public void onClick(View view) {
        String str = this.text;
        Context context = this.context;
        SdkUtils.copyToClipboard(context, str);
        // The duration argument is 1 here, while the other toasts in this code pass 0.
        ToastUtils2.makeToast(context, "已复制", 1);
    }
}
