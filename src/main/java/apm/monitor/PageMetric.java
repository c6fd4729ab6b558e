/*
 * Holds one page's FPS totals (duration in ms, frame count, jank units and sample count) with
 * session fields; FpsMonitor creates it, fills it and enqueues it.
 */
package apm.monitor;

import app.apm.ApmConfig;

/**
 * PageMetric
 * 设计目标:
 * - 定义单页的累计指标与会话上下文
 * 
 * 调用目标:
 * - FpsMonitor.startPage()/endPage()
 * 
 * 行为功能:
 * - 保存总耗时/帧数/卡顿帧数
 */
public final class PageMetric {
    public long totalDuration; // 总耗时
    public String pageName; // 页面名称
    public long frameCount; // 总帧数
    public long jankTime; // 按 16ms 折算的卡顿帧数
    public long sampleCount; // 累计次数
    public String sessionId;
    public String sessionTag;
    public boolean finished;

    // 累计一次首帧到尾帧的指标
    public final void accumulate(long duration, long frames, long jank) {
        // Once finished, input is ignored; session fields are filled only while still unset.
        if (!finished) {
            this.totalDuration += duration;
            this.frameCount += frames;
            this.jankTime += jank;
            this.sampleCount++;
            if (this.sessionId == null) {
                this.sessionId = ApmConfig.userId;
                this.sessionTag = ApmConfig.getImei();
            }
        }
    }
}
