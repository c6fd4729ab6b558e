/*
 * Static helpers around Fresco images: detecting a file's format from its contents, turning path
 * strings into Uri objects, and looking up a URL's file in the main disk cache.
 */
package app.common2;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.DraweeView;
import com.facebook.imageformat.DefaultImageFormats;
import com.facebook.imageformat.ImageFormat;
import com.facebook.imageformat.ImageFormatChecker;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

import app.util.CommonUtils;
import debug.DebugLog;

/**
 * 图片处理工具类
 */
public final class FrescoImageUtils {

	/**
	 *  获取图片类型
	 *  @param file 图片文件
	 *  @return 图片格式
	 */
	public static ImageFormat getImageFormat(File file) {
		// BMP is what gets returned when the file cannot be opened or read. The finally block
		// passes the stream, which may still be null, to closeAll whether or not reading
		// succeeded.
		final ImageFormat bmp = DefaultImageFormats.BMP;
		InputStream is = null;
		try {
			is = new FileInputStream(file);
			return ImageFormatChecker.getInstance().determineImageFormat(is);
		} catch (IOException e) {
			DebugLog.error("ImageUtils", Log.getStackTraceString(e));
		} finally {
			CommonUtils.closeAll(is);
		}
		return bmp;
	}


	public static boolean isAnimatedImage(File file) {
		ImageFormat imageFormat = getImageFormat(file);
		// Only animated WebP and GIF count. A file that failed to read reports BMP and so gives
		// false.
		if (imageFormat == DefaultImageFormats.WEBP_ANIMATED || imageFormat == DefaultImageFormats.GIF) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 转换不同类型字符串路径url为Uri
	 */
	public static Uri toUri(String url) {
		Uri uri;
		if (url.startsWith("http") || url.startsWith("res://") || url.startsWith("content://")) {
			uri =  Uri.parse(url);
		} else {
			if (url.startsWith("file://")) {
				url = url.replace("file://", "");
			}
			File file = new File(url);
			uri = Uri.fromFile(file);
		}
		return uri;

	}

	/**
	 * 根据url得到Fresco中的缓存文件
	 */
	public static File getCachedFile(String url) {
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		// The URL string itself is the cache key, so only entries stored under exactly that string
		// are found. A null resource means nothing is cached.
		BinaryResource resource = Fresco.getImagePipelineFactory().getDiskCachesStoreSupplier().get().getMainFileCache().getResource(new SimpleCacheKey(url));
		if(resource != null) {
			return ((FileBinaryResource)resource).getFile();
		}
		return null;
	}

	public static String getTagString(WeakReference<DraweeView> view) {
		return view != null && view.get() != null && view.get().getTag() != null ? String.valueOf(view.get().getTag()) : "";
	}
}
