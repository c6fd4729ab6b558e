package oaidbase;

import java.lang.reflect.Method;

/** Reads Android system properties for the vendor OAID checks. */
public final class OaidSystemUtil {

    private OaidSystemUtil() {
    }

    /** The system property's value, or defaultValue when it cannot be read. */
    public static String getProperty(String key, String defaultValue) {
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method get = cls.getMethod("get", String.class, String.class);
            String value = (String) get.invoke(null, key, defaultValue);
            return value != null ? value : defaultValue;
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
