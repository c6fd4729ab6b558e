/*
 * Logs the share platform a callback reports as one info line under a fixed tag.
 */
package share.debug;

import debug.DebugLog;

import org.velreren.share.bean.ShareParams;

public final class PlatformLogger implements ShareParams.ShareCallback {

    @Override
    public void onResult(String s) {
        // Listed keys log a fixed label, some shortened from the key; any other key is appended as
        // is, so "foo" logs "platform=foo". A null key throws NullPointerException, since a String
        // switch calls hashCode on it.
        switch (s) {
            case "qqzone":
                DebugLog.info("ShareComponetSdkDebugAc", "platform=qqzone");
                break;
            case "wechat":
                DebugLog.info("ShareComponetSdkDebugAc", "platform=wx");
                break;
            case "wechat_pyq":
                DebugLog.info("ShareComponetSdkDebugAc", "platform=wxpyq");
                break;
            case "qq":
                DebugLog.info("ShareComponetSdkDebugAc", "platform=qq");
                break;
            case "sina":
                DebugLog.info("ShareComponetSdkDebugAc", "platform=sina");
                break;

            default:
                DebugLog.info("ShareComponetSdkDebugAc", "platform=".concat(s));
                break;
        }
    }
}
