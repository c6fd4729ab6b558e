/*
 * Handles the result of a contact-picker launch for PrivacyContactsActivity. On an OK result that
 * carries a data URI, it queries that URI for a display name and phone number and copies the first
 * row into the activity's contactName and contactPhoneNumber fields. It then logs those fields and
 * finishes the activity, whether or not a contact was read.
 */
package app.contact;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.zaldaza.ExceptionUtils2;
import com.velreren.baselib.privacy.permission.PrivacyContactsActivity;
import debug.DebugLog;

/**
 * Implemented as a raw ActivityResultCallback, so the result arrives as Object and is cast below.
 */
public final class ContactPickCallback implements ActivityResultCallback {
    public final PrivacyContactsActivity activity;

    public ContactPickCallback(PrivacyContactsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object result) {
        // Assumes the launcher's contract produces ActivityResult; any other type throws
        // ClassCastException here, outside the try block, so finish would not be reached.
        ActivityResult activityResult = (ActivityResult) result;
        PrivacyContactsActivity activity = this.activity;
        if (activityResult.getResultCode() == Activity.RESULT_OK) {
            Intent data = activityResult.getData();
            if (data != null) {
                Uri contactUri = data.getData();
                String[] projection = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER};

                Cursor cursor = null;
                try {
                    if (contactUri != null) {
                        // Selection and sort order are null, so every row the URI yields comes
                        // back, but only the first is read.
                        cursor = activity.getContentResolver().query(contactUri, projection, null, null, null);
                    }
                    if (cursor != null) {
                        // On an empty cursor the activity's fields keep whatever values they
                        // already had, and those are what get logged.
                        if (cursor.moveToFirst()) {
                            int nameColumnIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                            int phoneNumberColumnIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                            activity.contactName = cursor.getString(nameColumnIndex);
                            activity.contactPhoneNumber = cursor.getString(phoneNumberColumnIndex);
                        }

                        cursor.close();
                    }
                } catch (Exception e) {
                    // Failures in the query or the column reads are reported and swallowed, so
                    // execution still reaches finish.
                    ExceptionUtils2.reportException(e);
                }
            }
        }
        // hook联系人选择返回，无论是否回调成功都要回到调用页面
        DebugLog.infoFormat("PrivacyContactsActivity", "name:", activity.contactName, " phoneNumber:", activity.contactPhoneNumber, " resultCode:", activityResult.getResultCode());
        activity.finish();
    }
}
