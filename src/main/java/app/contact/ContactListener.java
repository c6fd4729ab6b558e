/*
 * Callback that receives a contact result: name, phone number and success flag.
 */
package app.contact;

public interface ContactListener {
    void onContactResult(String name, String phoneNumber, boolean success);
}
