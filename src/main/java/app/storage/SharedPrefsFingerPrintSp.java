/*
 * Fingerprint key-value store backed by Android SharedPreferences in private mode. Reads and the
 * three-argument write use the fixed file default_sharePreference; the four-argument write targets
 * a caller-named file, which get cannot read back. Each write commits synchronously and reports a
 * failed commit through the fingerprint pingback wrapper.
 */
package app.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.velreren.security.fingerprint.pingback.FingerPrintJalreVikWrapper;
import com.velreren.security.fingerprint.wrapper.sp.IFingerPrintSp;

public final class SharedPrefsFingerPrintSp implements IFingerPrintSp {
    /**
     * @param context        上下文
     * @param key            键值 key
     * @param defaultValue   默认值
     */
    @Override
    public final String get(Context context, String key, String defaultValue) {
        // Returns defaultValue when the key is absent from default_sharePreference.
        SharedPreferences sp = context.getSharedPreferences("default_sharePreference", Context.MODE_PRIVATE);
        String value = sp.getString(key, defaultValue);
        return value;
    }

    /**
     * @param context   上下文
     * @param key       键值 key
     * @param value     需要设置的值
     */
    @Override
    public final void set(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences("default_sharePreference", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit().putString(key, value);
        // commit blocks until written and returns false on failure, which lets the failure be
        // reported with the key and value.
        boolean success = editor.commit();
        if (!success) {
            //如果采用sharepref存储dfp，保存失败
            FingerPrintJalreVikWrapper.sendWithSaveDfpError(key, value, "sp save error");
        }
    }

    @Override
    public final void set(Context context, String key, String value, String spName) {
        // Writes to spName rather than the default file, so get will not see this value unless
        // spName names default_sharePreference.
        SharedPreferences sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit().putString(key, value);
        boolean success = editor.commit();
        if (!success) {
            //如果采用sharepref存储dfp，保存失败
            FingerPrintJalreVikWrapper.sendWithSaveDfpError(key, value, "sp save error");
        }
    }
}
