/*
 * Groups unrelated static helpers with a FrameCache that keeps nothing: every lookup returns null
 * or false, the size is 0 and the frame callbacks do nothing. The static methods encode text as
 * ASCII, test a byte pattern at an offset, finish the self-intro screen and look up the download
 * module.
 */
package account.phone;

import app.common.Logger2;

import com.facebook.common.internal.Preconditions;
import com.facebook.common.references.CloseableReference;

import frames.FrameCache;

import java.io.UnsupportedEncodingException;

import app.login4.LoginState.LoginCallback;
import login.LoginFlow;

import org.velreren.android.video.ui.account.lite.LanviRioActivity;
import org.velreren.video.module.api.download.IDownloadApi;
import org.velreren.video.module.v2.ModuleManager;

public final class NoOpFrameCache implements FrameCache {
    public static byte[] asciiBytes(String text) {
        // Null text fails here before encoding; ASCII is a charset every Java platform must
        // support, so the catch only wraps a case that should not occur.
        Preconditions.checkNotNull(text);
        try {
            return text.getBytes("ASCII");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("ASCII not found!", e);
        }
    }

    public static void finishSelfIntro(LanviRioActivity activity) {
        // The callback registered on the shared LoginFlow holder, if any, gets success with a null
        // result before the activity closes.
        LoginCallback callback = LoginFlow.Holder.INSTANCE.selfIntroCallback;
        if (callback != null) {
            callback.onSuccess(null);
        }
        activity.finish();
        Logger2.log("LiteSelfInfoShowHelper", "enter showSelfIntroDialogForPaopao default, so finish");
    }

    public static IDownloadApi getDownloadApi() {
        // Looks up the module registered under the name download, typed as IDownloadApi.
        return ModuleManager.getModule("download", IDownloadApi.class);
    }

    /** Whether {@code pattern} occurs in {@code data} at {@code offset}. */
    public static boolean matchesAt(byte[] data, byte[] pattern, int offset) {
        Preconditions.checkNotNull(data);
        Preconditions.checkNotNull(pattern);
        // The bounds check comes first, so a pattern that would run past the end gives false: data
        // of length 4 with a 2-byte pattern at offset 3 needs 5 bytes. An empty pattern at an
        // in-range offset matches.
        if (pattern.length + offset <= data.length) {
            for (int i = 0; i < pattern.length; i++) {
                if (data[offset + i] != pattern[i]) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public CloseableReference getFirstFrame() {
        // No frame is ever stored, so first, last and indexed lookups all return null.
        return null;
    }

    @Override
    public CloseableReference getLastFrame() {
        return null;
    }

    @Override
    public void onFrameRendered(int frameNumber, CloseableReference reference) {}

    @Override
    public void clear() {}

    @Override
    public void onFramePrepared(int frameNumber, CloseableReference reference) {}

    @Override
    public boolean contains(int frameNumber) {
        return false;
    }

    @Override
    public CloseableReference getCachedFrame(int frameNumber) {
        return null;
    }

    @Override
    public int getSizeInBytes() {
        return 0;
    }
}
