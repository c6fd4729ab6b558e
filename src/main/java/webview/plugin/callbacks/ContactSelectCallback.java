/*
 * Turns a contact-picker result into the answer for one pending web call, resolving with name and
 * phone when the contact has a number and rejecting with code -1 otherwise.
 */
package webview.plugin.callbacks;

import com.iqiyi.webview.JSObject;
import com.iqiyi.webview.PluginCall;

import app.contact.ContactListener;

public final class ContactSelectCallback implements ContactListener {

    public final PluginCall call;

    public ContactSelectCallback(PluginCall call) {
        this.call = call;
    }

    @Override
    public void onContactResult(String contactName, String contactPhoneNum, boolean hasPhoneNum) {
        // A contact without a phone number counts as a failure, even when a name was picked.
        if (hasPhoneNum) {
            JSObject obj = new JSObject();
            obj.put("name", contactName);
            obj.put("phone", contactPhoneNum);
            this.call.resolve(obj);
            return;
        }
        this.call.reject("getSelectContactInfo failed", "-1");
    }
}
