package download4;

import androidx.annotation.NonNull;

import com.google.android.gms.internal.mlkit_common.j_2;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 按包名提供的scheme配置列表
 *
 */
public final class SchemeRegistry2 {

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
        public final j_2 loadScheme() {
            packageName = "com.velreren.video.lite";
            j_2 scheme = super.loadScheme();
            if(null==scheme){
                scheme = new j_2();
                Collections.addAll((ArrayList) scheme.b, "qc_105312_101329");
                scheme.a = packageName;
            }
            return scheme;
        }

        public QiyiLiteScheme() {
        }

        public QiyiLiteScheme(j_2 scheme) {
            super(scheme);
        }
    }

    // 横版apk
    public static final class PpsMobileScheme extends BaseScheme {
        @NonNull
        @Override
        public final j_2 loadScheme() {
            packageName = "tv.pps.mobile";
            j_2 scheme = super.loadScheme();
            if(null==scheme){
                scheme = new j_2();
                Collections.addAll((ArrayList) scheme.b, "qc_100001_100134");
                scheme.a = packageName;
            }
            return scheme;
        }

        public PpsMobileScheme() {
        }

        public PpsMobileScheme(j_2 scheme) {
            super(scheme);
        }
    }

    // 主版apk
    public static final class QiyiScheme extends BaseScheme {
        @NonNull
        @Override
        public final j_2 loadScheme() {
            packageName = "com.velreren.video";
            j_2 scheme = super.loadScheme();
            if(null==scheme){
                scheme = new j_2();
                Collections.addAll((ArrayList) scheme.b, "qc_100001_100086");
                scheme.a = packageName;
            }
            return scheme;
        }

        public QiyiScheme() {
        }

        public QiyiScheme(j_2 scheme) {
            super(scheme);
        }
    }
}
