package store;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The file copy of the permission deny times (key "key_permission_dnt_&lt;permission&gt;" -> millis)
 * that PermissionPolicy keeps beside the "qy_private_policy" prefs. A loaded file stays in
 * {@link #cache} under its path, so the policy changes and saves that same Properties object.
 */
public final class PermissionStore {
    private static final String FILE_NAME = "permission_deny_time.properties";

    public ConcurrentHashMap<String, Properties> cache;

    private static File getFile(Context context) {
        return new File(context.getFilesDir(), FILE_NAME);
    }

    public Properties loadProperties(Context context) throws IOException {
        File file = getFile(context);
        Properties properties = cache.get(file.getPath());
        if (properties != null) {
            return properties;
        }
        properties = new Properties();
        if (file.exists()) {
            FileInputStream inputStream = new FileInputStream(file);
            try {
                properties.load(inputStream);
            } finally {
                inputStream.close();
            }
        }
        cache.put(file.getPath(), properties);
        return properties;
    }

    public static void saveProperties(Context context, Properties properties) throws IOException {
        FileOutputStream outputStream = new FileOutputStream(getFile(context));
        try {
            properties.store(outputStream, "");
        } finally {
            outputStream.close();
        }
    }
}
