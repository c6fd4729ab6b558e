/*
 * Lets a caller read or write a document through the system document picker and reports the
 * outcome by broadcast. onCreate parses the launch intent through onNewIntent, validates it, and
 * starts an open-document or create-document request under code 1234. onActivityResult keeps the
 * returned uri. For a read it queries the document's display name and MIME type; for a write it
 * copies the file at savedFilePath into the document. onDestroy then broadcasts success, uri,
 * message and, for reads, the file details, all taken from the fields set along the way.
 */
package com.velreren.baselib.privacy.permission;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.velreren.baselib.privacy.R;

import app.compat2.OreoActivityFixer;
import debug.DebugLog;
import app.zaldaza.ExceptionUtils2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class SafStorageActivity extends OreoActivityFixer {
    public String savedFileTitle;
    public String savedFilePath;
    public String fileName;
    public String readMimeType;
    public Uri uri;
    /**
     * 1 means read (open a document) and any other value means write (create one). Defaults to 1
     * when the extra is absent.
     */
    public int action;
    public String mimeType;
    /**
     * Reported as key_message when action is 1. It keeps its initial value if the activity
     * finishes before a result.
     */
    public String readMessage = "unkown";
    /**
     * Reported as key_message for writes, under the same rule as readMessage.
     */
    public String writeMessage = "unkown";
    /**
     * Set only in onActivityResult. It is forced back to false in onDestroy when no uri was
     * obtained.
     */
    public boolean success = false;
    /**
     * Columns requested for a read; only the first two, display name and MIME type, are taken from
     * the cursor.
     */
    public final String[] queryProjection = {"_display_name", "mime_type", "_id"};

    @Override
    public final void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
        String[] projection = this.queryProjection;
        super.onActivityResult(requestCode, resultCode, intent);
        // resultCode is not consulted. Failure is decided only by a missing intent or a missing
        // uri in its data.
        if (requestCode == 1234) {
            if (intent == null) {
                if (this.action == 1) {
                    this.success = false;
                    this.fileName = null;
                    this.readMimeType = null;
                    this.readMessage = "onActivityResult, data is NULL";
                } else {
                    this.success = false;
                    this.writeMessage = "onActivityResult, data is NULL";
                }
                finish();
                return;
            }
            Uri data = intent.getData();
            this.uri = data;
            if (data == null) {
                if (this.action == 1) {
                    this.success = false;
                    this.fileName = null;
                    this.readMimeType = null;
                    this.readMessage = "onActivityResult, uri is NULL";
                } else {
                    this.success = false;
                    this.writeMessage = "onActivityResult, uri is NULL";
                }
                finish();
                return;
            }
            if (this.action == 1) {
                try {
                    // A null cursor or an empty result makes the calls below throw, and the catch
                    // turns that into a read failure carrying the exception message.
                    Cursor cursor = getContentResolver().query(this.uri, this.queryProjection, null, null, null, null);
                    cursor.moveToFirst();
                    String string = cursor.getString(cursor.getColumnIndexOrThrow(projection[0]));
                    String string2 = cursor.getString(cursor.getColumnIndexOrThrow(projection[1]));
                    this.success = true;
                    this.fileName = string;
                    this.readMimeType = string2;
                    this.readMessage = "onActivityResult, read success";
                    cursor.close();
                } catch (Exception e) {
                    ExceptionUtils2.reportException(e);
                    String str = "onActivityResult, read exception:" + e.getMessage();
                    this.success = false;
                    this.fileName = null;
                    this.readMimeType = null;
                    this.readMessage = str;
                }
            } else {
                try {
                    byte[] bytes;
                    // API 26 and later read the whole file through java.nio. Older versions fill
                    // an array sized by File.length with a single read call.
                    if (Build.VERSION.SDK_INT >= 26) {
                        bytes = Files.readAllBytes(new File(this.savedFilePath).toPath());
                    } else {
                        File file = new File(this.savedFilePath);
                        bytes = new byte[(int) file.length()];
                        FileInputStream inputStream = new FileInputStream(file);
                        inputStream.read(bytes);
                        inputStream.close();
                    }
                    // The document is opened in mode w, and the whole source file, already held in
                    // memory, is written in one call.
                    ParcelFileDescriptor descriptor = getContentResolver().openFileDescriptor(this.uri, "w");
                    FileOutputStream fileOutputStream = new FileOutputStream(descriptor.getFileDescriptor());
                    fileOutputStream.write(bytes);
                    fileOutputStream.close();
                    descriptor.close();
                    this.success = true;
                    this.writeMessage = "onActivityResult, write success";
                } catch (Exception e10) {
                    ExceptionUtils2.reportException(e10);
                    String str2 = "onActivityResult, write exception:" + e10.getMessage();
                    this.success = false;
                    this.writeMessage = str2;
                }
            }
            // Both the read and write paths finish here, so onDestroy sends the result right after
            // one picker round.
            finish();
        }
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_scene_permission);
        onNewIntent(getIntent());
        int action = this.action;
        // A read needs only a MIME type, while a write also needs the suggested title and the
        // source path. If any is missing the activity finishes at once, and onDestroy then
        // broadcasts failure with the default message.
        if ((action == 1 && TextUtils.isEmpty(this.mimeType)) || (action != 1 && (TextUtils.isEmpty(this.savedFileTitle) || TextUtils.isEmpty(this.savedFilePath) || TextUtils.isEmpty(this.mimeType)))) {
            finish();
            return;
        }
        if (action == 1) {
            Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
            intent.setType(this.mimeType);
            if ("*/*".equals(this.mimeType)) {
                intent.putExtra("android.intent.extra.MIME_TYPES", new String[]{"image/*", "video/*"});
            }
            startActivityForResult(intent, 1234);
            return;
        }
        Intent intent2 = new Intent("android.intent.action.CREATE_DOCUMENT");
        intent2.setType(this.mimeType);
        intent2.putExtra("android.intent.extra.TITLE", this.savedFileTitle);
        startActivityForResult(intent2, 1234);
    }

    @Override
    public final void onNewIntent(@Nullable Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // These three extras are read, but their values are not kept.
            intent.getStringExtra("scene_type");
            intent.getStringExtra("biz_name");
            intent.getStringExtra("module_name");
            // Fields are overwritten on every non-null intent. A later intent does not restart the
            // picker, because only onCreate does that.
            this.action = intent.getIntExtra("action", 1);
            this.mimeType = intent.getStringExtra("mime_type");
            this.savedFileTitle = intent.getStringExtra("saved_file_title");
            this.savedFilePath = intent.getStringExtra("saved_file_path");
            if (DebugLog.enabled) {
                DebugLog.infoFormat("PrivacyPermission", "StorageConfig, action=", this.action, " mimeType=", this.mimeType, " savedFileTitle=", this.savedFileTitle, " savedFilePath=", this.savedFilePath);
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Success is reported only together with a uri. Uri.EMPTY is sent in place of a missing
        // one.
        if (this.success && this.uri == null) {
            this.success = false;
        }
        boolean isRead = this.action == 1;
        Intent resultIntent = new Intent("qiyi.receiver.storage.permission.listener");
        resultIntent.putExtra("key_is_success", this.success);
        resultIntent.putExtra("key_uri", this.uri == null ? Uri.EMPTY : this.uri);
        resultIntent.putExtra("key_is_read", isRead);
        resultIntent.putExtra("key_message", isRead ? this.readMessage : this.writeMessage);
        // File name and MIME type are added only for reads. After a failed read both are null.
        if (isRead) {
            resultIntent.putExtra("key_file_name", this.fileName);
            resultIntent.putExtra("key_mime_type", this.readMimeType);
        }
        resultIntent.setPackage(getPackageName());
        sendBroadcast(resultIntent);
    }
}
