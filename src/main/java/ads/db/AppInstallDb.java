package ads.db;

/**
 * Rows of the app install table (see AppInstallDbHelper): installs of advertised apps that still
 * have to be reported.
 */
public final class AppInstallDb {

    /** One install to report: the app's package, the ad's tracking JSON, the kind of event. */
    public static final class InstallRecord {
        public String packageName;
        public String jsonData;
        public boolean reported;
        public int type;

        @Override
        public String toString() {
            return "InstallRecord{packageName=" + packageName + ", type=" + type + ", reported="
                    + reported + ", jsonData=" + jsonData + "}";
        }
    }
}
