/*
 * Holds the container, click views and creative views registered for one ad identifier, and merges
 * a later registration into an earlier one.
 */
package com.norvabex.ads.union;

import android.view.View;
import android.view.ViewGroup;

import com.norvabex.ads.internal.common.Logger;

import java.util.List;

public final class ViewRegisterInfo {
    public ViewGroup container;
    public List<View> clickViews;
    public List<View> creativeViews;

    // 仅通过 ViewRegisterInfo(int) 创建实例
    public ViewRegisterInfo() {
        throw null;
    }

    public ViewRegisterInfo(int unused) {
    }

    /**
     * Lists are appended in place, so the list objects of the earlier registration grow, and the
     * first non-null container is kept. If addAll fails, e.g. on a null list from other, the
     * exception is logged and the fields after it are left unmerged.
     */
    public void mergeFrom(ViewRegisterInfo other) {
        try {
            if (this.clickViews == null) {
                this.clickViews = other.clickViews;
            } else {
                this.clickViews.addAll(other.clickViews);
            }
            if (this.creativeViews == null) {
                this.creativeViews = other.creativeViews;
            } else {
                this.creativeViews.addAll(other.creativeViews);
            }
            if (this.container == null) {
                this.container = other.container;
            }
        } catch (Exception e) {
            Logger.logThrowable("merge view: ", e);
        }
    }
}
