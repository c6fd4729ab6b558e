/*
 * Combines several unrelated callbacks in one class, choosing behaviour by kind and casting target
 * to the matching type. The (Object, int) constructor accepts any kind; the Context constructor
 * uses kind 2 and stores as target a TLS SSLContext built from a BKS key store held in memory; the
 * AccountManager constructor uses kind 3 and stores a YouthModeCallback. onSuccess treats kind 0
 * as a third-party account tree for a ThirdPartyBindPage and any other kind as a JSON result for a
 * YouthModeCallback, while selectItem expects a ReportPanel target.
 */
package devicemanage;

import android.content.Context;
import android.util.Log;

import app.auth.JsonUtil;
import app.chat.util.ChatUtils;
import app.check.MenuItem2;
import app.danmaku.report.ReportItem;
import app.danmaku.sendpanel.ReportPanel;
import app.passport.login.PassportUtils;
import device.ResultCallback;
import com.iqiyi.danmaku.config.bean.ReportBean;
import livechat.core.KeyStoreHolder;
import passport.account2.AccountManager;
import com.velreren.baselib.utils.CollectionUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONObject;

public final class ResponseCallback implements ResultCallback {

    public static ResponseCallback instance;

    /**
     * Selects the branch in onFailed and onSuccess; target must hold the type that branch casts
     * to.
     */
    public final int      kind;
    public final Object target;

    public ResponseCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public ResponseCallback(Context context) {
        this.kind = 2;
        SSLContext sslContext = null;
        try {
            try {
                // Uses the X509 name when no default algorithm is reported; the same name also
                // selects the KeyManagerFactory.
                String tmf = TrustManagerFactory.getDefaultAlgorithm();
                if (tmf == null) {
                    tmf = "X509";
                }
                try {
                    KeyStore keyStore = KeyStore.getInstance("BKS");
                    // With no key store or no context, only an error is logged and sslContext
                    // stays null.
                    if (keyStore == null || context == null) {
                        Log.e("iQiyiLiveChatSDK", "X509 算法没有相应实现");
                    } else {
                        InputStream in = new ByteArrayInputStream(KeyStoreHolder.keyStoreArray);
                        Log.e("iQiyiLiveChatSDK", "use keyStoreArray data! not from the asset file");
                        // Trust managers and key managers are both built from the one loaded
                        // store, so a single SSLContext carries both.
                        keyStore.load(in, "<KEYSTORE_PASSWORD>".toCharArray());
                        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(tmf);
                        trustManagerFactory.init(keyStore);
                        KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(tmf);
                        keyManagerFactory.init(keyStore, "<KEY_PASSWORD>".toCharArray());
                        sslContext = SSLContext.getInstance("TLS");
                        sslContext.init(keyManagerFactory.getKeyManagers(),
                                trustManagerFactory.getTrustManagers(), null);
                        in.close();
                    }
                } catch (Exception e) {
                    // This is rethrown as an Error, which the outer catch for Exception does not
                    // intercept, so it leaves the constructor after the finally block assigns
                    // target.
                    throw new Error("Failed to initialize the server-side SSLContext", e);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ChatUtils.logError("iQiyiLiveChatSDK", "Error initializing SslContextManager." + e.getMessage());
            }
        } finally {
            // 无论初始化是否成功都保存已创建的 SSLContext
            this.target = sslContext;
        }
    }

    /**
     * The manager is not kept; only the listener becomes target.
     */
    public ResponseCallback(AccountManager manager, YouthModeCallback listener) {
        this.kind = 3;
        this.target = listener;
    }

    private void discard(Object value) {
    }

    @Override
    public void onFailed(Object error) {
        // Kind 0 ignores failures; every other kind reports to target as a YouthModeCallback.
        switch (this.kind) {
            case 0:
                break;
            default:
                ((YouthModeCallback) this.target).onFailed2();
                break;
        }
    }

    @Override
    public void onSuccess(Object result) {
        switch (this.kind) {
            case 0:
                List roots = (List) result;
                ThirdPartyBindPage page = (ThirdPartyBindPage) target;
                // The global menu tree is replaced and its selection cleared only while the page
                // is attached and the list is non-empty; otherwise nothing changes.
                if (page.isAdded() && roots != null && !roots.isEmpty()) {
                    MenuItem2.roots = roots;
                    MenuItem2.selectedId = -1;
                    MenuItem2 item = ThirdPartyBindPage.findThirdPartyAccount("");
                    // An account entry with children shows the bound list; a missing entry or one
                    // without children shows the default bind list.
                    if (item != null && !PassportUtils.isListEmpty(item.children)) {
                        page.showBoundList(item);
                    } else {
                        page.showDefaultBindList();
                    }
                }
                break;
            default:
                JSONObject obj = (JSONObject) result;
                YouthModeCallback helper = (YouthModeCallback) this.target;
                // Missing code or msg reads as empty, so only an exact A00000 code counts as
                // success and every other result goes to onFailure with the server's code and
                // message.
                String code = JsonUtil.optStringOr(obj, "code", "");
                String msg = JsonUtil.optStringOr(obj, "msg", "");
                if ("A00000".equals(code)) {
                    helper.onSuccess();
                } else {
                    helper.onFailure(code, msg);
                }
                break;
        }

    }

    public void selectItem(int parentPos, int childPos) {
        ReportPanel reportPanel = (ReportPanel) this.target;
        // Both flags are cleared on every other reason; the chosen reason gets selected when
        // childPos is 0 and extraSelected otherwise. The loop is skipped when the list is empty or
        // parentPos is past its end.
        if (!CollectionUtils.isEmpty(reportPanel.reasonItems) && parentPos < reportPanel.reasonItems.size()) {
            for (int i = 0; i < reportPanel.reasonItems.size(); i++) {
                if (i != parentPos) {
                    ((ReportItem) reportPanel.reasonItems.get(i)).selected = false;
                    ((ReportItem) reportPanel.reasonItems.get(i)).extraSelected = false;
                } else if (childPos == 0) {
                    ((ReportItem) reportPanel.reasonItems.get(i)).selected = true;
                    ((ReportItem) reportPanel.reasonItems.get(i)).extraSelected = false;
                } else {
                    ((ReportItem) reportPanel.reasonItems.get(i)).extraSelected = true;
                    ((ReportItem) reportPanel.reasonItems.get(i)).selected = false;
                }
            }
        }
        // Each reason maps to two report types, flattened as parentPos*2+childPos; parentPos 1 and
        // childPos 1 give index 3. An index past the list leaves reportType as it was, but the
        // button is still enabled and the list redrawn.
        int pos = parentPos * 2 + childPos;
        if (pos < reportPanel.reportTypes.size()) {
            reportPanel.reportType = "" + ((ReportBean) reportPanel.reportTypes.get(pos)).getId();
        }
        reportPanel.submitButton.setEnabled(true);
        reportPanel.reasonAdapter.notifyDataSetChanged();
    }
}
