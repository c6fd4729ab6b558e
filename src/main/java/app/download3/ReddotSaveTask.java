/*
 * Mirrors the four static lists of ReddotHelper to disk when run: each non-empty list is
 * serialized to its own named file and each empty list has its file deleted, so the files track
 * the lists' current contents. The file names here must match the names given to
 * ReddotHelper.loadList for the data to be read back.
 */
package app.download3;

import android.content.Context;

import debug.DebugLog;

public final class ReddotSaveTask implements Runnable {
    /**
     * Context used only to locate the internal files directory for saving and deleting.
     */
    public final Context context;

    public ReddotSaveTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        // Checked per list, so one empty list deleting its file does not affect the other three
        // files.
        if(!ReddotHelper.videoReddotObjects.isEmpty()) {
            ReddotHelper.saveList(context,
                    ReddotHelper.videoReddotObjects,
                    "videoReddotObjectList");
            DebugLog.infoObject("保存视频红点", "ReddotHelper");
        } else {
            DebugLog.infoObject("清空视频红点文件", "ReddotHelper");
            ReddotHelper.deleteList(context, "videoReddotObjectList");
        }
        if(!ReddotHelper.albumReddotObjects.isEmpty()) {
            ReddotHelper.saveList(context,
                    ReddotHelper.albumReddotObjects,
                    "albumReddotObjectList");
            DebugLog.infoObject("保存专辑红点", "ReddotHelper");
        } else {
            DebugLog.infoObject("清空专辑红点文件", "ReddotHelper");
            ReddotHelper.deleteList(context, "albumReddotObjectList");
        }
        if(!ReddotHelper.mymainReddotObjects.isEmpty()) {
            ReddotHelper.saveList(context,
                    ReddotHelper.mymainReddotObjects,
                    "mymainReddotObjectList");
            DebugLog.infoObject("保存MyMain红点", "ReddotHelper");
        } else {
            DebugLog.infoObject("清空MyMain红点文件", "ReddotHelper");
            ReddotHelper.deleteList(context, "mymainReddotObjectList");
        }
        if(!ReddotHelper.myTabReddotObjects.isEmpty()) {
            ReddotHelper.saveList(context,
                    ReddotHelper.myTabReddotObjects,
                    "myTabReddotObjectList");
            DebugLog.infoObject("保存MyTab红点", "ReddotHelper");
        } else {
            DebugLog.infoObject("清空MyTab红点文件", "ReddotHelper");
            ReddotHelper.deleteList(context, "myTabReddotObjectList");
        }
    }
}
