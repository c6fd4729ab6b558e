package app.emotion;

import java.io.File;

import org.velreren.basecore.storage.StorageCheckor;
import org.velreren.context.QyContext;

/**
 * Where the downloaded emotion pack is unpacked: a folder beside the pack's emotions.zip in the
 * "qyemotions" cache folder (EmotionZipWriter), read back by the emotion list and name lookup.
 */
public final class PushTokenUtils {
    public static String getEmotionDir() {
        return StorageCheckor.getInternalStorageCacheDir(QyContext.getAppContext(), "qyemotions") + File.separator + "emotions";
    }
}
