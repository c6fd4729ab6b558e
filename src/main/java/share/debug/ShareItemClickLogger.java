/*
 * Writes a debug log line with the id of each customized share item that is clicked.
 */
package share.debug;

import debug.DebugLog;

import org.velreren.android.corejar.deliver.share.ShareBean;

public final class ShareItemClickLogger implements ShareBean.IOnCustomizedShareItemClickListener {
    @Override
    public void onCustomizedShareItemClick(int id) {
        DebugLog.debugFormat("ceshi", "click position " + id);
    }
}
