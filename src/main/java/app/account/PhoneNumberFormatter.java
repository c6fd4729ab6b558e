package app.account;

/**
 * The form in which the login pages keep and compare an account name (a phone number, or the
 * user name of the login statistics): they pass it through here both when they save it and when
 * they read it back before their numeric checks, so the same text must come out again. White
 * space is dropped; everything else stays as it is.
 */
public final class PhoneNumberFormatter {

    private PhoneNumberFormatter() {
    }

    public static String format(String phone) {
        if (phone == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder(phone.length());
        for (int i = 0; i < phone.length(); i++) {
            char c = phone.charAt(i);
            if (!Character.isWhitespace(c)) {
                builder.append(c);
            }
        }
        return builder.toString();
    }
}
