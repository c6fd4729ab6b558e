/*
 * Keeps a process-wide map from user id to avatar URL and turns a URL into the path of its cached
 * image file. setAvatarUrl fills the map. getAvatarFile looks the URL up, returns null for an
 * empty or default URL, and otherwise names the file by the MD5 hex of the URL inside the SDK
 * avatar directory. The three methods lock on the class.
 */
package app.avatar;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.collection.LongSparseArray;

import app.debug.EvvolioLog;
import app.media3.SdkFiles;

import danmaku.guide.RouterTableInitializer;

import java.io.File;

import org.velreren.context.QyContext;

public final class AvatarCache {
	public static final LongSparseArray<String> avatarUrls = new LongSparseArray<>();

	public static synchronized void setAvatarUrl(long uid, String tAvatarUrl) {
		EvvolioLog.debugVarargs("Avatars", "uid=" + uid, "tAvatarUrl=" + tAvatarUrl);
		avatarUrls.put(uid, tAvatarUrl);
	}

	@Nullable
	public static synchronized File getAvatarFile(long uid) {
		// An unknown uid gives the empty string here, so the method returns null below.
		String avatarUrl = getAvatarUrl(uid);
		// the default avatar has no cached file
		if (TextUtils.isEmpty(avatarUrl) || "http://www.avatarpic.example/common/fix/headicons/male-70.png".equals(avatarUrl))
			return null;
		// The file name depends only on the URL, so two uids with the same URL share one file.
		String avatarFileName = RouterTableInitializer.md5Hex(avatarUrl);
		SdkFiles sdkFiles = SdkFiles.getInstance(QyContext.getAppContext());
		return new File(new File(sdkFiles.rootPath + File.separator + SdkFiles.avatarSubDir), avatarFileName);
	}

	@Nullable
	public static synchronized String getAvatarUrl(long uid) {
		return avatarUrls.get(uid, "");
	}
}
