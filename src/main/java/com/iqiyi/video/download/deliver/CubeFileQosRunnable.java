/*
 * Builds and sends one QoS pingback for a file downloaded through the cube path; as a Runnable it
 * can be run off the caller's thread. Fields of the file object become parameters, and stat
 * decides which extra fields are added.
 */
package com.iqiyi.video.download.deliver;

import com.iqiyi.video.download.constants.DownloadCommon;

import debug.DebugLog;

import org.velreren.android.pingback.Pingback;
import org.velreren.android.pingback.biz.PingbackMaker;
import org.velreren.context.QyContext;
import org.velreren.video.module.download.exbean.DownloadFileObjForCube;

public final class CubeFileQosRunnable implements Runnable {
    public final int stat;
    public final DownloadFileObjForCube fileObject;

    public CubeFileQosRunnable(int stat, DownloadFileObjForCube fileObject) {
        this.stat = stat;
        this.fileObject = fileObject;
    }

    public final void run() {
        int stat = this.stat;
        DownloadFileObjForCube fileObject = this.fileObject;

        DebugLog.verboseArgs("DownloadQosHelper", "deliverCubeFileQosState: ", stat, ", ", fileObject.getDownloadPath());

        // The pingback carries t=9 plus the file's biz, URL, id, name, total and completed sizes,
        // download way and the cube version.
        Pingback pb = PingbackMaker.qos("offlnfile", null, 10000L)
                .addParam("t", "9")
                .addParam("biz", fileObject.getBiz())
                .addParam("stat", String.valueOf(stat)) 
                .addParam("durl", fileObject.getDownloadUrl())
                .addParam("grayv", QyContext.getHuiduVersion())
                .addParam("diy_dltype", String.valueOf(fileObject.getDownWay()))
                .addParam("diy_fid", fileObject.getId())
                .addParam("diy_fname", fileObject.getFileName())
                .addParam("diy_fsize", String.valueOf(fileObject.getFileSize()))
                .addParam("diy_csize", String.valueOf(fileObject.getCompleteSize()))
                .addParam("diy_cubev", DownloadCommon.getCubeVersion());

        // Every state except 1 also carries the accumulated download time as tm.
        if (stat != 1) {
            pb.addParam("tm", String.valueOf(fileObject.getDownloadTime()));
        }

        // State 5 additionally carries the error code and its description.
        if (stat ==  5) {
            pb.addParam("ec", String.valueOf(fileObject.getErrorCode()))
                    .addParam("ecd", fileObject.getErrorInfo());
        }

        // Sending is requested with a delay of 5 * 60 * 1000 = 300000 ms, that is five minutes.
        pb.setDelayTimeMillis(5 * 60 * 1000L).send();
    }
}
