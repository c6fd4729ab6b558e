/*
 * Static helpers: forward a click pingback to MessageDelivery, format a string without letting a
 * format error escape, and rethrow any Throwable as an unchecked one.
 */
package app.download3;

import android.content.Context;

import com.facebook.common.internal.Preconditions;

import java.util.IllegalFormatConversionException;
import java.util.MissingFormatArgumentException;

import org.velreren.android.corejar.deliver.MessageDelivery;
import org.velreren.video.module.deliver.exbean.ClickPingbackStatistics;

import player.screen.DanmakuLogger;

public final class AppUtils {

    public static void deliverClickPingback(Context context, ClickPingbackStatistics clickPingbackStatistics) {
        MessageDelivery.getInstance().deliver(context, clickPingbackStatistics);
    }

    /**
     * Any exception from String.format is reported to DanmakuLogger and turns into an empty
     * string, so formatSafely("%d", "x") returns "" and does not throw. Both catch clauses do the
     * same thing.
     */
    public static String formatSafely(String format, Object... args) {
        try {
            return String.format(format, args);
        } catch (IllegalFormatConversionException | MissingFormatArgumentException e) {
            DanmakuLogger.reportError(e);
            return "";
        } catch (Exception e) {
            DanmakuLogger.reportError(e);
            return "";
        }
    }

    /**
     * Never returns normally. An Error or a RuntimeException is rethrown as it is, and any other
     * Throwable is wrapped in a new RuntimeException. A null argument is first passed to
     * Preconditions.checkNotNull.
     */
    public static void throwUnchecked(Throwable throwable) {
        Throwable checked = (Throwable) Preconditions.checkNotNull(throwable);
        if (checked != null && Error.class.isInstance(checked)) {
            throw ((Error) Error.class.cast(checked));
        } else if (checked != null && RuntimeException.class.isInstance(checked)) {
            throw ((RuntimeException) RuntimeException.class.cast(checked));
        } else {
            throw new RuntimeException(throwable);
        }
    }
}
