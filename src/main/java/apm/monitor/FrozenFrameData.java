/*
 * Holds session identifiers and per-page frozen-frame totals keyed by page name;
 * FrozenFrameMonitor owns one instance and synchronizes on it. A PageStats with reported true is
 * an open page: accumulateAll adds running counters to every open page, and recordPage adds them
 * to the named open page and closes it, or creates a closed entry if none is open. The copy
 * constructor turns the live data into a snapshot for submission, while logSummary and
 * hasFrozenFrames only read the map.
 */
package apm.monitor;

import app.apm.ApmConfig;
import app.common.Logger2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * FrozenFrameData
 * 
 * 設計目標:
 * - 保存會話信息與按頁面累計的冻结帧指標
 * 
 * 行為功能:
 * - 累積指標、生成快照、輸出日誌
 */
public final class FrozenFrameData {

    // 会话信息
    public String sessionId;
    public String sessionTag;
    // 会话信息是否已确定
    public boolean initialized;
    // 页面列表
    public final ConcurrentHashMap<String, PageStats> pageStats;

    // 新建
    public FrozenFrameData() {
        this.sessionId = null;
        this.sessionTag = null;
        this.initialized = false;
        this.pageStats = new ConcurrentHashMap<String, PageStats>();
    }

    // 快照：复制有帧数的页面
    public FrozenFrameData(FrozenFrameData forgivingConstructor) {
        // Builds a snapshot: only pages with frames are copied, as new closed PageStats keyed by
        // their pageName, so the live entries can later be zeroed without affecting it.
        this.pageStats = new ConcurrentHashMap<String, PageStats>();
        this.sessionId = null;
        this.sessionTag = null;
        this.initialized = false;
        for (Map.Entry<String, PageStats> entry : forgivingConstructor.pageStats.entrySet()) {
            PageStats ps = entry.getValue();
            if(ps != null) {
                String pn = ps.pageName;
                long fc = ps.frameCount;
                if(fc > 0) {
                    long fz = ps.frozenCount;
                    long ft = ps.frozenTime;
                    PageStats temp = new PageStats();
                    temp.reported = false;
                    temp.pageName = pn;
                    temp.frozenCount = fz;
                    temp.frozenTime = ft;
                    temp.frameCount = fc;
                    pageStats.put(pn, temp);
                }
            }
        }
        // Session values come from the source when it has them, otherwise from ApmConfig at
        // snapshot time.
        if (forgivingConstructor.sessionId == null) {
            this.sessionId = ApmConfig.userId;
            this.sessionTag = ApmConfig.getImei();
        } else {
            this.sessionId = forgivingConstructor.sessionId;
            this.sessionTag = forgivingConstructor.sessionTag;
        }
        if (!initialized) {
            if (sessionId == null) {
                sessionId = ApmConfig.userId;
                sessionTag = ApmConfig.getImei();
            }
            initialized = true;
        }
    }

    // 累计到所有进行中的页面
    public void accumulateAll(long frozenFrameCount, long frozenFrameTime, long frameCount) {
        for (Map.Entry<String, PageStats> entry : pageStats.entrySet()) {
            PageStats ps = entry.getValue();
            // Only open pages receive the running counters; closed ones keep their totals.
            if (ps != null && ps.reported) {
                ps.frozenCount += frozenFrameCount;
                ps.frozenTime += frozenFrameTime;
                ps.frameCount += frameCount;
            }
        }
    }

    // 结束页，累计该页指标
    public void recordPage(String pageName, long deltaFrozen, long deltaTime, long deltaFrames) {
        boolean hasStatus = false;

        for (Map.Entry<String, PageStats> entry : pageStats.entrySet()) {
            PageStats ps = entry.getValue();
            if (ps != null && ps.reported) {
                // Matches by the stored pageName, not the map key, and only among open pages;
                // closing the match stops later accumulateAll calls from adding to it.
                if (ps.pageName.equals(pageName)) {
                    hasStatus = true;
                    ps.frozenCount += deltaFrozen;
                    ps.frozenTime += deltaTime;
                    ps.frameCount += deltaFrames;
                    ps.reported = false;
                }
            }
        }

        // Without an open match, a new closed entry is stored only if frames were counted,
        // replacing any closed entry of that name; e.g. recordPage("A", 1, 800, 60) with no open
        // "A" stores 1, 800 and 60.
        if (!hasStatus && deltaFrames > 0) {
            PageStats ps = new PageStats(pageName);
            ps.frozenCount = deltaFrozen;
            ps.frozenTime = deltaTime;
            ps.frameCount = deltaFrames;
            ps.reported = false;
            pageStats.put(pageName, ps);
        }
    }

    // 是否有页面记录到帧数
    public boolean hasFrozenFrames() {
        boolean hasFrameData = false;
        // Stops at the first page with frames; an empty map gives false.
        for (Map.Entry<String, PageStats> entry : pageStats.entrySet()) {
            PageStats ps = entry.getValue();
            if (ps != null && ps.frameCount > 0) {
                hasFrameData = true;
                break;
            }
        }
        return hasFrameData;
    }

    // 输出各页面的指标
    public void logSummary(String prefix) {
        for (Map.Entry<String, PageStats> entry : pageStats.entrySet()) {
            PageStats ps = entry.getValue();
            if (ps != null) {
                String text = "[%s]: page(%s), frozen frame count: %d, frozen frame time: %d, frame count: %d.";
                text = String.format(text, prefix, ps.pageName, ps.frozenCount, ps.frozenTime, ps.frameCount);
                Logger2.debug(FLAG, text);
            }
        }
    }

    /**
     * Inner class, so each instance is built through an owner, as in frameData.new
     * PageStats(name).
     */
    public final class PageStats {
        // 页面指标
        public long frozenCount;
        public long frozenTime;
        public long frameCount;
        // 页面名称
        public String pageName;
        // 页面是否处于进行中
        public boolean reported;

        // 带名
        public PageStats(String pageName) {
            this.frozenCount = 0;
            this.frozenTime = 0;
            this.frameCount = 0;
            this.reported = false;
            this.pageName = pageName;
        }

        /**
         * Leaves every field at its default; the snapshot constructor fills them.
         */
        public PageStats() {
        }
    }

    private static final String FLAG = "FrozenFrameTrace";
}
