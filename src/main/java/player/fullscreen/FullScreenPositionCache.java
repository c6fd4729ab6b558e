/*
 * Keeps a window position (left, top) for each album id in a disk cache under the app's cache
 * directory, so it survives restarts. The static initializer creates the singleton and opens the
 * cache with the app version code and 32; if opening fails, cache stays null and both methods do
 * nothing. getPosition reads stream 0 of an entry as UTF-8 text "left,top" and parses it.
 * savePosition writes the same text, commits or aborts the edit, then trims the cache and flushes
 * its journal while holding the cache lock.
 */
package player.fullscreen;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import app.util.AppVersionUtils;

import com.velreren.baselib.utils.NumberUtils;

import debug.DebugLog;

import app.zaldaza.ExceptionUtils2;

import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.StringWriter;

import org.teldetix.video.mode.PlayerGlobalStatus;

/**
 * 保存全屏播放时，用户设置的播放窗口位置
 */
public final class FullScreenPositionCache {

    public static final FullScreenPositionCache INSTANCE;
    private static final String TAG = "FullScreenPositionCache";

    /**
     * 磁盘缓存，打开失败时为 null
     */
    public DiskCache cache;

    static {
        INSTANCE = new FullScreenPositionCache();
        // The global context must be set before this class is first used, because getCacheDir is
        // called on it here.
        final Context appContext = PlayerGlobalStatus.playerGlobalContext;
        final File dir = new File(appContext.getCacheDir(), "app/player/fullscreenpositioncache");
        try {
            INSTANCE.cache = DiskCache.open(dir, AppVersionUtils.getVersionCode(appContext), 32);
        } catch (IOException e) {
            // The exception is only reported, so cache stays null and later calls return early.
            ExceptionUtils2.reportException(e);
        }
    }

    /**
     * 查询全屏播放窗口位置，<b>注意</b>：不要在主线程中调用该方法
     * @param playAlbumId 播放专辑的id
     * @return left, top位置坐标
     */
    public Pair<Integer, Integer> getPosition(final String playAlbumId) {
        // An empty id or an unopened cache returns null, the same as a missing entry, so callers
        // cannot tell these cases apart.
        if (TextUtils.isEmpty(playAlbumId) || cache == null) {
            return null;
        }

        DiskCache.Snapshot snapshot = null;
        try {
            snapshot = cache.get(playAlbumId);
        } catch (IOException e) {
            // A read failure is reported and then treated like a cache miss.
            ExceptionUtils2.reportException(e);
        }

        if (snapshot == null) {
            return null;
        }

        // 取第0个参数
        InputStream fileIn = snapshot.inputStreams[0];
        StringWriter outString = new StringWriter();
        InputStreamReader reader = null;
        String result = null;
        try {
            reader = new InputStreamReader(fileIn, "UTF-8");
            char[] buffer = new char[2048];
            int byteCount;
            // Reads until end of stream in 2048-char chunks, so the whole stored text is collected
            // whatever its length.
            while ((byteCount = reader.read(buffer)) != -1) {
                outString.write(buffer, 0, byteCount);
            }
            result = outString.toString();
        } catch (IOException e) {
            ExceptionUtils2.reportException(e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    ExceptionUtils2.reportException(e);
                }
            }
        }

        if (!TextUtils.isEmpty(result)) {
            // Text with fewer than two comma-separated parts gives null, and any parts after the
            // second are ignored. For example, "120,300" becomes the pair (120, 300).
            String[] ret = result.split(",");
            if (ret.length >= 2) {
                // 保护代码
                Pair<Integer, Integer> pair = new Pair<>(NumberUtils.parseInt(0, ret[0]), NumberUtils.parseInt(0, ret[1]));
                DebugLog.debugFormat(TAG, " get key = ", playAlbumId, " value = ", pair.first + "," + pair.second);
                return pair;
            }
        }
        return null;
    }

    /**
     * 保存全屏播放窗口位置，<b>注意</b>：不要在主线程中调用该方法
     *
     * @param playAlbumId 播放专辑的id
     * @param pair        窗口左上角坐标
     */
    public void savePosition(String playAlbumId, Pair<Integer, Integer> pair) {
        // An empty id, a null pair or an unopened cache drops the save silently.
        if (TextUtils.isEmpty(playAlbumId) || pair == null || cache == null) {
            return;
        }

        DiskCache.Editor editor = null;
        try {
            editor = cache.edit(playAlbumId);
        } catch (IOException e) {
            ExceptionUtils2.reportException(e);
        }
        // A null or failed editor drops this save; nothing retries it.
        if (editor == null) {
            // 写缓存失败
            return;
        }

        OutputStream outputStream = null;
        try {
            // TODO: 这里貌似没有取消机制
            outputStream = editor.newOutputStream();
        } catch (IOException e) {
            ExceptionUtils2.reportException(e);
        }
        if (outputStream == null) {
            return;
        }

        // Uses the same "left,top" format that getPosition parses, so Pair(120, 300) is stored as
        // "120,300".
        String s = String.valueOf(pair.first) + "," + String.valueOf(pair.second);
        BufferedWriter writer = null;
        try {
            writer = new BufferedWriter(new OutputStreamWriter(outputStream, "UTF-8"));
            writer.write(s);
        } catch (IOException e) {
            ExceptionUtils2.reportException(e);
        } finally {
            if (writer != null) {
                try {
                    // Closing the BufferedWriter flushes the buffered text and closes the editor's
                    // stream before the commit step below.
                    writer.close();
                } catch (IOException e2) {
                    ExceptionUtils2.reportException(e2);
                }
            }
        }

        // 写完后立即提交
        try {
            // If the editor recorded errors, the edit is aborted and the entry for this key is
            // removed; otherwise the new value is committed.
            if (editor.hasErrors) {
                DiskCache.completeEdit(cache, editor, false);
                cache.remove(editor.entry.key);
            } else {
                DiskCache.completeEdit(cache, editor, true);
            }
            // A closed cache throws IllegalStateException, which the IOException handler below
            // does not catch, so it reaches the caller.
            synchronized (cache) {
                if (cache.journalWriter == null) {
                    throw new IllegalStateException("cache is closed");
                }
                // 保存一次
                cache.trimToSize();
                cache.journalWriter.flush();
            }
            DebugLog.debugFormat(TAG, " put key = ", playAlbumId, " value = ", s);
        } catch (IOException e) {
            ExceptionUtils2.reportException(e);
        }
    }
}
