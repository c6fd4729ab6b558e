/*
 * Counts finished downloads by how much of each has been played, then sends the three counts as
 * pingbacks. Each count goes out through both longyuanAct and act.
 */
package com.iqiyi.video.download.deliver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import debug.DebugLog;

import org.velreren.android.pingback.biz.PingbackMaker;
import org.velreren.video.module.download.exbean.DownloadObject;
import org.velreren.video.module.download.exbean.DownloadStatus;

public final class DownloadVideoStateTask implements Runnable {
    public final List objectList;

    public DownloadVideoStateTask(ArrayList arraylist) {
        objectList = arraylist;
    }

    public final void run() {
       
        DebugLog.infoObject("deliverDownloadVideoState objectList size:" + objectList.size(), "DownloadQosHelper");
            
        // l, i1 and j1 count items never played (playRc -1), played under 1 percent, and played
        // from 1 to under 70 percent.
        int i = 0, j = 0, k = 0;
        Iterator iterator = objectList.iterator();
        int l = i, i1 = j, j1 = k;  
        while (iterator.hasNext()) {
            DownloadObject downloadobject = (DownloadObject)iterator.next();
            if (downloadobject.status == DownloadStatus.FINISHED) {
                long l2 = downloadobject.playRc;
                // Skips items with playRc 0 that were clicked once. Other items with playRc 0 land
                // in the under-1-percent bucket.
                if (l2 != 0L || downloadobject.clicked != 1) {
                    // playRc is taken as a percentage of videoDuration and truncated. For example,
                    // 630 of 900 gives 70, which is counted in no bucket.
                    int i2 = (int)(100F * (float)l2 / (float)downloadobject.videoDuration);
                    // playRc -1 is checked first, so it lands in the first bucket whatever the
                    // percentage.
                    if (l2 == -1L) {
                        l++;
                    } else if (i2 < 1) {
                        i1++;
                    } else if (i2 < 70) {
                        j1++;
                    }
                }
            }
        }
        
        // Copied into final locals so the anonymous HashMap initializers can capture them.
        final int finalu = l;
        final int finalu1 = i1;
        final int finalu2 = j1;
        
        // Labels download_0, download_1 and download_70 carry l, i1 and j1 respectively.
        PingbackMaker.longyuanAct("21", "download_view_sp", "download_0", null, new HashMap<String, String>() {{
            put("cnt", String.valueOf(finalu));
        }}).send();
        PingbackMaker.act("21", "download_view_sp", "download_0", null, new HashMap<String, String>() {{
            put("cnt", String.valueOf(finalu));
        }}).send();
        PingbackMaker.longyuanAct("21", "download_view_sp", "download_1", null, new HashMap<String, String>() {{
            put("cnt", String.valueOf(finalu1));
        }}).send();
        PingbackMaker.act("21", "download_view_sp", "download_1", null, new HashMap<String, String>() {{
            put("cnt", String.valueOf(finalu1));
        }}).send();
        PingbackMaker.longyuanAct("21", "download_view_sp", "download_70", null, new HashMap<String, String>() {{
            put("cnt", String.valueOf(finalu2));
        }}).send();
        PingbackMaker.act("21", "download_view_sp", "download_70", null, new HashMap<String, String>() {{
            put("cnt", String.valueOf(finalu2));
        }}).send();
        
        return;
    }
}
