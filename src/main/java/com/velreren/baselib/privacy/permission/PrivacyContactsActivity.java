/*
 * Opens the system picker for contact phone numbers as soon as the activity is created and, when
 * the activity is destroyed, broadcasts the picked name and number to receivers in the same app.
 * The picker result goes to a ContactPickCallback that is given this activity, and onDestroy reads
 * the two public fields to build the broadcast.
 */
package com.velreren.baselib.privacy.permission;

import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import app.contact.ContactPickCallback;

import com.velreren.baselib.privacy.R;

public class PrivacyContactsActivity extends FragmentActivity {
    /**
     * Neither field is assigned in this class; both start null and are read only in onDestroy.
     */
    public String contactName;
    public String contactPhoneNumber;

    @Override
    public final void onCreate(@Nullable Bundle b) {
        super.onCreate(b);
        setContentView(R.layout.activity_layout_scene_permission);
        // The Activity Result API needs the launcher registered before the activity is started, so
        // it is registered in onCreate and launched right away.
        ActivityResultLauncher<Intent> launcher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ContactPickCallback(this));
        launcher.launch(new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Intent intent = new Intent("qiyi.receiver.contact.listener");
        intent.setPackage(getPackageName());

        // The result is false only when both values are empty; one non-empty value is enough for
        // true, so a name "Ann" with a null number sends "Ann", null and true.
        if (TextUtils.isEmpty(contactName) && TextUtils.isEmpty(contactPhoneNumber)) {
            intent.putExtra("key_contact_name", "");
            intent.putExtra("key_contact_ph_number", "");
            intent.putExtra("key_contact_result", false);
        } else {
            intent.putExtra("key_contact_name", contactName);
            intent.putExtra("key_contact_ph_number", contactPhoneNumber);
            intent.putExtra("key_contact_result", true);
        }
        sendBroadcast(intent);
    }
}
