/*
 * Helpers for sharing local files: closing resources while swallowing close errors, copying one
 * file to another through a channel transfer, and turning an existing file into a content URI
 * string through FileProvider with read access granted to one fixed package. copyFile relies on
 * closeQuietly to release its streams and channels in its finally block.
 */
package app.share;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

import debug.DebugLog;

public final class ShareFileUtils
{
    /**
     * A null argument is skipped, and an IOException from close is printed and swallowed, so this
     * can be called from finally blocks without throwing.
     */
    public static void closeQuietly(Closeable closeable)
    {
        if(closeable != null) try
        {
            closeable.close();

        }
        catch(IOException iOException)
        {
            iOException.printStackTrace();

            return;
        }
    }

    public static void copyFile(File file, File file2)
    {
        // The same path for both would be opened for writing before reading, and FileOutputStream
        // truncates the file, so the source would be emptied.
        if(file.getAbsolutePath().equals(file2.getAbsolutePath()))
        {
            return;
        }

        FileInputStream fileInputStream = null;
        FileChannel channel2 = null;
        FileOutputStream fileOutputStream = null;
        FileChannel channel = null;

        try
        {
            fileInputStream = new FileInputStream(file);
            fileOutputStream = new FileOutputStream(file2);
            channel2 = fileInputStream.getChannel();
            channel = fileOutputStream.getChannel();
            // Copies from position 0 for the source size measured at this point, in one transferTo
            // call.
            channel2.transferTo(0L, channel2.size(), channel);
        }
        catch(FileNotFoundException fileNotFoundException)
        {
            fileNotFoundException.printStackTrace();
        }
        catch(IOException iOException)
        {
            iOException.printStackTrace();
        }
        finally
        {
            // All four are closed even when opening failed partway, since closeQuietly skips
            // nulls; failures here and above are only printed, so callers get no signal that the
            // copy failed.
            closeQuietly(fileInputStream);
            closeQuietly(channel2);
            closeQuietly(fileOutputStream);
            closeQuietly(channel);
        }
    }

    @Nullable
    public static String getShareUri(Context context, File file)
    {
        // A missing file yields null instead of a URI.
        if(!file.exists())
        {
            return null;
        }

        Uri uri;
        try
        {
            // The authority is the package name plus ".share.fileprovider", so for package a.b it
            // is "a.b.share.fileprovider"; getUriForFile throws IllegalArgumentException when the
            // file is outside the provider's configured paths, and that case returns null.
            uri = FileProvider.getUriForFile(context, new StringBuilder().append(context.getPackageName()).append(".share.fileprovider").toString(), file);
        }
        catch(IllegalArgumentException illegalArgumentException)
        {
            DebugLog.error("ShareFileUtils-->", "get contentUri error ".concat(String.valueOf(illegalArgumentException)));
            return null;
        }

        String str = "com.tencent.mm";

        // Flag 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, giving the package in str read access
        // to this URI.
        context.grantUriPermission(str, uri, 1);

        return uri.toString();
    }
}
