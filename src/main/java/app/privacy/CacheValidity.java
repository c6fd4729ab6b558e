package app.privacy;

import android.content.Context;
import android.text.TextUtils;

import app.privacy.device.SystemUtils;
import org.velreren.context.QyContext;
import privacy.value.PrivacyValue;

/**
 * Decides how a privacy value is answered: the system is asked only with the user's consent and
 * the value's permission, and again only for a key not read yet or once the value's interval has
 * passed; otherwise the value read before is used.
 */
public final class CacheValidity {

    /** Whether values may be read from / written to the persisted cache (PrivacyCache). */
    public static volatile boolean canGetCache = true;
    public static volatile boolean canSetCache = true;

    /** intervalLevel -> time before the system is asked again; level 0 reads once per process. */
    private static final long[] INTERVALS_MS = {Long.MAX_VALUE, 1000L, 60 * 1000L, 60 * 60 * 1000L};

    private CacheValidity() {
    }

    public static int computeValidity(PrivacyValue value, String key) {
        if (!DeviceIdentity.hasPrivacyConsent()) {
            return StrategyNames.DEFAULT;
        }
        if (!TextUtils.isEmpty(value.permission)
                && !SystemUtils.hasPermission(QyContext.getAppContext(), value.permission)) {
            return StrategyNames.DEFAULT;
        }
        if (value.hasInputParams) {
            return value.allows(key) ? StrategyNames.SYSTEM : StrategyNames.CACHE;
        }
        if (value.timeStamp == 0L || !value.readWithPermission) {
            return StrategyNames.SYSTEM;
        }
        int level = Math.max(0, Math.min(value.intervalLevel, INTERVALS_MS.length - 1));
        long elapsed = System.currentTimeMillis() - value.timeStamp;
        return elapsed >= INTERVALS_MS[level] ? StrategyNames.SYSTEM : StrategyNames.CACHE;
    }

    /** True when the strategy lets the caller ask the system. */
    public static boolean isValid(int strategy) {
        return strategy == StrategyNames.SYSTEM;
    }

    /**
     * True in the main process, where PrivacyApi answers directly; other processes fetch the value
     * from the main process through QiyiApiProvider.
     */
    public static boolean isValid(Context context) {
        return context != null && QyContext.isMainProcess(context);
    }
}
