/*
 * A record is looked up by category, aid and tid, and the longer overload adds a sourceId as a
 * fourth key. Records are stored through saveRC or saveRCLocal, both of which take a Context.
 */
package com.iqiyi.video.qyplayersdk.adapter;

import android.content.Context;
import org.velreren.video.module.playrecord.exbean.RC;

/**
 * Reads and saves play records.
 */
public interface IPlayRecord {

    RC getRc(int cType, String aid, String tid);

    RC getRc(int cid, String aid, String tid, String sourceId);

    void saveRC(RC rc, Context context);

    void saveRCLocal(RC rc, Context context);
}
