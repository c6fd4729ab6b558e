/*
 * Callback that DownloadTaskManager.addFileDownloadTasks uses for batch adds. Once the download
 * service is bound, it corrects each object's download path and submits the batch to
 * FileDownloadManager as one message. A failed bind only logs.
 */
package download3;

import android.content.Context;
import android.text.TextUtils;

import app.download7.FileDownloadManager;

import com.iqiyi.video.download.filedownload.bean.FileDownloadExBean;

import debug.DebugLog;

import java.util.ArrayList;

import org.velreren.video.module.download.exbean.FileDownloadObject;

public final class BatchDownloadTask implements DownloadTaskManager.BindCallback2 {
    public final ArrayList list;
    public final Context   context;

    public BatchDownloadTask(Context context, ArrayList list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public void onBindFailed() {
        DebugLog.errorFormat("FileDownloadAgent", "add file download task failed,for bind failed");
    }

    @Override
    public void bindSuccess() {
        ArrayList list = this.list;
        for (FileDownloadObject object : (ArrayList<FileDownloadObject>) list) {
            app.download8.FileDownloadAgent.fixDownloadPath(context, object);
        }
        // The size check looks at the unfiltered list. A non-empty batch whose objects all lack
        // ids still sends a type 1000 bean with an empty objectList, and an empty list sends
        // nothing.
        if (list.size() > 0) {
            ArrayList objectList = new ArrayList();
            for (FileDownloadObject object : (ArrayList<FileDownloadObject>) list) {
                // Objects without an id are dropped here, after their path was already fixed in
                // the loop above.
                if (!TextUtils.isEmpty(object.getId())) {
                    objectList.add(object);
                }
            }
            DebugLog.infoObject("sDisableEnqueue:true", "FileDownloadAgent");
            FileDownloadExBean bean = new FileDownloadExBean();
            bean.type = 1000;
            bean.objectList = objectList;

            FileDownloadManager.getInstance().processMessage(bean);
        }
    }
}
