package beltera;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.lang.reflect.Method;

import org.velreren.basecore.storage.StorageItem;

/** The device's storage volumes as the id collector lists them. */
public final class StorageVolumeInfo {

    /** One storage volume: its mount path, the platform's description and state, and its kind. */
    public static final class Volume {
        /** A volume whose kind the platform does not tell. */
        public static final int TYPE_UNKNOWN = 3;

        public String path;
        public String description;
        public String uuid;
        public String state;
        public boolean removable;
        public boolean primary;
        public boolean emulated;
        public int storageType;

        public Volume() {
        }

        /** Reads a platform StorageVolume (from StorageManager.getVolumeList) by reflection. */
        public Volume(Object storageVolume, Context context) {
            this.storageType = TYPE_UNKNOWN;
            this.path = (String) invoke(storageVolume, "getPath");
            Object desc = invoke(storageVolume, "getDescription", context);
            this.description = desc != null ? desc.toString() : null;
            this.uuid = (String) invoke(storageVolume, "getUuid");
            this.state = (String) invoke(storageVolume, "getState");
            if (this.state == null && !TextUtils.isEmpty(this.path)) {
                this.state = Environment.getExternalStorageState(new File(this.path));
            }
            this.removable = Boolean.TRUE.equals(invoke(storageVolume, "isRemovable"));
            this.primary = Boolean.TRUE.equals(invoke(storageVolume, "isPrimary"));
            this.emulated = Boolean.TRUE.equals(invoke(storageVolume, "isEmulated"));
            this.storageType = resolveStorageType();
        }

        /** A volume known only by its mount path; the platform is asked for its state and kind. */
        public Volume(String path, Context context) {
            this.path = path;
            File file = new File(path);
            this.state = Environment.getExternalStorageState(file);
            File primaryDir = Environment.getExternalStorageDirectory();
            this.primary = primaryDir != null && TextUtils.equals(primaryDir.getAbsolutePath(), file.getAbsolutePath());
            try {
                this.removable = Environment.isExternalStorageRemovable(file);
                this.emulated = Environment.isExternalStorageEmulated(file);
            } catch (IllegalArgumentException e) {
                // a path the platform does not know as a volume counts as a removable card
                this.removable = true;
            }
            this.storageType = resolveStorageType();
        }

        /** StorageItem.TYPE_EXTERNAL for a removable card, TYPE_INTERNAL for the built-in storage. */
        public int resolveStorageType() {
            if (removable) {
                return StorageItem.TYPE_EXTERNAL;
            }
            if (primary || emulated) {
                return StorageItem.TYPE_INTERNAL;
            }
            return TYPE_UNKNOWN;
        }

        /** Whether the volume's mount path is a readable folder. */
        public boolean isAvailable(Context context) {
            if (TextUtils.isEmpty(path)) {
                return false;
            }
            File dir = new File(path);
            return dir.isDirectory() && dir.canRead();
        }

        private static Object invoke(Object target, String name, Object... args) {
            try {
                Method method = args.length == 0 ? target.getClass().getMethod(name)
                        : target.getClass().getMethod(name, Context.class);
                method.setAccessible(true);
                return method.invoke(target, args);
            } catch (Exception e) {
                return null;
            }
        }
    }
}
