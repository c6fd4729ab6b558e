/*
 * Holds a static list of three BaseScheme subclasses, each bound to a hard-coded package name.
 * Each override sets packageName and then delegates to BaseScheme.loadScheme. If nothing is stored
 * for that package, it falls back to a SchemeConfig with one built-in pid, so these overrides
 * never return null. BaseScheme's constructor calls loadScheme, so every instance the static block
 * creates already has packageName set.
 */
package download4;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 按包名提供的scheme配置列表
 *
 */
public final class SchemeRegistry2 {

    /**
     * Filled once during class initialization, in the order of the three add calls.
     */
    public static final ArrayList<BaseScheme> schemes = new ArrayList<>();
    static {
        schemes.add(new QiyiScheme());
        schemes.add(new QiyiLiteScheme());
        schemes.add(new PpsMobileScheme());
    }

    // 极速版
    public static final class QiyiLiteScheme extends BaseScheme {
        @NonNull
        @Override
        public final SchemeConfig loadScheme() {
            // Must be set before super.loadScheme, which returns null while packageName is empty.
            packageName = "com.velreren.video.lite";
            SchemeConfig scheme = super.loadScheme();
            // Covers an empty store, no entry for this package and a parse failure alike.
            if(null==scheme){
                scheme = new SchemeConfig();
                Collections.addAll(scheme.pids, "qc_105312_101329");
                scheme.packageName = packageName;
            }
            return scheme;
        }

        public QiyiLiteScheme() {
        }

        /**
         * Leaves packageName unset until loadScheme is first called.
         */
        public QiyiLiteScheme(SchemeConfig scheme) {
            super(scheme);
        }
    }

    // 横版apk
    public static final class PpsMobileScheme extends BaseScheme {
        @NonNull
        @Override
        public final SchemeConfig loadScheme() {
            // Same pattern as the class above, with its own package and fallback pid.
            packageName = "tv.pps.mobile";
            SchemeConfig scheme = super.loadScheme();
            if(null==scheme){
                scheme = new SchemeConfig();
                Collections.addAll(scheme.pids, "qc_100001_100134");
                scheme.packageName = packageName;
            }
            return scheme;
        }

        public PpsMobileScheme() {
        }

        public PpsMobileScheme(SchemeConfig scheme) {
            super(scheme);
        }
    }

    // 主版apk
    public static final class QiyiScheme extends BaseScheme {
        @NonNull
        @Override
        public final SchemeConfig loadScheme() {
            // Same pattern again, for a third package and pid.
            packageName = "com.velreren.video";
            SchemeConfig scheme = super.loadScheme();
            if(null==scheme){
                scheme = new SchemeConfig();
                Collections.addAll(scheme.pids, "qc_100001_100086");
                scheme.packageName = packageName;
            }
            return scheme;
        }

        public QiyiScheme() {
        }

        public QiyiScheme(SchemeConfig scheme) {
            super(scheme);
        }
    }
}
