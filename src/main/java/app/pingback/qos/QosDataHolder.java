/*
 * Keeps at most one QosData per category for the current window, indexed 0 to 2 in the order of
 * CATEGORY_NAMES.
 */
package app.pingback.qos;

import androidx.annotation.NonNull;

import org.velreren.android.pingback.Pingback;

/**
 * Qos data group storing data of different category
 */
public final class QosDataHolder {
    // 约定的各类别的名称
    public static final String[] CATEGORY_NAMES = {"normal", "retry", "guarantee"};

    // 保存各类数据
    public final QosData[] dataArray = new QosData[3];

    // 统计开始跨越的时间范围
    public long startTime = System.currentTimeMillis();

    /**
     * Lazily creates the entry and gives it the holder's startTime, so all categories in one
     * window share a start. An index outside 0 to 2 throws ArrayIndexOutOfBoundsException.
     */
    @NonNull
    public final QosData getOrCreate(int categoryIndex) {
        if (dataArray[categoryIndex] == null) {
            QosData data = new QosData();
            data.startTime = startTime;
            data.category = CATEGORY_NAMES[categoryIndex];
            dataArray[categoryIndex] = data;
        }
        return dataArray[categoryIndex];
    }

    /**
     * Maps a pingback to its category index; the guarantee flag wins over a positive retry count.
     */
    public static int getPingbackType(@NonNull final Pingback pingback) {
        if (pingback.isGuarantee()) {
            return 2;
        } else if (pingback.getMaxRetry() > 0) {
            return 1;
        } else {
            return 0;
        }
    }
}
