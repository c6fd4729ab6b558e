/*
 * One report row: a first reason and an optional second reason, each with its own selection flag.
 */
package app.danmaku.report;

import com.iqiyi.danmaku.config.bean.ReportBean;

/**
 * 举报项，包含一级原因与二级原因选择状态
 */
public final class ReportItem {
    public ReportBean reason;
    public ReportBean extraReason;
    public boolean selected;
    public boolean extraSelected;
}
