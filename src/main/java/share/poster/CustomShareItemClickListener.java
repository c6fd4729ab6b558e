/*
 * Adapts a custom share item click to the module callback. It passes the clicked index to
 * onSuccess as a decimal string, so index 3 becomes "3".
 */
package share.poster;

import org.velreren.android.corejar.deliver.share.ShareBean;
import org.velreren.video.module.icommunication.Callback;

public final class CustomShareItemClickListener implements ShareBean.IOnCustomizedShareItemClickListener {

    public final Callback callback;

    public CustomShareItemClickListener(Callback callback) {
        this.callback = callback;
    }

    @Override
    public final void onCustomizedShareItemClick(int i) {
        String value = i + "";
        callback.onSuccess(value);
    }
}
