/*
 * Result holder: a success flag plus a raw list of AccountInfo entries, each with an icon and a
 * nickname.
 */
package account;

import java.util.ArrayList;

public final class AccountResult {
    public ArrayList accounts;
    public boolean success = false;

    public static final class AccountInfo {
        public String icon;
        public String nickname;
    }
}
