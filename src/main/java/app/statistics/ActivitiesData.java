/*
 * Singleton StatsCacheDatabase bound to the activitiesData table; use INSTANCE.
 */
package app.statistics;

/**
 * 活动数据对应的存储表
 */
public final class ActivitiesData extends StatsCacheDatabase {

    public static final ActivitiesData INSTANCE = new ActivitiesData();

    @Override
    public final String getTableName() {
        return "activitiesData";
    }
}
