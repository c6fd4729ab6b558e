/*
 * Carries one bundle install job and finishes it after the archive has been extracted. unpack
 * writes the version header next to the bundle. When the callback's flag is set, it copies the
 * extracted index.android.js and headinfo into the business directory as .temp files and deletes
 * the extraction folder. It then records the business id under rn_temp_bizids so
 * BundleManager.checkAppUpgrade renames the files the next time its singleton is created. Failures
 * go to listener.onUnpackFailed, and a reachable presenter is told to retry.
 */
package app.rn.bundle;

import android.text.TextUtils;
import android.util.Log;

import app.zaldaza.ExceptionUtils2;
import app.zaldaza.SharedPrefsHelper;

import com.velreren.calrovia.container.view.ReactViewPresenter;
import com.velreren.calrovia.container.view.ReactViewPresenter.BundleDownloadListener;
import com.velreren.calrovia.container.view.UnpackCallback;

import logging.ErrorReporter;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.velreren.basecore.io.FileUtils;
import org.velreren.context.QyContext;

public final class BundleInstallTask {
    /**
     * Receives failure messages. Its listener field and flag also decide how unpack proceeds.
     */
    public final UnpackCallback listener;
    public final String filePath;
    public final String bundleDir;
    public final long bundleVersion;

    public BundleInstallTask(UnpackCallback unpackCallback, String filePath, String bundleDir, long bundleVersion) {
        this.listener = unpackCallback;
        this.filePath = filePath;
        this.bundleDir = bundleDir;
        this.bundleVersion = bundleVersion;
    }

    public final void reportError(String message) {
        this.listener.onUnpackFailed(message);
    }

    public final void unpack() {
        // filePath must still exist. Otherwise the job fails with the index.android.js message and
        // nothing is written.
        if (!new File(this.filePath).exists()) {
            ReactLogger.logWarning("unpackZipBundle fail", "index.android.js is not exists");
            this.listener.onUnpackFailed("unpackZipBundle fail, index.android.js is not exists");
            return;
        }
        String bundleDir = this.bundleDir;
        String tempJsPath = bundleDir + "/index.android.js.temp";
        String tempHeadInfoPath = bundleDir + "/index.android.headinfo.temp";
        String headInfoPath = bundleDir + "/index.android.headinfo";
        // If a staged index.android.js.temp already exists in bundleDir, the header goes to the
        // .temp headinfo so it pairs with that script. For example, bundleDir /b gives
        // /b/index.android.headinfo.temp, and otherwise /b/index.android.headinfo.
        boolean exists = new File(tempJsPath).exists();
        long version = this.bundleVersion;
        boolean writeVersionHeader = exists ? BundleFileUtils.writeVersionHeader(version, tempHeadInfoPath) : BundleFileUtils.writeVersionHeader(version, headInfoPath);
        UnpackCallback unpackCallback = this.listener;
        // A failed header write stops before any copying or presenter notice.
        if (!writeVersionHeader) {
            unpackCallback.onUnpackFailed("build headInfo failed");
            return;
        }
        BundleDownloadListener bundleInfo = unpackCallback.listener;
        String bizId = bundleInfo.bundleDir;
        ReactLogger.logWarning("ReactViewPresenter", "unPackSuccess, destPath:", bundleInfo.destPath);
        if (unpackCallback.flag) {
            // Stage the unpacked files as .temp copies; they are swapped in on the next start
            BundleManager bundleManager = BundleManager.getInstance(QyContext.getAppContext());
            QyContext.getAppContext();
            String bizDir = bundleManager.getBizDir(bizId);
            String unpackedJsPath = bundleInfo.unpackDir + "/index.android.js";
            String stagedJsPath = bizDir + "/index.android.js.temp";
            // Only the script copy is checked, so a failed headinfo copy goes unnoticed. If the
            // script copy fails, the method logs and returns without calling onUnpackFailed,
            // deleting the extraction folder or notifying the presenter.
            boolean copyToFile = FileUtils.copyToFile(new File(unpackedJsPath), new File(stagedJsPath));
            String unpackedHeadInfoPath = bundleInfo.unpackDir + "/index.android.headinfo";
            String stagedHeadInfoPath = bizDir + "/index.android.headinfo.temp";
            FileUtils.copyToFile(new File(unpackedHeadInfoPath), new File(stagedHeadInfoPath));
            if (!copyToFile) {
                Log.i("CalroVia", "copy temp file error");
                ErrorReporter.infoMessage("ReactNative", "CalroVia", "copy temp file error");
                return;
            }
            FileUtils.deleteFiles(new File(bundleInfo.unpackDir));
            // The id is appended to the stored JSON array, so ["a"] plus b gives ["a","b"]. An
            // empty value starts a new array and duplicates are kept. Unparsable JSON is reported,
            // and the id is then not recorded.
            String bizIds = SharedPrefsHelper.getString(QyContext.getAppContext(), "rn_temp_bizids", "");
            try {
                ReactLogger.logVerbose("bizIds: ", bizIds);
                JSONArray jSONArray;
                if (TextUtils.isEmpty(bizIds)) {
                    jSONArray = new JSONArray();
                } else {
                    jSONArray = new JSONArray(bizIds);
                }
                jSONArray.put(bizId);
                ReactLogger.logVerbose("added bizIds: ", jSONArray.toString());
                SharedPrefsHelper.putString(QyContext.getAppContext(), "rn_temp_bizids", jSONArray.toString(), false);
            } catch (JSONException e) {
                ExceptionUtils2.reportException(e);
            }
        }
        // get can return null, in which case the install ends without notice. Otherwise
        // prepareRetry runs before onBizBundleDownloaded.
        ReactViewPresenter presenter = bundleInfo.presenterRef.get();
        if (presenter != null) {
            presenter.prepareRetry();
            ReactViewPresenter.onBizBundleDownloaded(presenter);
        }
    }
}
