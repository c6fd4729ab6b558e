package apm.monitor2;

/** 监控配置 */
public final class MonitorConfig {
    public boolean enabled;     // 是否启用
    /**
     * Also sets the first sampler delay, at 80% of this value.
     */
    public int threshold;   // 阈值（单位：ms）

}
