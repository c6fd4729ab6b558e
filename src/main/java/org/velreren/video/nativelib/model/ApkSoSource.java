/*
 * Describes a native library file that is already on disk and takes its identity from the file
 * itself. Both state transitions it overrides lead to the installed state, so this source is
 * treated as installed whether it is reset or marked downloaded. The file constructor starts from
 * an empty JSON record and then overwrites the package, name, MD5 digest, type, version and
 * absolute path.
 */
package org.velreren.video.nativelib.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.commons.codec.binary.Hex;
import diagnostics.IoUtils2;

import org.json.JSONObject;
import org.velreren.video.nativelib.download.LibraryDownloadObj;

public class ApkSoSource extends LocalSoSource implements Parcelable {

    public static Creator<ApkSoSource> CREATOR = new Creator<ApkSoSource>() {
        public ApkSoSource createFromParcel(Parcel in) {
            return new ApkSoSource(in);
        }

        public ApkSoSource[] newArray(int size) {
            return new ApkSoSource[size];
        }
    };

    @Override
    public void switchToOriginalState(String tag) {
        switchToInstalledState(tag);
    }

    @Override
    public void switchToDownloadedState(String tag, LibraryDownloadObj downloadObj) {
        switchToInstalledState(tag);
    }

    public ApkSoSource(Parcel in) {
        super(in);
    }

    public ApkSoSource(JSONObject jsonObject) {
        super(jsonObject);
    }

    public ApkSoSource(File file, String type, String ver) {
        super(new JSONObject());
        String fileName = file.getName();
        // Drops the last three characters, so the file name libfoo.so gives pkg libfoo; a name
        // shorter than three characters makes substring throw.
        this.pkg = fileName.substring(0, fileName.length() - 3);
        this.name = fileName;
        // Stays empty if the digest algorithm is unavailable or reading fails, so the source is
        // still built but without a digest.
        String md5 = "";
        {
            InputStream is = null;
            InputStream dis = null;
            try {
                MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                is = new FileInputStream(file);
                dis = new DigestInputStream(is, messageDigest);

                // read through dis till the end of stream
                byte[] buffer = new byte[16 * 1024];
                while (dis.read(buffer) > 0) ;

                // The 16-byte MD5 result becomes a 32-character lowercase hex string.
                md5 = Hex.encodeHexString(messageDigest.digest());
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Both streams are closed quietly, so a failure while closing neither throws nor
                // replaces the computed result.
                IoUtils2.closeQuietly(dis);
                IoUtils2.closeQuietly(is);
            }
        }
        this.md5 = md5;
        this.type = type;
        this.version = ver;
        this.local_path = file.getAbsolutePath();
    }

}
