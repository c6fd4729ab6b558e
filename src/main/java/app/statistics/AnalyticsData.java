/*
 * Singleton StatsCacheDatabase bound to the analyticsData table; use INSTANCE.
 */
package app.statistics;

/**
 * 统计数据对应的存储表
 */
public final class AnalyticsData extends StatsCacheDatabase {

    public static final AnalyticsData INSTANCE = new AnalyticsData();

    @Override
    public final String getTableName() {
        return "analyticsData";
    }
}
