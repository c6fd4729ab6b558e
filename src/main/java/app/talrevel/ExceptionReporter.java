/*
 * Groups several helpers: a business exception reporter that configures and sends a
 * SimpleExceptionReporter, a statistics event with a fixed event type, empty activity callbacks, a
 * whole-file reader, and px, dp and sp conversions based on the window display metrics. The
 * instance field eventType affects only toString, and the static helpers need no instance.
 */
package app.talrevel;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.velreren.danmaku.danmaku.model.Danmaku;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.velreren.android.bizexception.ExceptionContext;
import org.velreren.android.bizexception.SimpleExceptionReporter;
import org.velreren.android.pingback.talrevel.IBizExceptionReporter;

import player.statistics.StatisticsEvent;

public class ExceptionReporter implements IBizExceptionReporter, StatisticsEvent {
    public static Boolean debugEnabled;
    public static String sourceTag;

    public final int eventType;

    public ExceptionReporter(int eventType) {
        this.eventType = eventType;
    }

    /**
     * Compares by reference only: two distinct Danmaku objects with equal content count as
     * different, and two nulls count as the same.
     */
    public static final boolean isDifferent(Danmaku lhs, Danmaku rhs) {
        if (lhs == rhs) {
            return false;
        }
        return true;
    }

    @Override
    public void report(String bizId, String subBizId, Throwable throwable, boolean isNeedMaskJMS, int randomReportSamplingRatio) {
        // Each call builds a fresh reporter with the fixed "analytics" sub-business id and a retry
        // limit of 2 before the throwable is attached and sent.
        SimpleExceptionReporter iBizExceptionReporter = SimpleExceptionReporter.create();
        iBizExceptionReporter.setSubBizId("analytics");
        iBizExceptionReporter.setRetryLimit(2);
        iBizExceptionReporter.setBizId(bizId);
        ExceptionContext context = iBizExceptionReporter.context;
        // Sampling is set only when the reporter exposes a context: the ratio becomes sampleCount
        // with a sampleRange of 100, so a ratio of 5 is stored as 5 out of 100.
        if (context != null) {
            context.sampleCount = randomReportSamplingRatio;
            context.sampleRange = 100;
        }
        iBizExceptionReporter.setThrowable(throwable, isNeedMaskJMS);
        iBizExceptionReporter.report();
    }

    @Override
    public int getEventType() {
        // Returns 1000 whatever eventType the constructor received.
        return 1000;
    }

    public void onActivityResumed(Activity activity) {

    }

    public void onActivityPaused(Activity activity) {

    }

    @Override
    public String toString() {
        // Only eventType 6 gets the fixed "OnPausedStatisticsEvent{}" text; any other value uses
        // Object's default.
        return eventType != 6 ? super.toString() : "OnPausedStatisticsEvent{}";
    }

    /**
     * Returns null when the file does not exist. Otherwise it returns a buffer sized to the file
     * length, and the buffer is returned even when opening or reading fails, because errors are
     * only printed.
     */
    public static byte[] readFileBytes(String filePath) {
        File file = new File(filePath);
        if (!file.exists()) {
            return null;
        }
        byte[] fileBytes = new byte[(int) file.length()];
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            fileInputStream.read(fileBytes);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return fileBytes;
    }

    public static float pxToDp(float pxValue) {
        // Divides by the window density, so with density 2.0, 30 px gives 15 dp.
        return pxValue / com.facebook.react.uimanager.DisplayMetricsHolder.getWindowDisplayMetrics().density;
    }

    public static float dpToPx(float dpValue) {
        // Unit 1 of TypedValue.applyDimension is COMPLEX_UNIT_DIP, so with density 3.0, 10 dp
        // gives 30 px.
        return TypedValue.applyDimension(1, dpValue, com.facebook.react.uimanager.DisplayMetricsHolder.getWindowDisplayMetrics());
    }

    // Uses the given font scale only when it lies in [1, system font scale); otherwise the system scaled density.
    public static float spToPx(float value, float scaleDensity) {
        DisplayMetrics displayMetrics = com.facebook.react.uimanager.DisplayMetricsHolder.getWindowDisplayMetrics();
        // The upper bound is the system font scale, scaledDensity divided by density. With density
        // 2 and scaledDensity 3 the bound is 1.5, so a scale of 1.2 gives 2.4 px per sp, while 0.8
        // or 1.5 gives 3.0.
        float safeScaledDensity = (scaleDensity >= 1.0f && scaleDensity < displayMetrics.scaledDensity / displayMetrics.density) ? displayMetrics.density * scaleDensity : displayMetrics.scaledDensity;
        return value * safeScaledDensity;
    }

}
