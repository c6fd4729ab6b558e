/*
 * One page of danmaku beans with a has-next flag, a total count and a version string;
 * getVersionNumber maps a null version to "", while getList can return null.
 */
package com.iqiyi.danmaku.ppcpanel.bean;

import java.io.Serializable;
import java.util.List;

public class DanmakuListBean implements Serializable {
    List<DanmakuBean> list;
    boolean hasNext;
    long totalCount;
    String version;

    public List<DanmakuBean> getList() {
        return list;
    }

    public long getTotalCount() {
        return totalCount;
    }

    public String getVersionNumber() {
        return version == null ? "" : version;
    }

    public boolean isHasNext() {
        return hasNext;
    }
}
