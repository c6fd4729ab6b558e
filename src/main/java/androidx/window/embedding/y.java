/*
 * Runs one of two background jobs chosen by the tag, using two objects whose types the tag fixes.
 * Tag 1 makes sure a splash file URL is in the disk cache, downloading it over HTTP in up to two
 * attempts. It then stores a result code and an end time on the downloader. Any other tag
 * refreshes a message center's recommendation list from a follow-recommendation response, and
 * hides the section when the response is empty. Any throwable escapes run unchecked.
 */
package androidx.window.embedding;

import android.os.SystemClock;
import android.text.TextUtils;

import com.iqiyi.im.follow.IMRecFollowEntity;
import com.iqiyi.im.follow.FollowRecAdapter;
import com.norvabex.ads.AdsClient;
import com.norvabex.ads.internal.common.Logger;
import com.norvabex.ads.internal.common.CupidUtils2;
import com.norvabex.ads.splash.SplashDownloader;

import app.messagecenter.MessageCenterFragment;

import filecache.AppHolder;
import filecache.FileCache;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;

public final class y implements Runnable {
    /**
     * Selects the job in run. It also fixes what b and c must hold, so a mismatch fails with
     * ClassCastException.
     */
    public final int a;
    public final Object b;
    public final Object c;

    public y(int i, Object first, Object second) {
        this.a = i;
        this.b = first;
        this.c = second;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            switch (this.a) {
                case 1:
                    SplashDownloader splashDownloader = (SplashDownloader) this.b;
                    String str = (String) this.c;
                    AppHolder appHolder = AppHolder.getInstance(AdsClient._context);
                    appHolder.getClass();
                    // A null or empty URL skips all work and leaves the result at -1.
                    boolean hasUrl = !TextUtils.isEmpty(str);
                    int result = -1;
                    if (hasUrl) {
                        Logger.logDebugArgs("a71_fileLoad", "display url:", str);
                        // A cache hit skips the download and reports 2.
                        if (appHolder.getCachedFile(str) == null) {
                            // The cache key is a hash of the URL, so the same URL always maps to
                            // the same entry.
                            String key = CupidUtils2.md52(str);
                            int status = -1;
                            // Up to two attempts, the second with a longer connect timeout.
                            for (int attempt = 1; attempt <= 2; attempt++) {
                                // Attempt 1 uses a 5000 ms connect timeout and attempt 2 uses
                                // 10000 ms.
                                int timeout = attempt * 5000;
                                FileCache cache = appHolder.cache;
                                Logger.logDebugArgs("a71_fileLoad", "download url:", str);
                                HttpURLConnection httpURLConnection = null;
                                InputStream inputStream = null;
                                OutputStream outputStream = null;
                                try {
                                    httpURLConnection = (HttpURLConnection) new URL(str).openConnection();
                                    httpURLConnection.setRequestMethod("GET");
                                    httpURLConnection.setConnectTimeout(timeout);
                                    httpURLConnection.setRequestProperty("User-Agent", System.getProperty("http.agent"));
                                    httpURLConnection.setInstanceFollowRedirects(true);
                                    // Only 2xx responses are written to the cache. Any other code
                                    // sets status -1 and leaves the cache untouched.
                                    if (httpURLConnection.getResponseCode() >= 200 && httpURLConnection.getResponseCode() < 300) {
                                        inputStream = httpURLConnection.getInputStream();
                                        // Opens an edit on the entry for the key. The data is
                                        // committed or dropped only by completeEdit below.
                                        FileCache.Editor editor = cache.edit(key);
                                        outputStream = editor.newOutputStream();
                                        byte[] buffer = new byte[2048];
                                        while (true) {
                                            // Copies the body in 2048-byte chunks until read
                                            // returns -1 at the end of the stream.
                                            int read = inputStream.read(buffer);
                                            if (read == -1) {
                                                break;
                                            }
                                            outputStream.write(buffer, 0, read);
                                        }
                                        outputStream.flush();
                                        FileCache owner = cache;
                                        // If the editor recorded a write error, the edit is
                                        // aborted and the partial entry is removed. Otherwise the
                                        // edit is committed.
                                        if (editor.hasErrors) {
                                            FileCache.completeEdit(owner, editor, false);
                                            owner.remove(editor.entry.key);
                                        } else {
                                            FileCache.completeEdit(owner, editor, true);
                                        }
                                        cache.flush();
                                        status = 0;
                                    } else {
                                        Logger.logDebugArgs("a71_fileLoad", "download: error", str);
                                        status = -1;
                                    }
                                } catch (SocketTimeoutException e) {
                                    Logger.logThrowable("download: ", e);
                                    // A timeout reports -2, which keeps it apart from the -1 used
                                    // for every other failure.
                                    status = -2;
                                } catch (Throwable th) {
                                    Logger.logThrowable("download: ", th);
                                    status = -1;
                                } finally {
                                    // Cleanup runs on every path, so the connection and both
                                    // streams are released before any retry.
                                    if (httpURLConnection != null) {
                                        httpURLConnection.disconnect();
                                    }
                                    AppHolder.closeQuietly(inputStream);
                                    AppHolder.closeQuietly(outputStream);
                                }
                                // Success ends the loop. Otherwise the second attempt runs, and
                                // its status stands: for example, a timeout followed by a non-2xx
                                // response gives -1.
                                if (status == 0) {
                                    break;
                                }
                            }
                            // After the loop the result is 0 on success, or -1 or -2 from the last
                            // failed attempt.
                            result = status;
                        } else {
                            result = 2;
                        }
                    }
                    // Possible codes are -1 for no URL or a failed download, -2 for a timeout on
                    // the last attempt, 0 for a download and 2 for a file already cached.
                    splashDownloader.resultCode = result;
                    // The end time is on the monotonic clock, like the downloader's startTime, so
                    // wall-clock changes do not affect the duration between them.
                    splashDownloader.endTime = SystemClock.elapsedRealtime();
                    return;
                default:
                    MessageCenterFragment messageCenterFragment = (MessageCenterFragment) this.b;
                    IMRecFollowEntity iMRecFollowEntity = (IMRecFollowEntity) this.c;
                    // The shared list is cleared first, so stale items do not survive a response
                    // that hides the section.
                    ArrayList arrayList = messageCenterFragment.emptyList;
                    arrayList.clear();
                    // Missing data or an empty recommendation list hides the section and leaves
                    // the list empty.
                    if (iMRecFollowEntity.getData() == null || iMRecFollowEntity.getData().getMoreRecommend().isEmpty()) {
                        messageCenterFragment.hideRecommend();
                        return;
                    }
                    arrayList.addAll(iMRecFollowEntity.getData().getMoreRecommend());
                    // Without an adapter the list is still filled, but nothing is shown or
                    // notified.
                    if (messageCenterFragment.recommendAdapter != null) {
                        messageCenterFragment.showRecommend();
                        FollowRecAdapter followRecAdapter = messageCenterFragment.recommendAdapter;
                        ArrayList arrayList2 = followRecAdapter.items;
                        if (arrayList != null) {
                            // Copies the items into the adapter's own list and notifies it so
                            // every row is redrawn.
                            arrayList2.clear();
                            arrayList2.addAll(arrayList);
                            followRecAdapter.notifyDataSetChanged();
                            return;
                        }
                        return;
                    }
                    return;
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns normally. The throw keyword only satisfies the compiler's
            // flow check.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them on run().
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates unchanged.
        throw (T) thrown;
    }
}
