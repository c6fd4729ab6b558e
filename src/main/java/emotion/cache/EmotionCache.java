/*
 * Keeps one process-wide list of emotions, lets callers attach image paths to them by bracketed
 * name, and persists that list as a single serialized file in the app's external cache directory.
 * applyImagePaths updates matching entries in both the map and the list and then rewrites the
 * file. readCacheAsync loads the file into the list once per instance and accepts only classes
 * that pass isCacheClass. Only the write call in applyImagePaths takes the lock.
 */
package emotion.cache;

import app.math.DataChecks;

import android.text.TextUtils;

import com.velreren.sns.emotionsdk.emotion.entity.Emotion;

import debug.DebugLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.InvalidClassException;
import java.io.ObjectStreamClass;
import java.util.ArrayList;
import java.util.HashMap;

import org.velreren.context.QyContext;

/**
 * 负责 Emotion 的缓存
 */
public final class EmotionCache {
    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built object to
     * other threads.
     */
    public static volatile EmotionCache instance;
    public String cachePath;
    public String cacheTag;
    // 表情列表，用于缓存的存储和读取
    public HashMap<String, Emotion> emotionMap = new HashMap<>();
    /**
     * Only this list is written to and read from the cache file; emotionMap is updated by
     * applyImagePaths but not filled from the file.
     */
    public ArrayList<Emotion> emotionList = new ArrayList<>();
    public final Object lock = new Object();
    /**
     * Set at the start of readCacheAsync, before any file access, so a missing or failed read is
     * not retried on this instance.
     */
    public boolean cacheLoaded = false;

    public static EmotionCache getInstance() {
        if (instance == null) {
            synchronized (EmotionCache.class) {
                if (instance == null) {
                    instance = new EmotionCache();
                }
            }
        }

        return instance;
    }

    /**
     * 关联图片路径
     *
     * @param imagePaths 图片列表
     */
    public boolean applyImagePaths(ArrayList<String> imagePaths) {
        if (DataChecks.isCollectionEmpty(imagePaths)) {
            return false;
        }
        // Empty paths are skipped, but a non-empty path without a bracketed name ends the whole
        // call with false, after earlier paths were applied and before the cache is rewritten.
        for (String imagePath : imagePaths) {
            if (!TextUtils.isEmpty(imagePath)) {
                String name = "";
                // The name runs from the first '[' to the first ']' inclusive: "/e/[smile].png"
                // gives start 3, end 9 and name "[smile]"; "a]b[c]" gives start 3, end 1 and
                // fails.
                int start = imagePath.indexOf("[");
                int end = imagePath.indexOf("]");
                if (start >= 0 && end > start) {
                    name = imagePath.substring(start, end + 1);
                } else {
                    return false;
                }
                if (TextUtils.isEmpty(name)) {
                    continue;
                }
                Emotion temp = emotionMap.get(name);
                if (temp != null) {
                    temp.setImagePath(imagePath);
                }

                // Every list entry with this name gets the path, independently of the map lookup
                // above, so duplicates in the list are all updated.
                for (Emotion emotion : emotionList) {
                    if (TextUtils.equals(name, emotion.getName())) {
                        emotion.setImagePath(imagePath);
                    }
                }
            }
        }
        synchronized (lock) {
            writeCacheAsync();
        }
        return true;
    }

    public void writeCacheAsync() {
        DebugLog.debug("EmotionControll", "writeEmotionCacheAsync");
        // An empty list is never written, so an existing cache file is left as it is.
        if (DataChecks.isCollectionEmpty(emotionList)) {
            DebugLog.error("EmotionControll", "emotionlist empty, return");
            return;
        }
        for (Emotion emotion : emotionList) {
            if (TextUtils.isEmpty(emotion.getImagePath())) {
                DebugLog.errorFormat("EmotionControll", "getImagePath empty return, emotion", emotion.toString());
            }
        }
        // step1: 输出文件
        File cacheFile = QyContext.getAppContext().getExternalCacheDir();
        FileOutputStream out = null;
        ObjectOutputStream oos = null;
        try {
            // FileOutputStream truncates any existing file, so each write replaces the whole cache
            // with the current list.
            out = new FileOutputStream(cacheFile + File.separator + "sns_emotion_cache");
            oos = new ObjectOutputStream(out);
            oos.writeObject(emotionList);
            oos.close();
            out.close();
            DebugLog.debug("EmotionControll", "writeEmotionCacheAsync success ");
        } catch (FileNotFoundException e) {
            DebugLog.debug("EmotionControll", "writeEmotionCacheAsync fail FileNotFoundException");
        } catch (IOException e) {
            DebugLog.debug("EmotionControll", "writeEmotionCacheAsync fail IOException");
        } finally {
            // The streams are closed again here so they are released when an exception skips the
            // closes inside the try; failures are only logged.
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ex) {
                    DebugLog.errorException("EmotionControll", ex);
                }
            }
            if (oos != null) {
                try {
                    oos.close();
                } catch (Exception ex) {
                    DebugLog.errorException("EmotionControll", ex);
                }
            }
        }

    }

    /**
     * 尝试读取表情包
     */
    public static void readCacheAsync(EmotionCache cache) {
        // Works on the given instance rather than the singleton; a missing file leaves the list as
        // it was, while any read or class failure clears the current list.
        DebugLog.debugFormat("EmotionControll", "readEmotionCacheAsync, hasReadCache = ", cache.cacheLoaded);
        if (!cache.cacheLoaded) {
            cache.cacheLoaded = true;
            FileInputStream fileInput = null;
            ObjectInputStream objectInput = null;
            try {
                File cacheFile = new File(QyContext.getAppContext().getExternalCacheDir()
                        + File.separator + "sns_emotion_cache");
                if (!cacheFile.exists()) {
                    DebugLog.debug("EmotionControll", "readEmotionCacheAsync, no cache file, return");
                    return;
                }
                fileInput = new FileInputStream(cacheFile);
                // resolveClass is overridden so every class descriptor in the stream is checked
                // with isCacheClass after it is resolved; a rejected class raises
                // InvalidClassException, which the catch below turns into a cleared list.
                objectInput = new ObjectInputStream(fileInput) {
                    @Override
                    protected Class<?> resolveClass(ObjectStreamClass desc)
                            throws IOException, ClassNotFoundException {
                        Class<?> type = super.resolveClass(desc);
                        if (!isCacheClass(type)) {
                            throw new InvalidClassException(desc.getName(), "unexpected class in emotion cache");
                        }
                        return type;
                    }
                };
                Object object = objectInput.readObject();
                if (object != null) {
                    // The cast is unchecked, so the loop confirms each element is an Emotion and
                    // the first other element clears the list; a top-level object that is not an
                    // ArrayList throws here and reaches the catch.
                    cache.emotionList = (ArrayList<Emotion>) object;
                    for (Object item : cache.emotionList) {
                        if (!(item instanceof Emotion)) {
                            if (cache.emotionList != null) {
                                cache.emotionList.clear();
                                DebugLog.debug("EmotionControll", "readEmotionCacheAsync exception");
                            }
                            break;
                        }
                    }
                }
                DebugLog.debug("EmotionControll", "readEmotionCacheAsync transfer");
                objectInput.close();
                fileInput.close();
                DebugLog.debug("EmotionControll", "readEmotionCacheAsync success");
            } catch (Exception exception) {
                DebugLog.errorException("EmotionControll", exception);
                if (cache.emotionList != null) {
                    cache.emotionList.clear();
                    DebugLog.debug("EmotionControll", "readEmotionCacheAsync exception");
                }
            } finally {
                if (fileInput != null) {
                    try {
                        fileInput.close();
                    } catch (Exception ex) {
                        DebugLog.errorException("EmotionControll", ex);
                    }
                }
                if (objectInput != null) {
                    try {
                        objectInput.close();
                    } catch (Exception ex) {
                        DebugLog.errorException("EmotionControll", ex);
                    }
                }
            }
        }

    }

    /**
     * Unwraps array types to their element type, then allows primitives, ArrayList, Emotion and
     * its supertypes, any java.lang class, and classes in Emotion's package when getPackage
     * returns one; for example String[] is checked as String and passes by its prefix.
     */
    private static boolean isCacheClass(Class<?> type) {
        while (type.isArray()) {
            type = type.getComponentType();
        }
        Package emotionPackage = Emotion.class.getPackage();
        return type.isPrimitive()
                || type == ArrayList.class
                || type.isAssignableFrom(Emotion.class)
                || type.getName().startsWith("java.lang.")
                || (emotionPackage != null && emotionPackage.equals(type.getPackage()));
    }
}
