/*
 * Finds and writes .qiyicfg config files for downloads, and hands the property write to a shared
 * DownloadCfgFile store. A write can run on the caller's thread or be posted to the job manager,
 * one job per call. A missing config file is created, with its download directory, before the
 * store writes it. A search walks a root directory recursively and collects matching files,
 * telling the listener on the first hit. It then reads each file into a new DownloadObject and
 * returns the valid ones, while the local files of invalid ones are deleted.
 */
package download.cfg;

import android.content.Context;
import android.text.TextUtils;

import app.download3.DownloadObjectFactory;
import app.download3.DownloadUtils;
import app.download3.DownloadUtils3;

import app.zaldaza.ExceptionUtils2;

import debug.DebugLog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.velreren.basecore.jobquequ.JobManagerUtils;
import org.velreren.basecore.storage.StorageCheckor;
import org.velreren.context.QyContext;
import org.velreren.video.module.api.download.ISearchCfgFileListener;
import org.velreren.video.module.download.exbean.DownloadObject;
import org.velreren.video.module.download.exbean.DownloadStatus;

public final class CfgFileSearcher {

    /**
     * Does the actual property writes; SingletonHolder sets it, so an instance made with the bare
     * constructor has it null.
     */
    public DownloadCfgFile cfgFileStore;
    /**
     * Shared flag flipped on the first .qiyicfg found, so onFindCfgFile is called while it is
     * still false rather than once per file.
     */
    public boolean searching;

    /**
     * 异步写入
     */
    public final void writeCfgFilesAsync(final List<DownloadObject> downloadObjectList) {
        // The list is copied when the job runs and the copy is iterated, so the loop does not walk
        // the caller's list directly; each object is then written in turn.
        JobManagerUtils.postRunnable(new Runnable() {
            @Override
            public void run() {
                ArrayList<DownloadObject> tmpList = new ArrayList<DownloadObject>(downloadObjectList);
                for (DownloadObject downloadObject : tmpList) {
                    writeCfgFile(downloadObject);
                }
            }
        }, 1, 0, "", "writeToConfigAsync");
    }

    public final void writeCfgFileAsync(final DownloadObject downloadObject) {
        JobManagerUtils.postRunnable(new Runnable() {
            @Override
            public void run() {
                writeCfgFile(downloadObject);
            }
        }, 1, 0, "", "writeToConfigAsync");
    }

    /**
     * 配置文件存在则直接写入，不存在则先创建再写入
     */
    public final void writeCfgFile(DownloadObject downloadObject) {
        // A null file means building the path threw SecurityException, and then nothing is
        // written.
        File cfgFile = DownloadCfgFile.getCfgFile(downloadObject);
        if (cfgFile != null) {
            // An existing file is simply overwritten through the store.
            if (cfgFile.exists()) {
                cfgFileStore.writeCfgFile(downloadObject);
            } else {
                // The path is resolved and checked again before creating; if the file exists now,
                // the method returns without writing.
                File file = DownloadCfgFile.getCfgFile(downloadObject);
                if (file != null && file.exists()) {
                    DebugLog.infoArgs("QiyiDownloadCfgFile", file.getName(), " exist, don't need create file");
                    return;
                }
                try {
                    // The download directory is created first, since createNewFile throws
                    // IOException when the parent directory is absent.
                    File file2 = new File(downloadObject.downloadFileDir);
                    boolean exists = file2.exists();
                    if (!exists) {
                        final Context appContext = QyContext.getAppContext();
                        StorageCheckor.getInternalStorageFilesDir(appContext, null);
                        boolean createResult = file2.mkdirs();
                        DebugLog.infoArgs("QiyiDownloadCfgFile", "parent dir is not exist and create it ,create result:", Boolean.valueOf(createResult));
                    }
                    if (file != null) {
                        // createNewFile returns false when the file already exists; that case is
                        // logged and the write is skipped.
                        boolean newFile = file.createNewFile();
                        if (!newFile) {
                            DebugLog.infoArgs("QiyiDownloadCfgFile", file.getName(), " create fail");
                            return;
                        }
                    }
                    cfgFileStore.writeCfgFile(downloadObject);
                } catch (SecurityException e) {
                    ExceptionUtils2.reportException(e);
                } catch (IOException e) {
                    ExceptionUtils2.reportException(e);
                }
            }
        }
    }

    /**
     * 在指定目录下查找.qiyicfg文件
     */
    public final ArrayList<DownloadObject> searchCfgFiles(String rootPath, ISearchCfgFileListener searchCfgFileListener) {
        // Always returns a list, which is empty for a blank path, a root that is not a directory,
        // or no readable configs.
        ArrayList<DownloadObject> objects = new ArrayList<>();
        if (TextUtils.isEmpty(rootPath)) {
            DebugLog.infoObject("root path is null", "QiyiDownloadCfgFile");
            return objects;
        }
        File rootFile = new File(rootPath);
        if (!rootFile.exists() || !rootFile.isDirectory()) {
            DebugLog.infoObject("rooPath is not valide", "QiyiDownloadCfgFile");
            return objects;
        }
        ArrayList<File> cfgFiles = new ArrayList<>();
        // The overflow is caught here as well as inside collectCfgFiles, so files gathered before
        // a very deep tree overflowed the stack are still read.
        try {
            collectCfgFiles(rootFile, cfgFiles, searchCfgFileListener);
        } catch (StackOverflowError e) {
            ExceptionUtils2.handleError(e);
        }
        DebugLog.infoArgs("QiyiDownloadCfgFile", "cfg file num:", Integer.valueOf(cfgFiles.size()));
        ArrayList<DownloadObject> invalidObjects = new ArrayList<>();
        for (File file : cfgFiles) {
            // Each collected file is checked again, since it may have been removed between the
            // walk and the read.
            if (file == null || !file.exists() || !file.getAbsolutePath().endsWith(".qiyicfg")) {
                DebugLog.infoArgs("QiyiDownloadCfgFile", "cfg file is not valide,filename:", file.getName());
            } else {
                DebugLog.infoArgs("QiyiDownloadCfgFile", "cfg file path:", file.getAbsolutePath());
                // A blank object is built per file for readFromCfgFile to fill; a file that fails
                // to parse is dropped without a log entry.
                DownloadObject downloadObject = DownloadObjectFactory.createDownloadObject("", DownloadStatus.DEFAULT, "0", "0", "", "", "", 0, "0", 0, "", 0,
                        DownloadObject.DisplayType.SINGLE_EPISODE, "", "", "");
                if (DownloadCfgFile.readFromCfgFile(file, downloadObject)) {
                    DebugLog.infoArgs("QiyiDownloadCfgFile", "readFromConfig:", downloadObject.toString());
                    // Objects failing DownloadUtils3.isObjectValid are not returned; their local
                    // files are deleted in one batch after the loop.
                    if (DownloadUtils3.isObjectValid(downloadObject)) {
                        objects.add(downloadObject);
                    } else {
                        invalidObjects.add(downloadObject);
                    }
                }
            }
        }
        if (!invalidObjects.isEmpty()) {
            DownloadUtils.deleteLocalFiles(invalidObjects, null);
        }
        return objects;
    }


    /**
     * 递归收集目录下的.qiyicfg文件，首次找到时通知监听器
     */
    public final void collectCfgFiles(File file, ArrayList<File> cfgFiles, ISearchCfgFileListener searchCfgFileListener) {
        // Depth-first walk: a matching file is added, and a directory is listed through
        // CfgFileFilter with each entry recursed into; a null listing, such as an unreadable
        // directory, is skipped.
        try {
            if (file == null || !file.exists()) {
                return;
            }
            if (file.isFile()) {
                if (file.getName().endsWith(".qiyicfg")) {
                    DebugLog.infoArgs("QiyiDownloadCfgFile", "searchCfgFile file name:", file.getName());
                    // The listener is told before the first file is added, so it must be non-null
                    // whenever the walk finds a config.
                    if (!searching) {
                        searching = true;
                        searchCfgFileListener.onFindCfgFile();
                    }
                    cfgFiles.add(file);
                }
            } else if (file.isDirectory()) {
                File[] listFiles = file.listFiles(new CfgFileFilter());
                if (listFiles != null) {
                    DebugLog.infoArgs("QiyiDownloadCfgFile", "searchCfgFile:", Arrays.toString(listFiles));
                    for (File aListFile : listFiles) {
                        collectCfgFiles(aListFile, cfgFiles, searchCfgFileListener);
                    }
                }
            }
        } catch (SecurityException e) {
            ExceptionUtils2.reportException(e);
        } catch (StackOverflowError e) {
            ExceptionUtils2.handleError(e);
        }
    }


    /**
     * Holder idiom: the JVM builds the singleton on first access to this class, with searching
     * false and a fresh store, and class initialization runs once across threads.
     */
    public static final class SingletonHolder {

        public static final CfgFileSearcher instance;

        static {
            CfgFileSearcher _instance = new CfgFileSearcher();
            _instance.searching = false;
            _instance.cfgFileStore = new DownloadCfgFile();
            instance = _instance;
        }
    }

}
